/*
 * Handles the end of the dragon PAG playback by showing the static dragon image again and hiding
 * pagDragon. The other callbacks do nothing.
 */
package com.pridatra.chatroom.ui.room.dragon

import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import org.libpag.PAGView

class DragonPagListener(private val fragment: ChatRoomDragonMainFragment) : PAGView.PAGViewListener {
    override fun onAnimationStart(view: PAGView?) {
    }

    override fun onAnimationEnd(view: PAGView?) {
        with(fragment) {
            binding.ivDragon.visible()
            binding.pagDragon.gone()
        }
    }

    /**
     * Cancelling is treated like a normal end, so the static dragon reappears however playback
     * stops.
     */
    override fun onAnimationCancel(view: PAGView?) {
        with(fragment) {
            binding.ivDragon.visible()
            binding.pagDragon.gone()
        }
    }

    override fun onAnimationRepeat(view: PAGView?) {
    }

    override fun onAnimationUpdate(view: PAGView?) {
    }

}
