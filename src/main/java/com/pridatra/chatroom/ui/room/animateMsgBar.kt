/*
 * Animates the message panel vertically over 200 ms once its layout is available, and makes its
 * background view visible as the animation starts.
 */
package com.pridatra.chatroom.ui.room

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import hb.kotlin_extension.visible

private suspend fun ChatRoomActivity.`animateMsgBar`(start: Int) {
    provideBinding().run {
        // Posting defers reading bottom until the panel has been laid out.
        panelMsg.post {
            // Slide the message panel so that its bottom reaches the given position
            val offset = -(panelMsg.bottom - start)
            AnimatorSet().apply {
                duration = 200
                playTogether(
                    listOf(
                        ObjectAnimator.ofFloat(
                            panelMsg,
                            "translationY",
                            0f,
                            offset.toFloat()
                        )
                    )
                )
                // The this. prefix is needed because start on its own names the Int parameter.
                this.start()
                viewBgMsg.visible()
            }
        }

    }
}
