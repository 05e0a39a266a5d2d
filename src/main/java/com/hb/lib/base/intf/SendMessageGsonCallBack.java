package com.hb.lib.base.intf;

/** The steps of sending a message with an upload: the message made, then the upload's end. */
public interface SendMessageGsonCallBack<T> {
    void onMessageCreated(T message);

    void onUploadComplete(boolean isSuccess, String content, String contentType, String url,
                          String referId, String extra, T message);
}
