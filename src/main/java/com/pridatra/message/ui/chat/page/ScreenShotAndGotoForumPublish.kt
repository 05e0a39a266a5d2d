package com.pridatra.message.ui.chat.page

import android.graphics.Bitmap

import com.hb.lib.base.extension.isValid
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.forum.api.router.ForumPinsRouter

import hb.utils.ImageUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MessageChatActivity.screenShotAndGotoForumPublish() {
    val screenShot = ImageUtils.d1(window.decorView)
    val b = screenShot.isValid()
    if (b) {
        // A timestamped name keeps each capture from overwriting an earlier one.
        val dir = File(
            context.externalCacheDir,
            "post_share_" + System.currentTimeMillis() + ".jpg"
        )
        // 在后台线程保存截图
        val saved = withContext(Dispatchers.c()) {
            ImageUtils.C0(
                screenShot,
                dir,
                Bitmap.CompressFormat.PNG,
                true
            )
        }
        // The publish page opens only after a successful save, with the publish source set first.
        if (saved) {
            ThinkingDataGlobalValue.setPublishSource(68)
            ForumPinsRouter.handleImage(dir.path)
        }
        // Loading is hidden whether or not the save succeeded.
        hideLoading()
    } else {
        hideLoading()
    }
}
