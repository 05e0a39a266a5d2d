package com.veltavio.beauty.interf;

/**
 * Recording callbacks. Progress is passed as a long, not as a fractional value.
 */
public interface IBeautyCameraRecordListener {

    /**
     * 录制进度更新回调
     *
     * @param progress
     */
    void onRecordProgress(long progress);

    /**
     * 录制开始回调
     */
    void onRecordStart();

    /**
     * 录制保存回调
     *
     * @param path
     */
    void onRecordSaved(String path);
}
