/*
 * Keeps the web page's file chooser request open until the picker activity answers. At most one
 * array callback and one single-Uri callback wait at a time. Each new request first answers any
 * waiting callback with null, then stores the new callback and starts the picker with request code
 * 22. onActivityResult hands the picked Uris to whichever callback is set and clears it. If the
 * picker cannot be started, the callback gets null at once.
 */
package hb.common.widget.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * A page's file input: opens the system chooser (request code 22) and hands the picked files back
 * to the page when the result comes (onActivityResult).
 */
public class WebViewHelper {
    public static final int REQUEST_FILE_CHOOSER = 22;

    /**
     * Set by onShowFileChooser and answered with an array of Uris or null; cleared after one
     * delivery so it is never answered twice.
     */
    private ValueCallback<Uri[]> filesCallback;
    /**
     * Set by the four-argument openFileChooser and answered with one Uri or null; cleared after
     * delivery.
     */
    private ValueCallback<Uri> fileCallback;

    public void onShowFileChooser(Activity activity, ValueCallback<Uri[]> uploadMsgs, WebChromeClient.FileChooserParams params) {
        // Without this, a callback still waiting from an earlier request would be overwritten and
        // never answered.
        cancel();
        filesCallback = uploadMsgs;
        // createIntent builds the intent from the page's accept types; with no params, any type is
        // offered.
        Intent intent = params != null ? params.createIntent() : chooserIntent("*/*");
        start(activity, intent);
    }

    /** The form the pay page calls: the same as onShowFileChooser. */
    public void openFileChooser(Activity activity, ValueCallback<Uri[]> uploadMsgs, WebChromeClient.FileChooserParams params) {
        onShowFileChooser(activity, uploadMsgs, params);
    }

    public void openFileChooser(Activity activity, ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        cancel();
        fileCallback = valueCallback;
        start(activity, chooserIntent(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes belong to other users of the Activity and are left
        // alone.
        if (requestCode != REQUEST_FILE_CHOOSER) return;
        // A Uri is taken only on RESULT_OK with data; a cancel gives null.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (filesCallback != null) {
            // For example, a cancel delivers null, and an OK result with two clip items delivers
            // an array of two.
            filesCallback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? uris(data, uri) : null);
            filesCallback = null;
        }
        if (fileCallback != null) {
            fileCallback.onReceiveValue(uri);
            fileCallback = null;
        }
    }

    private static Uri[] uris(Intent data, Uri uri) {
        ClipData clip = data.getClipData();
        // With no clip items, a single pick becomes a one-element array; with no data Uri either,
        // the result is null.
        if (clip == null || clip.getItemCount() == 0) return uri == null ? null : new Uri[]{uri};
        Uri[] uris = new Uri[clip.getItemCount()];
        for (int i = 0; i < uris.length; i++) uris[i] = clip.getItemAt(i).getUri();
        return uris;
    }

    private static Intent chooserIntent(String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        return intent;
    }

    private void start(Activity activity, Intent intent) {
        try {
            activity.startActivityForResult(intent, REQUEST_FILE_CHOOSER);
        } catch (Exception e) {
            // When startActivityForResult throws, for example because no app takes the intent, the
            // waiting callbacks get null at once.
            onActivityResult(REQUEST_FILE_CHOOSER, Activity.RESULT_CANCELED, null);
        }
    }

    /** A chooser still open gets no files, so the page's input is free again. */
    private void cancel() {
        onActivityResult(REQUEST_FILE_CHOOSER, Activity.RESULT_CANCELED, null);
    }
}
