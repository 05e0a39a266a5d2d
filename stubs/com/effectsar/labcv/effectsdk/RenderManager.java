/* Stand-in for the ByteDance effects SDK (com.effectsar.labcv), which no registry serves: only the members the app calls. */
package com.effectsar.labcv.effectsdk;

public class RenderManager {
    /** The SDK's text for an error code. */
    public static String formatErrorCode(int code) {
        return "effects error " + code;
    }
}
