/*
 * Renders one fun-tab room card from a ChatRoomFunTabItemBean: cover, category icon, a status
 * label and online/total counts. The label's text and three-color gradient depend on gameStatus.
 * tabType is a mutable field the owner may set, and it only affects the tracking payload. Every
 * bind ends with a report that includes the 1-based row position.
 */
package com.pridatra.chatroom.ui.home.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.load
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.extension.xdp
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomFunTabItemBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.databinding.ChatroomFragmentHomeFunItemLayoutBinding
import hb.drawable.shape.extend.applyShape
import hb.xadapter.XBaseViewHolder
import org.json.JSONObject

class ChatRoomFunItemViewHolder(val parent: ViewGroup) :
    XBaseViewHolder<ChatRoomFunTabItemBean>(parent, R.layout.F1) {
    private val binding by lazy { ChatroomFragmentHomeFunItemLayoutBinding.bind(itemView) }
    /**
     * Defaults to 2. Any other value is reported as tab type "1".
     */
    var tabType = 2

    private fun trackClick(bean: ChatRoomFunTabItemBean, column: String) {
        // Both branches become strings through toString, so 2 is sent as "2" and a value such as 5
        // is sent as "1".
        val tabType: Any = if (tabType == 2) 2 else "1"
        val jsonObject = JSONObject()
        jsonObject.put("chatroom_tab_type", tabType.toString()) // 根据tab的不同而不同
        jsonObject.put("chat_room_id", bean.chatPartyId)
        jsonObject.put("floor_id", column)
        jsonObject.put("under_tab_all", 5)

        ChatRoomShuTrackUtils.report(jsonObject)
    }

    override fun onBindView(bean: ChatRoomFunTabItemBean?) {
        if (bean == null) return
        //显示封面
        binding.mIvCover.load(ChatWebpUtil.imageUrl(bean.coverUrl ?: "", "USER_ALBUM"), animated = true)
        binding.mIvIcon.load(ChatWebpUtil.iconUrl(bean.categoryPic ?: "", "COMMON_PUBLIC"), animated = true)
        // Only gameStatus 1 selects the first text and gradient; every other value takes the
        // second.
        if (bean.gameStatus == 1) {
            binding.mTvLabel.setText(hb.hwsj.module_str.R.string.fd)
            binding.mTvLabel.applyShape(
                angle = 4.xdp(),
                gradientColor =
                    intArrayOf(
                        com.pridatra.resource.R.color.E8.toColor(),
                        com.pridatra.resource.R.color.F8.toColor(),
                        com.pridatra.resource.R.color.g9.toColor()
                    ),
                autoBuildGradientColor = true
            )
        } else {
            binding.mTvLabel.setText(hb.hwsj.module_str.R.string.NS)
            binding.mTvLabel.applyShape(
                angle = 4.xdp(),
                gradientColor =
                    intArrayOf(
                        com.pridatra.resource.R.color.J0.toColor(),
                        com.pridatra.resource.R.color.G0.toColor(),
                        com.pridatra.resource.R.color.x2.toColor()
                    ),
                autoBuildGradientColor = true
            )
        }
        // Missing counts display as 0, so a null onlineNum with totalNum 8 shows "0 / 8".
        binding.mTvOnlineNum.text = "${bean.onlineNum ?: 0} / ${bean.totalNum ?: 0}"
        // The 0-based layoutPosition plus one gives the floor id, so row 0 reports "1".
        trackClick(bean, layoutPosition.inc().toString())
    }

}
