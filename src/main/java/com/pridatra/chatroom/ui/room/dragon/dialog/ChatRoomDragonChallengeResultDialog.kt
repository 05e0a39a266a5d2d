/*
 * Shows one user's result for a finished challenge, from a bean passed in as an argument. No
 * request is made here. onCreateContentView reads the bean once and builds the title, avatar,
 * nickname, points and a confirm button from it. Missing fields fall back to empty text or 0.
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
import com.pridatra.chatroom.api.bean.ChatRoomDragonResultUserBean
import hb.kotlin_extension.argument
import hb.hwsj.module_str.R as StrR

/**
 * The user's own line in a finished dragon challenge's published result (the room's
 * challengeResult): avatar, nickname and the points scored, with a button that closes it.
 */
class ChatRoomDragonChallengeResultDialog : ChatCenterStyleDialogFragment() {

    companion object {
        fun newInstance(bean: ChatRoomDragonResultUserBean) =
            ChatRoomDragonChallengeResultDialog().apply { resultBean = bean }
    }

    /**
     * Null when the dialog was created without the factory; every view below then shows its empty
     * fallback.
     */
    private var resultBean: ChatRoomDragonResultUserBean? by argument()

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        val size = 64.dpToPx(context)
        // Read into a local once, so each view below uses the same snapshot of the argument.
        val bean = resultBean
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(StrR.string.chatroom_dragon_publicity_result_title) })
            addView(ChatDraweeView(context).apply {
                id = R.id.ivAvatar
                // The avatar key is resolved to a full image URL with the "USER_ALBUM" kind before
                // loading.
                loadImage(ChatWebpUtil.buildImageUrl(bean?.avatar, "USER_ALBUM"))
            }, LinearLayout.LayoutParams(size, size))
            addView(TextView(context).apply {
                id = R.id.tvNickname
                text = bean?.nickName.orEmpty()
            })
            addView(TextView(context).apply {
                id = R.id.tvContent
                // A null point shows as "0".
                text = (bean?.point ?: 0L).toString()
            })
            addView(TextView(context).apply {
                id = R.id.tvConfirm
                setText(StrR.string.confirm)
                setPadding(0, padding, 0, 0)
                // dismissAllowingStateLoss lets the button close the dialog even after the host
                // has saved its state.
                setOnClickListener { dismissAllowingStateLoss() }
            })
        }
    }
}
