package com.pridatra.message.ui.main

import androidx.fragment.app.Fragment
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.OnPopLayerListener
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.call.api.utils.MainPageDialogQueue
import com.pridatra.message.ui.chat.dialog.NewbieMaleGuideChatDialog
import com.pridatra.message.ui.chat.dialog.OnMaleGuideChatListener
import com.pridatra.message.ui.main.dialog.GuideNotificationDialog
import com.pridatra.message.ui.officialgroup.dialog.KocGroupInfoDialog
import hb.common.data.AccountHelper
import hb.utils.kvcache.KVCacheUtils

/**
 * The messages list's dialogs (notification guide, operation push, new male user's chat guide,
 * the user's KOC group).
 * They go into the main page's one dialog queue and show one at a time, each only while the
 * messages list is resumed and visible.
 */
class MessageHomeDialogManager private constructor() {

    companion object {
        private const val PRIORITY_NOTIFICATION_GUIDE = 60
        private const val PRIORITY_APP_PUSH = 30
        private const val TAG_KOC_GROUP = "kocGroupInfo"

        private val manager by lazy { MessageHomeDialogManager() }

        @JvmStatic
        fun getInstance(): MessageHomeDialogManager = manager
    }

    private val queue get() = MainPageDialogQueue.getDialogQueue()

    /** Notifications are on: the guide that asks for them is no longer needed. */
    fun onNotificationEnabled() {
        queue.onCurrentFinished()
    }

    /** Queues the guide to turn notifications on; [onClose] runs when it closes. */
    fun showNotificationGuideDialog(fragment: Fragment, onClose: () -> Unit) {
        enqueue(fragment, GuideNotificationDialog.newInstance { onClose() }, PRIORITY_NOTIFICATION_GUIDE)
    }

    /** Queues an operation dialog of the messages list (AppPushDialogHelper's pop layer). */
    fun addPopLayer(fragment: Fragment, layerType: BasePopLayerType) {
        enqueue(fragment, layerType, PRIORITY_APP_PUSH)
    }

    /** The operation dialog closed without showing: the next waiting dialog may show. */
    fun onAppPushDialogClosed(fragment: Fragment) {
        if (fragment.isResumed) {
            queue.onCurrentFinished()
        }
    }

    /** The new male user's guide to start chatting, once per account, over the list. */
    fun showMaleGuideChatDialog(fragment: Fragment, listener: OnMaleGuideChatListener) {
        if (!fragment.isResumed || !NewbieMaleGuideChatDialog.needShow()) return
        NewbieMaleGuideChatDialog.newInstance().showDialog(fragment.childFragmentManager.beginTransaction())
    }

    /** The KOC group's setup sheet for its owner while the group waits to be set up (one at a time). */
    fun showFamilyDialog(fragment: Fragment, groupUuid: String) {
        showKocGroupInfo(fragment, groupUuid, false)
    }

    /** A member's view of the KOC group, once per group. */
    fun showFamilyDialogReadonly(fragment: Fragment, groupUuid: String) {
        val key = "kocGroupInfoShown" + AccountHelper.getUserUuid() + groupUuid
        if (!KVCacheUtils.getBoolean(key, false) && showKocGroupInfo(fragment, groupUuid, true)) {
            KVCacheUtils.putBoolean(key, true)
        }
    }

    private fun showKocGroupInfo(fragment: Fragment, groupUuid: String, readonly: Boolean): Boolean {
        if (groupUuid.isEmpty() || !fragment.isAdded) return false
        val manager = fragment.childFragmentManager
        if (manager.isStateSaved || manager.findFragmentByTag(TAG_KOC_GROUP) != null) return false
        KocGroupInfoDialog.newInstance(groupUuid, readonly).show(manager, TAG_KOC_GROUP)
        return true
    }

    private fun enqueue(fragment: Fragment, layerType: BasePopLayerType, priority: Int) {
        queue.enqueue(
            PopLayerConfig(queue, layerType, priority, object : OnPopLayerListener {
                override fun shouldShow(): Boolean = true

                override fun shouldDismiss(): Boolean = fragment.isResumed && fragment.isVisible
            })
        )
        if (fragment.isResumed) {
            queue.onCurrentFinished()
        }
    }
}
