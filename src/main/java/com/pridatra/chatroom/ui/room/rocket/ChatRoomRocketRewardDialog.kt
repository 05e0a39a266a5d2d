package com.pridatra.chatroom.ui.room.rocket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.widget.ChatAvatarView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The reward of a rocket launch (ChatRoomActivity, after the reward is claimed): the rocket's
 * level and the users rewarded, each with avatar and name; the close button dismisses it.
 */
class ChatRoomRocketRewardDialog : XDialogFragment() {

    companion object {
        private const val KEY_LEVEL = "rocketLevel"

        fun newInstance(rocketLevel: Int, accounts: MutableList<ChatRoomAccountForGiftBean>) = ChatRoomRocketRewardDialog().apply {
            arguments = Bundle().apply { putInt(KEY_LEVEL, rocketLevel) }
            this.accounts = accounts
        }
    }

    /** The rewarded users (held by the dialog: they come with the claim's answer). */
    private var accounts: List<ChatRoomAccountForGiftBean> = emptyList()

    override fun onConfigure(argumentBundle: Bundle) {
        setConfig(ConfigStyle.CENTER.createConfig().setCancelOnTouchOutside(false))
    }

    override fun getLayoutId(): Any = R.layout.chatroom_dialog_rocket_reward

    override fun initViews(view: View?) {
        view ?: return
        view.findViewById<TextView>(R.id.tvLevel)!!.text = "${arguments?.getInt(KEY_LEVEL) ?: 0}"
        val list = view.findViewById<LinearLayout>(R.id.listContainer)!!
        accounts.forEach { account ->
            val row = LayoutInflater.from(view.context).inflate(R.layout.chatroom_item_rocket_reward_user, list, false)
            row.findViewById<TextView>(R.id.tvNickname)!!.text = account.nickName.orEmpty()
            account.avatarFullPath?.takeIf { it.isNotEmpty() }?.let {
                row.findViewById<ChatAvatarView>(R.id.avatar)!!.loadImage(ChatWebpUtil.getWebpUrl(it, "USER_ALBUM"))
            }
            list.addView(row)
        }
        view.findViewById<View>(R.id.ivClose)!!.setOnClickListener { dismissAllowingStateLoss() }
    }
}
