package hb.dynamic.download;

/**
 * Told how a dynamic download ends (on the main thread): success, progress of the current file,
 * or failure with a code (-1 a file failed or the dialog was cancelled by its caller, 0 cancelled,
 * 1 no network). The run calls onFailed, which is onFailure.
 */
public interface DynamicDownloadConsumer {
    void onSuccess();

    void onProgress(int progress);

    void onFailure(int code);

    default void onFailed(int code) {
        onFailure(code);
    }
}
