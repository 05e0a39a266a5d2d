/*
 * Shows a dialog that asks before a dynamic download and then displays its progress. The click
 * listener is held weakly and cleared on destroy, so the dialog does not keep the run alive and
 * stops forwarding clicks once it is closed. Download disables itself, reveals the progress bar,
 * resets the count to 0 of totalCount and calls prepareTasks. The run then drives
 * setCompletedCount and setProgress, which do nothing until onCreate has found their views.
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

import hb.dynamic.R;
import hb.utils.NetworkUtils;
import hb.utils.StringUtils;
import hb.xstyle.xdialog.XLifecycleDialog;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * The download dialog (layout dialog_native_library_download): the title, the size on mobile data,
 * Download queues the run's tasks and then shows file count and progress; Cancel ends the run.
 */
public class DynamicDownloadDialog extends XLifecycleDialog implements NativeLibraryDownloadUi {
    @Nullable
    public final String title;
    public final int totalCount;
    public final long totalSize;
    @Nullable
    public WeakReference<OnDownloadClickedListener> clickListener;
    @Nullable
    public final WeakReference<OnDownloadUi> uiCallback;
    public TextView progressTextView;
    public ProgressBar progressBar;

    public DynamicDownloadDialog(@NonNull Context context, @Nullable String title, int totalCount, long totalSize,
                                 @Nullable WeakReference<OnDownloadClickedListener> clickListener,
                                 @Nullable WeakReference<OnDownloadUi> uiCallback) {
        super(context);
        this.title = title;
        this.totalCount = totalCount;
        this.totalSize = totalSize;
        this.clickListener = clickListener;
        this.uiCallback = uiCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_native_library_download);
        // Touching outside must not dismiss the dialog, since only Cancel tells the run that it
        // has ended.
        setCanceledOnTouchOutside(false);
        TextView messageView = findViewById(R.id.tv_message);
        if (StringUtils.isNotEmpty(title)) {
            messageView.setText(title);
        }
        // On wifi the size is left unset and the mobile-data tip is hidden.
        if (NetworkUtils.isMobileData()) {
            TextView sizeView = findViewById(R.id.tv_total_size);
            // Converts bytes to megabytes with one decimal, fixed to Locale.US so the decimal
            // point never becomes a comma; e.g. 5,242,880 bytes show as 5.0 MB.
            sizeView.setText(String.format(Locale.US, "%.1f MB", totalSize / 1024f / 1024f));
        } else {
            findViewById(R.id.tv_wifi_tips).setVisibility(View.GONE);
        }
        progressTextView = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        Button cancelButton = findViewById(R.id.btn_cancel);
        Button downloadButton = findViewById(R.id.btn_download);
        cancelButton.setOnClickListener(v -> {
            OnDownloadClickedListener listener = clickListener != null ? clickListener.get() : null;
            if (listener != null) {
                listener.onDownloadCancelled();
            }
            // onDestroy runs after the listener has been told, so the callback is reached before
            // the reference is cleared.
            onDestroy();
        });
        downloadButton.setOnClickListener(v -> {
            // Disabling the button first keeps a second tap from queueing the run's tasks twice.
            downloadButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            setCompletedCount(0);
            OnDownloadClickedListener listener = clickListener != null ? clickListener.get() : null;
            if (listener != null) {
                listener.prepareTasks();
            }
        });
    }

    @Override
    public void setCompletedCount(int count) {
        if (progressTextView != null) {
            progressTextView.setText(count + "/" + totalCount);
        }
    }

    @Override
    public void setProgress(int progress) {
        // Progress that arrives after dismissal, or before the views exist, is dropped.
        if (isShowing() && progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onDestroy() {
        if (isShowing()) {
            dismiss();
        }
        // Clearing the reference stops later button taps from reaching the run.
        clickListener = null;
    }
}
