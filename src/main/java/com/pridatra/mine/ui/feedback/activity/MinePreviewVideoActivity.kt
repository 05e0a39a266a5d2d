/*
 * A full-screen VideoView plays the given path on loop, with a delete text at the bottom end.
 * Tapping delete returns RESULT_OK carrying the same path. Leaving any other way sets no result in
 * this class.
 */
package com.pridatra.mine.ui.feedback.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.vm.EmptyViewModel
import hb.hwsj.module_str.R as StrR

/**
 * Plays a picked video (path under "data") before a report is sent; "delete" returns RESULT_OK
 * with the path under "data", so the report page drops the video.
 */
class MinePreviewVideoActivity : ChatMVVMActivity<EmptyViewModel>() {

    /**
     * A missing extra becomes an empty string, which later skips playback.
     */
    private val path by lazy { intent.getStringExtra(KEY_DATA).orEmpty() }

    override fun createContentView(): Any {
        val root = FrameLayout(this)
        val video = VideoView(this)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the video fills the screen and delete
        // keeps its own size.
        root.addView(video, FrameLayout.LayoutParams(-1, -1, Gravity.CENTER))
        val delete = TextView(this).apply {
            setText(StrR.string.delete)
            setPadding(dp(16), dp(14), dp(16), dp(14))
            setOnClickListener {
                setResult(Activity.RESULT_OK, Intent().putExtra(KEY_DATA, path))
                finish()
            }
        }
        root.addView(delete, FrameLayout.LayoutParams(-2, -2, Gravity.END or Gravity.BOTTOM))
        // With an empty path nothing plays, but delete still returns RESULT_OK with the empty
        // path.
        if (path.isNotEmpty()) {
            video.setVideoURI(Uri.parse(path))
            // Looping is set and playback started only in the prepared callback, once the video is
            // ready.
            video.setOnPreparedListener { it.isLooping = true; video.start() }
        }
        return root
    }

    companion object {
        private const val KEY_DATA = "data"

        @JvmStatic
        fun start(activity: Activity, path: String, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, MinePreviewVideoActivity::class.java).putExtra(KEY_DATA, path),
                requestCode
            )
        }
    }
}
