/*
 * Callback set for one download keyed by effect id; every method has an empty default body, so an
 * implementer overrides only the events it needs.
 */
package com.pridatra.chatroom.utils

import java.io.File

interface OnMicEmotionDownloadListener {
    /**
     * 开始下载
     */
    fun onStart(effectId: String) {}

    /**
     * 下载进度
     */
    fun onProgress(effectId: String, progress: Long) {}

    /**
     * 下载失败
     */
    fun onFail(effectId: String) {}

    fun onInvalidResource(effectId: String) {}

    /**
     * 下载成功
     */
    fun onSuccess(effectId: String, file: File?) {}
}
