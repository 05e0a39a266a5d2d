package com.pridatra.mine.ui.main

import androidx.fragment.app.Fragment
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.OnPopLayerListener
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.call.api.utils.MainPageDialogQueue
import com.pridatra.mine.ui.main.dialog.FemaleServiceGuideOnMineDialog
import com.pridatra.mine.ui.main.dialog.MineUploadUserAvatarDialog

/**
 * The Me page's dialogs (operation push, avatar upload, female service guide). They go into the
 * main page's one dialog queue and show one at a time, each only while the Me page is resumed and
 * visible; [showPendingDialogs] shows the next one that waits.
 */
class MineHomeDialogManager private constructor() {

    companion object {
        private const val PRIORITY_APP_PUSH = 30
        private const val PRIORITY_UPLOAD_AVATAR = 40
        private const val PRIORITY_FEMALE_GUIDE = 50

        private val manager by lazy { MineHomeDialogManager() }

        @JvmStatic
        fun getInstance(): MineHomeDialogManager = manager
    }

    private val queue get() = MainPageDialogQueue.getDialogQueue()

    /** Shows the next waiting dialog when the page can show one. */
    fun showPendingDialogs(fragment: Fragment) {
        if (fragment.isResumed) {
            queue.onCurrentFinished()
        }
    }

    /** Queues an operation dialog of the page (AppPushDialogHelper's pop layer). */
    fun addPopLayer(fragment: Fragment, layerType: BasePopLayerType) {
        enqueue(fragment, layerType, PRIORITY_APP_PUSH)
    }

    fun showUploadAvatarDialog(
        fragment: Fragment,
        listener: MineUploadUserAvatarDialog.IUploadUserAvatarActionListener
    ) {
        enqueue(fragment, MineUploadUserAvatarDialog.newInstance(listener), PRIORITY_UPLOAD_AVATAR)
    }

    /** The guide pointing at the income card, whose top is at [anchorY] on screen. */
    fun showFemaleServiceGuide(fragment: Fragment, anchorY: Int) {
        enqueue(fragment, FemaleServiceGuideOnMineDialog.newInstance(anchorY), PRIORITY_FEMALE_GUIDE)
    }

    private fun enqueue(fragment: Fragment, layerType: BasePopLayerType, priority: Int) {
        queue.enqueue(
            PopLayerConfig(queue, layerType, priority, object : OnPopLayerListener {
                override fun shouldShow(): Boolean = true

                override fun shouldDismiss(): Boolean = fragment.isResumed && fragment.isVisible
            })
        )
        showPendingDialogs(fragment)
    }
}
