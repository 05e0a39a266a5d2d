/*
 * Hides the kill-boom PAG view after its playback ends. DragonEnterAnimatorListener shows it again
 * before each play.
 */
package com.pridatra.chatroom.ui.room.dragon

import hb.kotlin_extension.gone
import org.libpag.PAGView

class KillPagListener(private val fragment: ChatRoomDragonMainFragment) : PAGView.PAGViewListener {
    override fun onAnimationStart(view: PAGView?) {
    }

    override fun onAnimationEnd(view: PAGView?) {
        with(fragment) {
            killStubBinding.root.gone()
        }
    }

    /**
     * A cancelled playback is hidden as well, so the view is never left showing a stopped frame.
     */
    override fun onAnimationCancel(view: PAGView?) {
        with(fragment) {
            killStubBinding.root.gone()
        }
    }

    override fun onAnimationRepeat(view: PAGView?) {
    }

    override fun onAnimationUpdate(view: PAGView?) {
    }

}
