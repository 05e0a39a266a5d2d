/*
 * Bottom-sheet card of one tribe member, built in code from the arguments that newInstance stores.
 * createContentView reads the member's uuid back, looks up the account info HBMessageAccountHelper
 * has for it, and lays out an avatar above the nickname. A tap anywhere on the card dismisses the
 * sheet and then opens the member's home page.
 */
package com.pridatra.message.ui.tribe.dialog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatBottomStyleDialogFragment
import com.pridatra.chatroom.api.view.UserAvatarView
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.mine.api.router.MinePinsRouter
import hb.message.core.helper.HBMessageAccountHelper

/**
 * The card of a member of the account's tribe, over the tribe chat: avatar and nickname as the IM
 * module knows them; a tap on the card opens the member's home page.
 */
class TribeUserInfoDialogFragment : ChatBottomStyleDialogFragment() {

    companion object {
        private const val ARG_UUID = "uuid"
        private const val ARG_FAMILY_UUID = "familyUuid"

        fun newInstance(uuid: String, familyUuid: Long?): TribeUserInfoDialogFragment =
            TribeUserInfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_UUID, uuid)
                    // A null family uuid is stored as 0L, because a Bundle long cannot be null.
                    putLong(ARG_FAMILY_UUID, familyUuid ?: 0L)
                }
            }
    }

    /**
     * Read from the arguments on each access; missing arguments or a missing key give "".
     */
    private val uuid: String get() = arguments?.getString(ARG_UUID).orEmpty()

    override fun createContentView(): Any {
        val context = requireContext()
        // Info is null for an account the helper doesn't know; then the avatar URL is built from
        // "" and the nickname stays empty.
        val info = HBMessageAccountHelper.getInstance().getAccountInfo(uuid)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(UserAvatarView(context).apply { setAvatar(ChatWebpUtil.getImageUrl(info?.avatar ?: "", "USER_ALBUM")) })
            addView(TextView(context).apply { text = info?.nickName.orEmpty() })
            setOnClickListener {
                // The route is handed to dismissThen instead of being called directly, so it runs
                // together with the dismissal.
                dismissThen { MinePinsRouter.openUserHomeByAccount(uuid, 0) }
            }
        }
    }
}
