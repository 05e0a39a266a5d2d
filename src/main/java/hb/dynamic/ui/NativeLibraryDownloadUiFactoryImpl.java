/*
 * Builds the confirmation dialog that asks before native libraries are fetched and then shows
 * their progress. The factory returns a DialogWrapper that holds only weak references to the click
 * listener and the UI callback. onCreate wires the layout. The download button, or auto-download,
 * calls onDownloadConfirmed on the listener and resets the progress bar; after that the loader
 * pushes setProgress and setCurrentIndex. The cancel button calls onDownloadCanceled and tears the
 * dialog down, and onDestroy or detaching from the window drops the click listener so no later
 * click reaches it.
 */
package hb.dynamic.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hb.hichat.proxy.ClickMethodProxy;
import com.sunyuan.debounce.lib.MethodHookParam;

import hb.dynamic.R;
import hb.utils.NetworkUtils;
import hb.utils.StringUtils;
import hb.xstyle.xdialog.XLifecycleDialog;

import java.lang.ref.WeakReference;

public class NativeLibraryDownloadUiFactoryImpl implements NativeLibraryDownloadUiFactory {
    @NonNull
    @Override
    public NativeLibraryDownloadUi createDownloadUi(@NonNull Context context, @Nullable String title, int size, long totalSize, @Nullable WeakReference<NativeLibraryDownloadUi.OnDownloadClickedListener> clickListener, @Nullable WeakReference<NativeLibraryDownloadUi.OnDownloadUi> uiCallback) {
        return new DialogWrapper(context, title, size, totalSize, clickListener, uiCallback);
    }

    public static class DialogWrapper extends XLifecycleDialog implements NativeLibraryDownloadUi {
        /**
         * Shown in the message view only when not empty; otherwise the layout's own text stays.
         */
        public final @Nullable String message;
        /**
         * Denominator of the n/total counter.
         */
        public final int totalCount;
        /**
         * Bytes; shown in MB only on mobile data.
         */
        public final long totalSize;
        /**
         * Not final because onDestroy and onDetachedFromWindow set it to null.
         */
        public @Nullable WeakReference<NativeLibraryDownloadUi.OnDownloadClickedListener> clickListener;
        public @Nullable
        final WeakReference<NativeLibraryDownloadUi.OnDownloadUi> uiCallback;
        public Button cancelButton;
        public Button downloadButton;
        public TextView sizeView;
        public TextView messageView;
        public TextView progressTextView;
        public ProgressBar progressBar;
        /**
         * Created on the first click and shared by both buttons, so both are debounced through one
         * proxy.
         */
        public ClickMethodProxy clickProxy;

        public DialogWrapper(@NonNull Context context, @Nullable String title, int totalCount, long totalSize, @Nullable WeakReference<NativeLibraryDownloadUi.OnDownloadClickedListener> clickListener, @Nullable WeakReference<NativeLibraryDownloadUi.OnDownloadUi> uiCallback) {
            super(context);
            this.message = title;
            this.totalCount = totalCount;
            this.totalSize = totalSize;
            this.clickListener = clickListener;
            this.uiCallback = uiCallback;
        }

        private void initLabels() {
            if (this.messageView != null && StringUtils.isNotEmpty(message)) {
                this.messageView.setText(message);
            }
            if (this.progressTextView != null) {
                // The counter starts at 1/n before any task has finished.
                this.progressTextView.setText("1/" + this.totalCount);
            }
        }

        /**
         * Tells the listener to start the tasks, then resets and reveals the progress bar; the bar
         * is shown even if the listener has already been collected.
         */
        private void onDownloadStarted() {
            if (clickListener != null) {
                NativeLibraryDownloadUi.OnDownloadClickedListener clickedListener = clickListener.get();
                if (clickedListener != null) {
                    clickedListener.onDownloadConfirmed();
                }
            }
            if (progressBar != null) {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void setCurrentIndex(int i) {
            if (progressTextView != null) {
                progressTextView.setText(i + "/" + this.totalCount);
            }
        }

        @Override
        public void setProgress(int i) {
            // Progress that arrives after the dialog is hidden is ignored.
            if (!isShowing()) {
                return;
            }
            if (progressBar != null) {
                progressBar.setProgress(i);
            }
        }

        @NonNull
        @Override
        public void display() {
            super.show();
        }

        /**
         * View fields are assigned here, so setProgress, setCurrentIndex and the click handlers
         * see null views until this has run.
         */
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_native_library_download);
            setCanceledOnTouchOutside(false);
            TextView wifiTips = (TextView) findViewById(R.id.tv_wifi_tips);
            messageView = (TextView) findViewById(R.id.tv_message);
            cancelButton = (Button) findViewById(R.id.btn_cancel);
            downloadButton = (Button) findViewById(R.id.btn_download);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            if (NetworkUtils.isMobileData()) {
                // sizeView is looked up only on mobile data and stays null on other networks. For
                // example, 5,242,880 bytes prints as 5.0 MB.
                sizeView = ((TextView) findViewById(R.id.tv_total_size));
                sizeView.setText(String.format("总大小：%.1f MB", (totalSize / 1024f / 1024f)));
            }
            // The wifi tip stays visible unless the callback exists and returns false from
            // isShowWifiTip.
            if (uiCallback != null && uiCallback.get() != null && !uiCallback.get().isShowWifiTip()) {
                wifiTips.setVisibility(View.GONE);
            }
            progressTextView = ((TextView) findViewById(R.id.tv_progress));
            // 初始化下载进度
            progressBar.setProgress(0);
            // Button texts fall back to built-in defaults when the callback is missing, has been
            // collected, or returns an empty text.
            String cancelText = (uiCallback == null || uiCallback.get() == null || !StringUtils.isNotEmpty(uiCallback.get().getCancelText())) ? "取消" : uiCallback.get().getCancelText();
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(view -> onCancelClicked(view));
            String downloadText = (uiCallback == null || uiCallback.get() == null || !StringUtils.isNotEmpty(uiCallback.get().getDownloadText())) ? "下载" : uiCallback.get().getDownloadText();
            downloadButton.setText(downloadText);
            downloadButton.setOnClickListener(view -> onDownloadClicked(view));
            initLabels();
            // Auto-download starts the tasks as soon as the dialog is created and disables the
            // download button, so the tasks can't be started a second time.
            if (uiCallback != null && uiCallback.get() != null && uiCallback.get().isAutoDownload()) {
                onDownloadStarted();
                downloadButton.setEnabled(false);
            }
        }

        /**
         * Can run twice on cancel: a listener such as StartLoaderRunnable calls it from its own
         * release, and then cancelDownload calls it. The isShowing check means only the first call
         * dismisses.
         */
        @Override
        public void onDestroy() {
            if (isShowing()) {
                dismiss();
            }
            clickListener = null;
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            clickListener = null;
        }

        public final void onCancelClicked(View view) {
            if (clickProxy == null) {
                clickProxy = new ClickMethodProxy();
            }
            MethodHookParam param = MethodHookParam.b("hb/dynamic/ui/NativeLibraryDownloadUiFactoryImpl$DialogWrapper", "lambda$onCreate$0", new Object[]{view});
            // 防抖：重复点击时忽略
            if (clickProxy.shouldIntercept(param)) {
                return;
            }
            cancelDownload();
            cancelButton.setEnabled(false);
        }

        public final void onDownloadClicked(View view) {
            if (clickProxy == null) {
                clickProxy = new ClickMethodProxy();
            }
            MethodHookParam param = MethodHookParam.b("hb/dynamic/ui/NativeLibraryDownloadUiFactoryImpl$DialogWrapper", "lambda$onCreate$1", new Object[]{view});
            if (clickProxy.shouldIntercept(param)) {
                return;
            }
            onDownloadStarted();
            downloadButton.setEnabled(false);
        }

        /**
         * The listener hears about the cancel before the dialog is dismissed and clickListener is
         * cleared; in the reverse order the listener would already be gone.
         */
        public final void cancelDownload() {
            if (clickListener != null) {
                NativeLibraryDownloadUi.OnDownloadClickedListener clickedListener = clickListener.get();
                if (clickedListener != null) {
                    clickedListener.onDownloadCanceled();
                }
            }
            onDestroy();
        }
    }
}
