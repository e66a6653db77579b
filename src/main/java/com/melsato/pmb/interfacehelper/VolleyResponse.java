package com.melsato.pmb.interfacehelper;

import org.json.JSONObject;

/**
 * Callback for the replies of Network. requestWithJsonObject answers in onResponse, while
 * requestWithJsonObject2 and requestWithJsonObjectGet answer in onResponse2 with the tag the
 * caller passed, so one listener can tell its requests apart.
 */
public interface VolleyResponse {

    void onResponse(JSONObject response) throws Exception;

    void onResponse2(String tag, JSONObject response) throws Exception;
}
