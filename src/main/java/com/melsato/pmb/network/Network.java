package com.melsato.pmb.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.melsato.pmb.application.VolleyApplication;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's JSON requests through the shared Volley queue of VolleyApplication.
 * Every request carries the stored login token in the "authorization" header, and every reply,
 * including a failed one, reaches the caller's VolleyResponse, because the callers close their
 * non-cancelable progress dialogs only there.
 */
public class Network {

    private static final int TIMEOUT_MS = 30000;

    private static Network mInstance;

    private Context mCtx;
    private RequestQueue ownQueue;

    /**
     * org.json objects (DigiDocReq's document) go out as the JSON they hold, not as Gson's view of
     * their internal fields.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(JSONObject.class, new OrgJsonSerializer())
            .registerTypeHierarchyAdapter(JSONArray.class, new OrgJsonSerializer())
            .create();

    private Network() {
    }

    /**
     * One instance for the process; it keeps the application context of the latest caller.
     */
    public static synchronized Network getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Network();
        }
        if (context != null) {
            mInstance.mCtx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return mInstance;
    }

    /**
     * POSTs the body as JSON and hands the reply to onResponse.
     */
    public void requestWithJsonObject(String url, Object body, VolleyResponse volleyResponse) {
        send(Request.Method.POST, url, null, body, volleyResponse, false);
    }

    /**
     * POSTs the body as JSON and hands the reply to onResponse2 with the tag.
     */
    public void requestWithJsonObject2(String url, String tag, Object body, VolleyResponse volleyResponse) {
        send(Request.Method.POST, url, tag, body, volleyResponse, true);
    }

    /**
     * GETs the url (an endpoint or any whole URL that answers JSON) and hands the reply to
     * onResponse2 with the tag. A body, if given, is not sent.
     */
    public void requestWithJsonObjectGet(String url, String tag, Object body, VolleyResponse volleyResponse) {
        send(Request.Method.GET, url, tag, null, volleyResponse, true);
    }

    private void send(int method, String url, final String tag, Object body,
                      final VolleyResponse volleyResponse, final boolean tagged) {
        final String token = SharedPrefrences.getsharedprefInstance(mCtx).getLoginId();
        JsonRequest<JSONObject> request = new JsonRequest<JSONObject>(method, url, toJson(body),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        deliver(tagged, tag, response, volleyResponse);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        deliver(tagged, tag, errorJson(error), volleyResponse);
                    }
                }) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    String json = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                    return Response.success(new JSONObject(json),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("authorization", token);
                return headers;
            }
        };
        request.setTag(tag);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);
    }

    private RequestQueue getRequestQueue() {
        VolleyApplication application = VolleyApplication.getInstance();
        if (application != null && application.getRequestQueue() != null) {
            return application.getRequestQueue();
        }
        if (ownQueue == null) {
            ownQueue = Volley.newRequestQueue(mCtx);
        }
        return ownQueue;
    }

    /**
     * null sends no body, a String goes out as it is (the empty string gives an empty body), and
     * anything else (request classes, Gson's JsonObject, org.json objects) goes through Gson.
     */
    private String toJson(Object body) {
        if (body == null) {
            return null;
        }
        if (body instanceof String) {
            return (String) body;
        }
        return gson.toJson(body);
    }

    /**
     * The error reply's own JSON when it has one, else {"success":"false","message":...}.
     */
    private static JSONObject errorJson(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null && response.data.length > 0) {
            try {
                return new JSONObject(new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers, "utf-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String message = error.getMessage();
        if (message == null || message.trim().isEmpty()) {
            if (error instanceof TimeoutError) {
                message = "The server took too long to respond. Please try again.";
            } else if (error instanceof NoConnectionError) {
                message = "Unable to connect to the server. Please check your Internet Connection and try again..";
            } else if (response != null) {
                message = "Server error " + response.statusCode + ". Please try again.";
            } else {
                message = "Something went wrong. Please try again.";
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", "false");
            jsonObject.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static void deliver(boolean tagged, String tag, JSONObject response, VolleyResponse volleyResponse) {
        if (volleyResponse == null) {
            return;
        }
        try {
            if (tagged) {
                volleyResponse.onResponse2(tag, response);
            } else {
                volleyResponse.onResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class OrgJsonSerializer implements JsonSerializer<Object> {
        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return JsonParser.parseString(src.toString());
        }
    }
}
