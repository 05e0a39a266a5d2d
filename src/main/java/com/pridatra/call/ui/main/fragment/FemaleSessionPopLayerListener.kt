package com.pridatra.call.ui.main.fragment

import com.hb.lib.base.utils.poplayer.OnPopLayerListener
import com.pridatra.chatroom.api.helper.ChatRoomUndertakeDialogHelper

/**
 * Pop layer listener for the female session request: always allows showing and
 * dismisses according to ChatRoomUndertakeDialogHelper's check of the fragment.
 */
class FemaleSessionPopLayerListener(val fragment: CallMainFindHomeFragment) : OnPopLayerListener {
    /**
     * Showing never depends on the fragment's state.
     */
    override fun shouldShow() = true

    /**
     * Dismisses whenever the helper finds the fragment on the main tab.
     */
    override fun shouldDismiss() = ChatRoomUndertakeDialogHelper.isFragmentOnMainTab(fragment)
}
