package hb.luban;

import java.io.File;

/** Result per source: the compressed (or untouched) file, or the error. */
public interface OnNewCompressListener {
    void onStart();

    void onSuccess(String source, File file);

    void onError(String source, Throwable e);
}
