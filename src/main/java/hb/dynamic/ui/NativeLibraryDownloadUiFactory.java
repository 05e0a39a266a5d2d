/*
 * Builds the dialog for a run of native-library downloads from a context, an optional title, the
 * file count and the total byte size. The click listener and the UI callback arrive wrapped in
 * WeakReferences, and either reference may be null. Implementers write only createDownloadUi,
 * because create forwards to it.
 */
package hb.dynamic.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/** Makes the download dialog of a run (title, number of files, bytes in all). */
public interface NativeLibraryDownloadUiFactory {
    @NonNull
    NativeLibraryDownloadUi createDownloadUi(@NonNull Context context, @Nullable String title, int count, long totalSize,
                                   @Nullable WeakReference<NativeLibraryDownloadUi.OnDownloadClickedListener> clickListener,
                                   @Nullable WeakReference<NativeLibraryDownloadUi.OnDownloadUi> uiCallback);

    /** The running form's name of createDownloadUi. */
    @NonNull
    default NativeLibraryDownloadUi create(@NonNull Context context, @Nullable String title, int count, long totalSize,
                                   @Nullable WeakReference<NativeLibraryDownloadUi.OnDownloadClickedListener> clickListener,
                                   @Nullable WeakReference<NativeLibraryDownloadUi.OnDownloadUi> uiCallback) {
        // Every argument passes through unchanged, so both names give the same dialog.
        return createDownloadUi(context, title, count, totalSize, clickListener, uiCallback);
    }
}
