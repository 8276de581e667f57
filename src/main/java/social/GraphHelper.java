/*
 * Builds GET Graph requests for the player's profile and friends list with the given fields, and
 * can group requests into one batch. Each request carries the access token that is current when it
 * is built. getData reads the response's data array and gives an empty array when the response has
 * no JSON or no such array.
 */
package social;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import org.json.JSONArray;
import org.json.JSONObject;

/** Builds the Graph API requests of the player ("me") and their friends ("me/friends"). */
public final class GraphHelper {
    public static GraphRequestBatch newBatch(GraphRequest... requests) {
        return new GraphRequestBatch(requests);
    }

    public static GraphRequest newMeRequest(String fields, GraphCallback callback) {
        return newRequest("me", fields, callback);
    }

    public static GraphRequest newFriendsRequest(String fields, GraphCallback callback) {
        return newRequest("me/friends", fields, callback);
    }

    /** The "data" array of the response's JSON; empty when it has none. */
    public static JSONArray getData(GraphResponse response) {
        JSONObject json = response.getJSONObject();
        // optJSONArray gives null both when data is absent and when it is not an array, and both
        // cases then yield an empty array.
        JSONArray data = json == null ? null : json.optJSONArray("data");
        return data == null ? new JSONArray() : data;
    }

    private static GraphRequest newRequest(String graphPath, String fields, GraphCallback callback) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", fields);
        // The token is read at build time, so a request built before login carries whatever token
        // is current then, possibly null.
        return new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, parameters, HttpMethod.GET, callback);
    }

    private GraphHelper() {
    }
}
