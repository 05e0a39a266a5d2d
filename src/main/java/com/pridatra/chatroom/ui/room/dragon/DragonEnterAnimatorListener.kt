/*
 * Runs when the dragon entry animator ends. It hides the static dragon, sets up the dragon and
 * kill-boom PAG stubs if needed, then shows and plays both. Finally it resets the container's
 * vertical offset.
 */
package com.pridatra.chatroom.ui.room.dragon

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible

class DragonEnterAnimatorListener(private val fragment: ChatRoomDragonMainFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        with(fragment) {
            binding.ivDragon.gone()
            // The asset, scale mode, prepare and listener are applied only while
            // dragonStubInflated is false. Showing and playing below happen on every end.
            if (!dragonStubInflated) { // dragon pag
                with(dragonStubBinding.root) {
                    setPagPathAssets("pag/chatroom_dragon.pag")
                    setScaleMode(3)
                    prepare()
                    addListener(DragonPagListener(fragment))
                }
            }
            dragonStubBinding.root.visible()
            dragonStubBinding.root.play()

            // Same condition for the kill stub; its KillPagListener hides it again after playback.
            if (!killStubInflated) { // kill pag
                with(killStubBinding.root) {
                    setPagPathAssets("pag/chatroom_dragon_kill_boom.pag")
                    prepare()
                    addListener(KillPagListener(fragment))
                }
            }

            killStubBinding.root.visible()
            killStubBinding.root.play()

            // Moves the container back to its laid-out position after the animation.
            binding.clDragon.translationY = 0F
        }
    }
}
