package hb.dynamic.ui;

/** The download dialog of a dynamic download: asks before downloading and shows its progress. */
public interface NativeLibraryDownloadUi {

    /** What the user picks in the dialog. */
    interface OnDownloadClickedListener {
        /** Download: the run makes its tasks and queues them. */
        void prepareTasks();

        void onDownloadCancelled();
    }

    /** The caller's hold on the dialog, kept for as long as the run lasts. */
    interface OnDownloadUi {
    }

    void show();

    /** How many of the files are done. */
    void setCompletedCount(int count);

    /** Progress of the current file, 0-100. */
    void setProgress(int progress);

    void onDestroy();
}
