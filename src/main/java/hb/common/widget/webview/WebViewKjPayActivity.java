/*
 * Payment page on top of WebViewActivity. launch opens it for a result when given an Activity, and
 * title changes from the page are ignored. Either pay call sets a pending flag, and the next
 * onResume with that flag calls onPayResumed, returns RESULT_OK and finishes.
 */
package hb.common.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WebViewKjPayActivity extends WebViewActivity {
    public static final String LOG_TAG = "CommonKjPayWebViewActiv";

    public boolean paymentPending;

    public static void launch(Context context, String url, String topTitle) {
        Intent intent = new Intent(context, WebViewKjPayActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_top_title", topTitle);
        intent.putExtra("webview_hide_title", false);
        // Only an Activity caller gets a result, under request code 10001; other contexts start
        // the page with no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10001);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onTitleChanged(String title) {
        //不修改标题
    }

    @Override
    public void payWithWechat() {
        Log.i(LOG_TAG, "startWxPay: ");
        paymentPending = true;
        onPayStarted();
    }

    @Override
    public void payWithAlipay() {
        Log.i(LOG_TAG, "startAlipay: ");
        paymentPending = true;
        onPayStarted();

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(LOG_TAG, "onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(LOG_TAG, "onResume: ");
        // Any resume after a pay call reports RESULT_OK and closes, without checking how the
        // payment ended.
        if (paymentPending) {
            onPayResumed();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(LOG_TAG, "onStop: ");
    }
}
