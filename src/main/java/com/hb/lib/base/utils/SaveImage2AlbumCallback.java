package com.hb.lib.base.utils;

import java.io.File;

/** The end of saving an image to the photo album: the saved file, or an error. */
public interface SaveImage2AlbumCallback {
    default void onSuccess(File file) {
    }

    default void onSaved(File file) {
        onSuccess(file);
    }

    void onError();
}
