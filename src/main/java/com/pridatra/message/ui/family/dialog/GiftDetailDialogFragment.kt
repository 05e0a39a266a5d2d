package com.pridatra.message.ui.family.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.dialog.ChatBottomStyleDialogFragment
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.view.UserAvatarView
import com.pridatra.mine.api.router.MinePinsRouter
import hb.message.core.helper.HBMessageAccountHelper

/**
 * The detail of a gift of the tribe chat (a tap on a gift row): the gift's picture, name, price
 * (none for a gift from the sender's pack) and where it came from, and the other side of the gift
 * ([accountUuid]: its sender when the account received it, else its receiver), whose home page a
 * tap on them opens.
 */
class GiftDetailDialogFragment : ChatBottomStyleDialogFragment() {

    companion object {
        fun newInstance(
            familyUuid: Long,
            accountUuid: String,
            giftUuid: String,
            giftPic: String,
            giftName: String,
            price: Long,
            isReceived: Boolean,
            isPack: Boolean,
            isSentByMe: Boolean,
            sourceDesc: String
        ): GiftDetailDialogFragment = GiftDetailDialogFragment().apply {
            arguments = Bundle().apply {
                putLong("familyUuid", familyUuid)
                putString("accountUuid", accountUuid)
                putString("giftUuid", giftUuid)
                putString("giftPic", giftPic)
                putString("giftName", giftName)
                putLong("price", price)
                putBoolean("isReceived", isReceived)
                putBoolean("isPack", isPack)
                putBoolean("isSentByMe", isSentByMe)
                putString("sourceDesc", sourceDesc)
            }
        }
    }

    private fun arg(key: String) = arguments?.getString(key).orEmpty()

    override fun createContentView(): Any {
        val context = requireContext()
        val accountUuid = arg("accountUuid")
        val account = HBMessageAccountHelper.getInstance().getAccountInfo(accountUuid)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ImageView(context).apply { loadImage(arg("giftPic")) })
            addView(TextView(context).apply { text = arg("giftName") })
            if (arguments?.getBoolean("isPack") != true) {
                addView(TextView(context).apply { text = arguments?.getLong("price")?.toString() })
            }
            addView(TextView(context).apply {
                text = arg("sourceDesc")
                visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            })
            addView(LinearLayout(context).apply {
                addView(UserAvatarView(context).apply {
                    setAvatar(ChatWebpUtil.getImageUrl(account?.avatar ?: "", "USER_ALBUM"))
                })
                addView(TextView(context).apply { text = account?.nickName.orEmpty() })
                setOnClickListener {
                    dismissThen { MinePinsRouter.openUserHomeByAccount(accountUuid, 0) }
                }
            })
        }
    }
}
