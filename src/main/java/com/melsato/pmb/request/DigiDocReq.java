package com.melsato.pmb.request;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Body of fetchDoc. doc is an org.json object describing one DigiLocker file; it must be sent as
 * the JSON it holds (Network serialises org.json objects that way), not as Gson's view of its
 * internals. JSONObject is not Serializable, so Java serialization of a DigiDocReq fails.
 */
public class DigiDocReq implements Serializable {
    private String clientId;
    private String accessToken;
    private JSONObject doc;

    public DigiDocReq(String clientId, String accessToken, JSONObject doc) {
        this.clientId = clientId;
        this.accessToken = accessToken;
        this.doc = doc;
    }
}
