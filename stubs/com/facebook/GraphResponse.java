// Plain stand-in of the Facebook SDK's Graph API response (the SDK is a sign-in service that is not
// rebuilt): the stand-in's requests only ever answer with an error and no JSON.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final FacebookRequestError error;

    public GraphResponse(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public JSONObject getJsonObject() {
        return null;
    }
}
