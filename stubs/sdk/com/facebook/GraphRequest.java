// Stand-in for Facebook SDK's GraphRequest (not served here).
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * There is no Graph API server here: a request answers with a FacebookRequestError unless a test
 * has given a JSON answer for its graph path with setTestAnswer (parameters such as "fields" are
 * not looked at). Without an unexpired token it answers with an OAuthException error, as the
 * server does.
 */
public class GraphRequest {
    static final Map<String, JSONObject> ANSWERS = new HashMap<>();

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    /** Test hook: the JSON every later request for graphPath answers with; null takes it back. */
    public static void setTestAnswer(String graphPath, JSONObject json) {
        if (json == null) {
            ANSWERS.remove(graphPath);
        } else {
            ANSWERS.put(graphPath, json);
        }
    }

    void complete() {
        GraphResponse response;
        JSONObject json = ANSWERS.get(graphPath);
        if (accessToken == null || accessToken.isExpired()) {
            response = new GraphResponse(null, new FacebookRequestError(2500, "OAuthException",
                    "An active access token must be used to query information."));
        } else if (json == null) {
            response = new GraphResponse(null, new FacebookRequestError(-1, null,
                    "No Graph API server answers " + graphPath));
        } else {
            response = new GraphResponse(json, null);
        }
        callback.onCompleted(response);
    }
}
