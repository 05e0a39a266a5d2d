// Plain stand-in of the Facebook SDK's Graph request method (the SDK is a sign-in service that is not rebuilt).
package com.facebook;

public enum HttpMethod {
    GET
}
