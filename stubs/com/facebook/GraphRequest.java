// Plain stand-in of the Facebook SDK's Graph API request (the SDK is a sign-in service that is not rebuilt):
// nothing is sent; nobody is signed in, so executeAsync answers on the main thread with an error response.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final String graphPath;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        if (callback == null) {
            return;
        }
        FacebookRequestError error = new FacebookRequestError("Not signed in to Facebook: " + graphPath);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(error)));
    }
}
