package com.hb.lib.base.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.hb.base.databinding.MessageIntimateUpViewLayoutBinding
import hb.kotlin_extension.hide
import hb.kotlin_extension.visible
import org.libpag.PAGFile

/**
 * The band over the chat page's top that celebrates an intimacy change: the heart animation with
 * the partner's new level (showLevelUp) or a plain rise (showUpgrade). When the animation is done
 * the band hides and the page is told (refresh first, then its own upgrade effect).
 */
class MessageIntimateUpView(context: Context) : FrameLayout(context) {

    private val binding = MessageIntimateUpViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    private val hideRunnable = Runnable { hide() }
    private var pending: (() -> Unit)? = null
    private val finishRunnable = Runnable {
        pending?.invoke()
        pending = null
        hideRunnable.run()
    }

    /** The partner ([avatar]) reached [level] ([levelName]). */
    fun showLevelUp(avatar: String, level: Int, levelName: String, onRefresh: () -> Unit, onUpgrade: () -> Unit) {
        binding.topTip.text = if (levelName.isNotEmpty()) levelName else "Lv.$level"
        play(avatar, onRefresh, onUpgrade)
    }

    /** The intimacy with the partner ([avatar]) rose. */
    fun showUpgrade(avatar: String, onRefresh: () -> Unit, onUpgrade: () -> Unit) {
        binding.topTip.text = ""
        play(avatar, onRefresh, onUpgrade)
    }

    private fun play(avatar: String, onRefresh: () -> Unit, onUpgrade: () -> Unit) {
        tag = avatar
        removeCallbacks(hideRunnable)
        removeCallbacks(finishRunnable)
        visible()
        if (binding.toolbarPag.composition == null) {
            binding.toolbarPag.composition = PAGFile.Load(context.assets, "pag/message_intimate_upgrade_level1.pag")
        }
        binding.toolbarPag.progress = 0.0
        binding.toolbarPag.play()
        pending = {
            onRefresh()
            onUpgrade()
        }
        postDelayed(finishRunnable, SHOW_MS)
    }

    /** Stops the animation and drops what was still to run (the page is closing). */
    fun release() {
        pending = null
        removeCallbacks(hideRunnable)
        removeCallbacks(finishRunnable)
        binding.toolbarPag.stop()
    }

    companion object {
        private const val SHOW_MS = 2500L
    }
}
