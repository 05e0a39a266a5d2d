package hb.dynamic.ui;

/** The download dialog of a dynamic download: asks before downloading and shows its progress. */
public interface NativeLibraryDownloadUi {

    /** What the user picks in the dialog. */
    interface OnDownloadClickedListener {
        /** Download: the run makes its tasks and queues them. */
        void prepareTasks();

        void onDownloadCancelled();

        /** The loader form's name of prepareTasks (NativeLibraryDownloadUiFactoryImpl's dialog calls it). */
        default void onDownloadConfirmed() {
            prepareTasks();
        }

        /** The loader form's name of onDownloadCancelled. */
        default void onDownloadCanceled() {
            onDownloadCancelled();
        }
    }

    /** The caller's hold on the dialog, kept for as long as the run lasts. */
    interface OnDownloadUi {
        /** The loader form's dialog asks these (its wifi tip, its button texts, whether it starts by itself). */
        default boolean isShowWifiTip() {
            return true;
        }

        default String getCancelText() {
            return null;
        }

        default String getDownloadText() {
            return null;
        }

        default boolean isAutoDownload() {
            return false;
        }
    }

    void show();

    /** The loader form's name of show. */
    default void display() {
        show();
    }

    /** The loader form's count: the file now downloading, from 1 (shown as index/total). */
    default void setCurrentIndex(int index) {
    }

    /** How many of the files are done. */
    default void setCompletedCount(int count) {
        setCurrentIndex(count);
    }

    /** Progress of the current file, 0-100. */
    void setProgress(int progress);

    void onDestroy();
}
