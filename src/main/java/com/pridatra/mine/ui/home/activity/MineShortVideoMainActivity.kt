/*
 * Plays one short video full screen with a delete text at the bottom-end corner, and no title bar.
 * initData reads the video from the extras, turns on looping once the player is prepared, builds
 * the path from the user media host plus videoUrl, and starts playback. Delete asks the repository
 * to remove the video and closes the page after the call returns. onDestroy stops playback before
 * the activity goes away.
 */
package com.pridatra.mine.ui.home.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.api.bean.MineUserVideoInfoBean
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.repository.MineRepository
import hb.xrequest.launchRequest
import hb.hwsj.module_str.R as StrR

/**
 * The user's own short video (MinePinsRouter.openShortVideoMain with the video under
 * [MinePinsRouter.KEY_SHORT_VIDEO_INFO]): plays it in a loop; "delete" removes it from the
 * profile and closes the page.
 */
class MineShortVideoMainActivity : ChatMVVMActivity<EmptyViewModel>() {

    private lateinit var player: VideoView

    override fun createContentView(): Any {
        val root = FrameLayout(this)
        player = VideoView(this)
        root.addView(player, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        root.addView(TextView(this).apply {
            setText(StrR.string.delete)
            setPadding(dp(16), dp(14), dp(16), dp(14))
            setOnClickListener { deleteVideo() }
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        return root
    }

    /**
     * Hiding the title bar leaves the video and the delete text as the whole screen.
     */
    override fun isTitleBarHidden(): Boolean = true

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Null when the extra is missing; the path is then the media host prefix alone.
        val video = intent.getParcelableExtra<MineUserVideoInfoBean>(MinePinsRouter.KEY_SHORT_VIDEO_INFO)
        // Looping is set on the MediaPlayer handed to this callback, since that player exists only
        // once it is prepared.
        player.setOnPreparedListener { it.isLooping = true }
        // videoUrl is a path under the user media host, as the profile's banner plays it.
        player.setVideoPath(ChatHostHelper.getUserMediaUrl2() + video?.videoUrl.orEmpty())
        // VideoView holds this start request until the player is prepared, so calling it right
        // after setVideoPath is enough.
        player.start()
    }

    private fun deleteVideo() {
        lifecycleScope.launchRequest {
            // Takes no video id, so which video is removed is up to the repository; a thrown
            // failure skips finish.
            MineRepository().deleteShortVideo()
            finish()
        }
    }

    override fun onDestroy() {
        // Stopping before super releases the player while the view still exists.
        player.stopPlayback()
        super.onDestroy()
    }
}
