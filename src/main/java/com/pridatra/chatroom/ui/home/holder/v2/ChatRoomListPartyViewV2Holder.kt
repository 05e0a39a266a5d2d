/*
 * Binds one chat room row and passes the room data to chatRoomItemView. tvParty is shown only when
 * the item's partyOpenPosition0TitleVisible flag is true. Row taps reach the listener from
 * setItemClickListener after passing a click proxy shared by all instances. The tab position and
 * type are only stored and read back through their getters, and binding does not use them.
 */
package com.pridatra.chatroom.ui.home.holder.v2

import android.view.ViewGroup
import com.hb.hichat.proxy.ClickMethodProxy
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.databinding.ChatroomListItemV2Binding
import com.sunyuan.debounce.lib.MethodHookParam
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.xadapter.XBaseViewHolder

class ChatRoomListPartyViewV2Holder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomListBean>(parent, R.layout.g3) {

    private var itemClickListener: ((ChatRoomListBean) -> Unit)? = null
    private val binding = lazy { ChatroomListItemV2Binding.bindViews(itemView) }

    private var tabPosition: Int = 2

    private var tabType: String = "1"

    fun getBinding(): ChatroomListItemV2Binding {
        return binding.value
    }

    fun getTabPosition(): Int {
        return tabPosition
    }

    fun getTabType(): String {
        return tabType
    }

    override fun onBindView(data: ChatRoomListBean?) {
        // A null item takes the else branch and hides the label.
        if (data?.partyOpenPosition0TitleVisible == true) {
            getBinding().tvParty.visible()
        } else {
            getBinding().tvParty.gone()
        }
        data?.let { data1 ->
            if (itemClickListener != null) {
                getBinding().root.setOnClickListener {
                    // debounce repeated clicks
                    clickProxy = clickProxy ?: run {
                        ClickMethodProxy()
                    }
                    if (clickProxy!!.debounceOnClick(
                            MethodHookParam.b(
                                "com/panda/chatroom/ui/home/holder/v2/ChatRoomListPartyViewV2Holder",
                                "onBindView\$lambda\$1",
                                arrayOf(it)
                            )
                        ) 
                    ) return@setOnClickListener
                    // Passes the item captured at bind time, so a reused row reports its new item
                    // only once it has been bound again.
                    itemClickListener?.invoke(data1)
                }
            }
        }
        // Runs even when data is null.
        getBinding().chatRoomItemView.setData(data)
    }

    fun setTabType(tabType: String) {
        this.tabType = tabType
    }

    fun setTabPosition(position: Int) {
        this.tabPosition = position
    }

    fun setItemClickListener(listener: (ChatRoomListBean) -> Unit){
        this.itemClickListener = listener
    }

    companion object {
        private var clickProxy: ClickMethodProxy? = null
    }
}
