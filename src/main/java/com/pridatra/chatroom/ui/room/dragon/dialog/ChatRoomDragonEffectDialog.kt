/*
 * Plays a dragon-challenge animation over the whole screen without dimming the room behind it. The
 * type picks the animation file through effectPath. An optional icon is drawn in the centre and
 * optional text at the bottom. initViews schedules closeRunnable for EFFECT_MS later, and
 * onDialogViewDestroyed cancels it. A tap anywhere closes the effect earlier.
 */
package com.pridatra.chatroom.ui.room.dragon.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.widget.ChatDraweeView
import com.pridatra.chatroom.R
import hb.download.proxy.pag.ChatPagView
import hb.kotlin_extension.argument
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The dragon challenge's full-screen effect in the room: [type] 0 the dragon arrives (with the
 * challenging tribe's cover, [effectIcon]), 1 the dragon was slain, 2 it got away. [content] is
 * shown over the effect; [includeMe] tells whether the user took part. The effect closes itself
 * after [EFFECT_MS] or on a tap.
 */
class ChatRoomDragonEffectDialog : ChatCenterStyleDialogFragment() {

    companion object {
        /**
         * These values are stored as the type argument and switched on by effectPath.
         */
        const val TYPE_ARRIVE = 0
        const val TYPE_KILLED = 1
        const val TYPE_ESCAPED = 2
        /**
         * With 3000 ms, the effect stays for at most three seconds unless it is tapped away first.
         */
        const val EFFECT_MS = 3000L

        /**
         * Sets no icon, so only the animation and the text are shown.
         */
        fun newInstance(type: Int, content: String, includeMe: Boolean) = ChatRoomDragonEffectDialog().apply {
            this.type = type
            this.content = content
            this.includeMe = includeMe
        }

        /**
         * Sets no content, so no text view is added.
         */
        fun newInstanceWithIcon(type: Int, effectIcon: String) = ChatRoomDragonEffectDialog().apply {
            this.type = type
            this.effectIcon = effectIcon
        }

        /** The effect file of each type (none for a dragon that got away). */
        fun effectPath(type: Int): String? = when (type) {
            // These are asset paths loaded with setPagPathAssets. TYPE_ESCAPED, or any value other
            // than 0 or 1, returns null and adds no animation.
            TYPE_ARRIVE -> "pag/chatroom_dragon.pag"
            TYPE_KILLED -> "pag/chatroom_dragon_kill_boom.pag"
            else -> null
        }
    }

    var type: Int by argument(TYPE_ARRIVE)
    private var content: String by argument("")
    private var effectIcon: String by argument("")
    var includeMe: Boolean by argument(false)

    /**
     * One stored instance, so removeCallbacks in onDialogViewDestroyed can cancel exactly the
     * callback that was posted.
     */
    private val closeRunnable = Runnable { dismissAllowingStateLoss() }

    override fun initConfig(argumentBundle: android.os.Bundle) {
        applyConfig(XDialogFragment.ConfigStyle.FULL.getConfig().apply {
            // The FULL style covers the screen, and dimAmount 0 leaves the room behind it
            // undimmed.
            dimAmount = 0f
        })
    }

    override fun onCreateContentView(): View {
        val context = requireContext()
        val iconSize = 96.dpToPx(context)
        return FrameLayout(context).apply {
            // The click listener is on the root frame, so a tap anywhere closes the effect early.
            setOnClickListener { dismissAllowingStateLoss() }
            effectPath(type)?.let { path ->
                addView(ChatPagView(context).apply {
                    setPagPathAssets(path)
                    // A repeat count of 1 plays the animation once instead of looping.
                    setRepeatCount(1)
                    play()
                }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            // An empty icon string adds no image view, so effects created with newInstance show
            // only the animation and the text.
            if (effectIcon.isNotEmpty()) {
                addView(ChatDraweeView(context).apply {
                    id = R.id.ivIcon
                    loadImage(effectIcon)
                }, FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER))
            }
            if (content.isNotEmpty()) {
                addView(TextView(context).apply {
                    id = R.id.tvContent
                    text = content
                }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM))
            }
        }
    }

    override fun initViews(view: View?) {
        // If the view is null, nothing is posted and the effect stays until it is tapped.
        view?.postDelayed(closeRunnable, EFFECT_MS)
    }

    override fun onDialogViewDestroyed() {
        // Cancelling here stops the timer from dismissing the dialog after its view is gone.
        view?.removeCallbacks(closeRunnable)
    }
}
