// Stand-in for Facebook SDK's GraphResponse (not served here).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;
    private final FacebookRequestError error;

    GraphResponse(JSONObject json, FacebookRequestError error) {
        this.json = json;
        this.error = error;
    }

    public final JSONObject getJSONObject() {
        return json;
    }

    public final FacebookRequestError getError() {
        return error;
    }
}
