/*
 * Applies each emitted entrance list to the bottom menu: stores it in the view model, rebuilds the
 * entrance views and adapter, then resets the mic views and the RTL scroll. Empty emissions are
 * ignored, so the previous entrances stay shown.
 */
package com.pridatra.chatroom.ui.room.bottom

import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.chatroom.ui.room.vm.ChatRoomBottomMenuViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 自定义的入口列表的收集器
 */
class EntranceListCollector(private val fragment: ChatRoomBottomMenuFragment) : FlowCollector<List<EntranceBean>> {
    override suspend fun emit(value: List<EntranceBean>) {
        handleEntranceList(value)
    }

    private suspend fun handleEntranceList(list: List<EntranceBean>) {
        if (list.isNotEmpty()) {
            // The push country comes from the first entry only, and a null country becomes an
            // empty string.
            val country: String = list.getOrNull(0)?.country ?: ""
            fragment.setPushCountryOf(country)

            (fragment.getViewModel() as ChatRoomBottomMenuViewModel).updateEntrances(list)

            fragment.refreshEntranceViewsOf()

            // The adapter is filled from the view model's list after updateEntrances, not from the
            // raw emission.
            fragment.getEntranceAdapterOf().setItems((fragment.getViewModel() as ChatRoomBottomMenuViewModel).getEntranceList())
            fragment.getEntranceAdapterOf().notifyDataSetChanged()

            fragment.getChatRoomViewModelOf().onEntrancesLoaded()

            val micStatus = fragment.getMicManageViewModelOf().getMicStatus().value
            // A mic status of 2 restores the on views; any other value, null included, restores
            // the off views.
            if (micStatus != 2) {
                fragment.resetMicViewsOff()
            } else {
                fragment.resetMicViewsOn()
            }
            fragment.initRtlScrollOf()
        }
    }
}
