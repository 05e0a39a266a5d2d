/*
 * Floats a web page as a dialog over the top activity. The page's title sits above a
 * WebViewFragment in dialog mode. show attaches a new dialog with its config. onCreateView builds
 * a title row over a content frame that holds the fragment. onStart sizes the window from
 * config.type. The dialog listens to its own fragment: titles fill the title row, and closePage
 * dismisses it. Each dismissal is then reported to config.listener.
 */
package hb.common.widget.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import hb.utils.ActivityUtils;
import hb.utils.ScreenUtils;

/**
 * A web page floating over the screen: type 1 at the bottom (config height, DEFAULT_HEIGHT three
 * quarters of the screen), type 2 small and centred. The page is a WebViewFragment in dialog mode;
 * the page's title shows above it unless hideTitle; closePage from the page closes the dialog.
 */
public class WebViewFloatDialog extends DialogFragment implements OnWebViewListener, OnWebViewJsListener {
    public static final String TAG = "WebViewFloatDialog";

    /**
     * A default config, replaced by show before the dialog is attached.
     */
    private XWebDialogUIConfig config = new XWebDialogUIConfig();
    private TextView titleView;

    public static void show(Context context, XWebDialogUIConfig config) {
        // Uses the given context when it is a FragmentActivity, else the top activity if that is
        // one.
        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context
                : (ActivityUtils.getTopActivity() instanceof FragmentActivity ? (FragmentActivity) ActivityUtils.getTopActivity() : null);
        // A missing or finishing activity, or a null config, makes show do nothing.
        if (activity == null || activity.isFinishing() || config == null) return;
        WebViewFloatDialog dialog = new WebViewFloatDialog();
        dialog.config = config;
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    public static void showUrl(Context context, String url, int type) {
        // A page from just a URL and a type, with the title row hidden.
        show(context, XWebDialogUIConfig.Builder.newBuilder().url(url).type(type).hideTitle(true).build());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config and its listeners live only in memory, so a recreated dialog cannot be rebuilt.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(config.backgroundColor);
        // Bottom padding from safeAreaPadding keeps the page clear of the screen's lower edge.
        root.setPadding(0, 0, 0, config.safeAreaPadding);
        titleView = new TextView(inflater.getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(config.hideTitle ? View.GONE : View.VISIBLE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(View.generateViewId());
        // Zero height with weight 1 gives the page all the height the title row leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Only on first creation. After a restore the child fragment manager would bring the
        // fragment back, but onCreate has already dismissed the dialog.
        if (savedInstanceState == null) {
            WebViewFragment fragment = WebViewFragment.newInstance(config.url, true);
            fragment.setWebViewListener(this);
            fragment.setJsListener(this);
            // An async commit, so the fragment is attached after this method returns.
            getChildFragmentManager().beginTransaction().replace(content.getId(), fragment).commit();
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // With no dialog window there is nothing to size.
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Without showBackgroundDim, the screen behind stays undimmed.
        if (!config.showBackgroundDim) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (config.type == 2) {
            // Four fifths of the width by half the height, centred. On a 1080×2340 screen that is
            // 864×1170.
            window.setLayout(ScreenUtils.getAppScreenWidth() * 4 / 5, ScreenUtils.getAppScreenHeight() / 2);
            window.setGravity(Gravity.CENTER);
        } else {
            // A height of zero or less falls back to three quarters of the screen: 2340 gives
            // 1755. Any type other than 2 lands here, at the bottom, full width.
            int height = config.height > 0 ? config.height : ScreenUtils.getAppScreenHeight() * 3 / 4;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        if (titleView != null) titleView.setText(title);
    }

    @Override
    public void onClosePage() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the one onCreate makes after a restore.
        if (config.listener != null) config.listener.onDismiss();
    }
}
