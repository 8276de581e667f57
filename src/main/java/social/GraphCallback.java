/*
 * Routes each completed Graph request to exactly one abstract method: onError when the response
 * carries a FacebookRequestError, and onSuccess otherwise, so onSuccess never sees a failed
 * response.
 */
package social;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/** A graph request's callback, split into error and success. */
public abstract class GraphCallback implements GraphRequest.Callback {
    @Override
    public void onCompleted(GraphResponse response) {
        FacebookRequestError error = response.getError();
        if (error != null) {
            onError(error);
        } else {
            onSuccess(response);
        }
    }

    public abstract void onError(FacebookRequestError error);

    public abstract void onSuccess(GraphResponse response);
}
