// Stand-in of Google Mobile Ads' OnInitializationCompleteListener (the ads SDK is not served).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(Object initializationStatus);
}
