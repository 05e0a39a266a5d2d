/*
 * Renders the header row of the theme list, with a type selector and an entry that opens
 * ChatRoomActivityListActivity. The selector's enabled state and current choice come from the
 * bound item. Picks on the selector are wired once at construction and forwarded to the listener
 * from setOnSelectListener. Taps on the entry pass through a click proxy shared by every instance
 * before the screen is launched over the top activity.
 */
package com.pridatra.chatroom.ui.home.holder.theme

import android.content.Intent
import android.view.ViewGroup
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.runIfActivityActive
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomThemeTopBean
import com.pridatra.chatroom.databinding.ChatroomThemeTopCardItemLayoutBinding
import com.pridatra.chatroom.ui.theme.list.ChatRoomActivityListActivity
import com.sunyuan.debounce.lib.MethodHookParam
import hb.utils.ActivityUtils
import hb.xadapter.XBaseViewHolder

class ChatRoomThemeTopViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomThemeTopBean>(parent, R.layout.r5) {
    private val binding = lazy {
        ChatroomThemeTopCardItemLayoutBinding.bindViews(itemView)
    }

    fun getBinding(): ChatroomThemeTopCardItemLayoutBinding {
        return binding.value
    }

    companion object {
        /**
         * One proxy for all instances of this holder, created on the first entry tap and kept
         * afterwards.
         */
        private var clickProxy: ClickMethodProxy? = null
    }

    private var selectListener: ((Int) -> Unit)? = null

    private var clickListener: ((uuid: String, selected: Boolean) -> Unit)? = null

    override fun onBindView(data: ChatRoomThemeTopBean?) {
        if (data == null) return
        getBinding().typeSelectView.setEnabled(data.isEnable)
        getBinding().typeSelectView.setSelect(data.queryType)

        // Replaced on every bind, but it does not use data, so every bound item gives the same
        // behaviour.
        getBinding().activityListEntry.setOnClickListener {
            // debounce repeated clicks
            clickProxy = clickProxy ?: run {
                ClickMethodProxy()
            }
            // A true result from debounceOnClick ends the handler here, so no activity is started
            // for that tap.
            if (clickProxy!!.debounceOnClick(
                    MethodHookParam.b(
                        "com/pridatra/chatroom/ui/home/holder/theme/ChatRoomThemeTopViewHolder",
                        "onBindView\$lambda\$3",
                        arrayOf(it)
                    )
                ) 
            ) return@setOnClickListener
            // With no top activity nothing is launched, and the new screen is started from the top
            // activity rather than from this row's context.
            ActivityUtils.getTopActivity()?.let { activity ->
                activity.runIfActivityActive {
                    it.startActivity(
                        Intent(
                            it,
                            ChatRoomActivityListActivity::class.java
                        )
                    )
                }
            }
        }
    }

    init {
        getBinding().typeSelectView.setOnItemSelectListener {
            selectListener?.let { l -> l(it) }
        }
    }

    fun setOnSelectListener(onSelect: (Int) -> Unit) {
        this.selectListener = onSelect
    }

    fun setOnClickListener(onClick: (uuid: String, selected: Boolean) -> Unit) {
        this.clickListener = onClick
    }
}
