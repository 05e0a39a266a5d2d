/*
 * Removes a one-off animated view once its animator ends: it is hidden, then detached from its
 * parent.
 */
package com.pridatra.chatroom.ui.room.dragon

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import hb.kotlin_extension.gone

class KillPointAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.gone()
        val parentView = view.parent
        // A view with no parent, or whose parent is not a ViewGroup, is only hidden.
        if (parentView is ViewGroup) {
            parentView.removeView(view)
        }
    }
}
