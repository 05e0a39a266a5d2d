/*
 * Binds one room-background option: name, expiry text, selected marker, preview image and an
 * optional party-level lock label. Tapping the whole row hands the bound item to the listener set
 * through setClickListener, after a debounce check on a ClickMethodProxy shared by all rows. The
 * lock icon compares the router's joinType with the background's required partyLevel.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.View
import android.view.ViewGroup

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.formatRes
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomBackgroundBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.databinding.ChatroomItemBackgroundNewBinding
import com.sunyuan.debounce.lib.MethodHookParam

import hb.common.helper.ServerTime
import hb.kotlin_extension.clearDrawables
import hb.kotlin_extension.gone
import hb.kotlin_extension.setStartDrawable
import hb.kotlin_extension.visible
import hb.xadapter.XBaseViewHolder

class ChatRoomBackgroundNewViewHolder(
    parent: ViewGroup
) : XBaseViewHolder<ChatRoomBackgroundBean>(parent, R.layout.chatroom_item_background_new) {

    /**
     * While null, taps on the row do nothing.
     */
    private var clickListener: ((ChatRoomBackgroundBean) -> Unit)? = null

    private val binding: ChatroomItemBackgroundNewBinding by lazy {
        ChatroomItemBackgroundNewBinding.bind(
            itemView
        )
    }

    fun setClickListener(listener: (ChatRoomBackgroundBean) -> Unit) {
        clickListener = listener
    }

    override fun onBindView(t: ChatRoomBackgroundBean?) {

        t ?: return

        binding.tvName.text = t.backgroundName

        // Free and permanent backgrounds both show "forever" and drop the clock drawable; only the
        // remaining ones get a countdown.
        if (t.free == true) {
            binding.tvTime.text =
                itemView.resources.getString(hb.hwsj.module_str.R.string.forever)
            binding.tvTime.clearDrawables()
        } else if (t.permanent == true) {
            binding.tvTime.text =
                itemView.resources.getString(hb.hwsj.module_str.R.string.forever)
            binding.tvTime.clearDrawables()
        } else {
            binding.tvTime.setStartDrawable(
                com.pridatra.common.api.R.drawable.ic_clock,
                gapPadding = 3.dp()
            )
            // Remaining time is expireTime minus the server clock. Example: an expireTime
            // 3,600,000 ms ahead passes 3600000.
            binding.tvTime.text =
                NumberFormatUtil.formatRemainingTime(t.expireTime - ServerTime.currentTimeMillis())
        }

        binding.ivSelect.visibility = if (t.isSelect) View.VISIBLE else View.GONE

        binding.ivBackground.loadImage(ChatWebpUtil.webpStatic(t.backgroundUrl ?: "", "COMMON_PUBLIC"))

        // Reattached on each bind so the lambda captures the item now shown.
        binding.root.setOnClickListener { v ->
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy!!
                    .debounceOnClick(
                        MethodHookParam.b(
                            "com/pridatra/chatroom/ui/room/dialog/holder/ChatRoomBackgroundNewViewHolder",
                            "onBindView\$lambda\$2\$lambda\$1",
                            arrayOf<Any>(v)
                        )
                    )
            ) {
                return@setOnClickListener
            }
            clickListener?.invoke(t)
        }


        // Without a partyLevel the label is hidden entirely; with one, the level text is always
        // shown and only the lock icon varies.
        if (null != t.partyLevel) {
            binding.tvLevelLock.text =
                hb.hwsj.module_str.R.string.party_level_format.formatRes(
                    t.partyLevel
                )
            // The Elvis operator binds tighter than >=, so joinType is compared with partyLevel,
            // which is non-null here. Example: joinType 3 with partyLevel 2 clears the lock, and
            // joinType 1 with partyLevel 2 shows it.
            if (ChatRoomPinsRouter.joinType >= t.partyLevel ?: 1) {
                binding.tvLevelLock.clearDrawables()
            } else {
                binding.tvLevelLock.setStartDrawable(com.pridatra.common.api.R.drawable.ic_lock, gapPadding = 2.dp())
            }
            binding.tvLevelLock.visible()
        } else {
            binding.tvLevelLock.gone()
        }
    }

    companion object {
        /**
         * Static, so one proxy serves every instance of this holder and is created on the first
         * tap.
         */
        @JvmField
        var clickProxy: ClickMethodProxy? = null
    }
}
