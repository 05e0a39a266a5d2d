package hb.upload.file;

import java.util.List;

/**
 * Result of an upload. Callers implement either the short names (onSuccess/onFailure/onProgress)
 * or the long ones (onUploadSuccess/onUploadFailed/onUploadProgress); XUpload calls both, and
 * each pair does nothing unless implemented.
 */
public interface OnUploadListener {
    default void onSuccess(String result, List<XUploadResponseInfo> list) {
    }

    default void onFailure() {
    }

    default void onProgress(int index, double progress) {
    }

    default void onUploadSuccess(String result, List<XUploadResponseInfo> list) {
    }

    default void onUploadFailed() {
    }

    default void onUploadProgress(int index, double progress) {
    }
}
