/*
 * Shows the reward carried in a bean argument as an image, a name and a confirm button. The bean
 * is read once while the views are built. initViews sends a tracking event when the view is set
 * up.
 */
package com.pridatra.chatroom.ui.room.dragon.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.widget.ChatDraweeView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomDragonRewardsBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import hb.kotlin_extension.argument
import hb.hwsj.module_str.R as StrR

/**
 * A dragon challenge's reward (the room's "dragonReward" link): its picture and name, with a
 * button that closes it. Its showing is tracked with the source the link gave.
 */
class ChatRoomDragonRewardDialog : ChatCenterStyleDialogFragment() {

    companion object {
        fun newInstance(bean: ChatRoomDragonRewardsBean) = ChatRoomDragonRewardDialog().apply { rewardBean = bean }
    }

    /**
     * Null when the dialog was created without the factory; the icon and name then fall back to
     * empty.
     */
    private var rewardBean: ChatRoomDragonRewardsBean? by argument()

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        val size = 80.dpToPx(context)
        val bean = rewardBean
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(ChatDraweeView(context).apply {
                id = R.id.ivIcon
                // The icon key is built into a URL with the "COMMON_PUBLIC" kind, unlike the
                // "USER_ALBUM" kind used for avatars.
                loadImage(ChatWebpUtil.buildImageUrl(bean?.icon, "COMMON_PUBLIC"))
            }, LinearLayout.LayoutParams(size, size))
            addView(TextView(context).apply {
                id = R.id.tvName
                // A null name shows as empty text.
                text = bean?.name.orEmpty()
            })
            addView(TextView(context).apply {
                id = R.id.tvConfirm
                setText(StrR.string.confirm)
                setPadding(0, padding, 0, 0)
                setOnClickListener { dismissAllowingStateLoss() }
            })
        }
    }

    override fun initViews(view: View?) {
        // Runs from initViews, so it fires each time the dialog's views are set up; this dialog
        // passes no arguments to it.
        ChatRoomShuTrackUtils.trackDragonReward()
    }
}
