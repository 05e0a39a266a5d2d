/*
 * Binds one bullet-comment item, choosing the CP item view or a plain row of nickname, text and
 * avatar by whether the message data carries cpUserInfo. The holder keeps one Glide target for its
 * avatar and reuses it on every bind. Clearing that target first cancels the previous user's load
 * when the holder is recycled. The background and icon get one tint when the sender is the
 * logged-in account and another tint otherwise.
 */
package com.pridatra.chatroom.view.danmaku

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hb.lib.base.extension.isValid
import com.hb.lib.base.extension.sp2px
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.ChatRoomDanMuNormalMsgBean
import com.pridatra.chatroom.databinding.ChatroomDanNormalMsgItemBinding
import com.pridatra.resource.R
import hb.common.data.AccountHelper
import hb.danmu.base.DanMaViewHolder
import hb.utils.WebpUtils

class ChatRoomDanMuNormalMsgViewHolder(itemView: View) : DanMaViewHolder<ChatRoomDanMuNormalMsgBean>(itemView) {

    private val binding = ChatroomDanNormalMsgItemBinding.bind(itemView)
    /**
     * One target per holder, reused on every bind, so clearing it cancels whatever load this
     * holder started last.
     */
    private val avatarTarget = object : CustomTarget<Bitmap>(){

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            with(binding){
                if (resource.isValid()) {
                    ivAvatar.setImageBitmap(resource)
                }
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {

        }
    }

    override fun onBind(data: ChatRoomDanMuNormalMsgBean?) {
        // Set before the null checks, so a null bean also sets the tag to null.
        itemView.tag = data
        binding.tvContent.setEmojiSize(16.sp2px())
        data ?: return
        val inside = data.data ?: return
        // When cpUserInfo is present, the whole bean goes to the CP view and the plain row's
        // avatar load and tint are skipped.
        if (inside.cpUserInfo != null) {
            binding.cpDanMu.visibility = View.VISIBLE
            binding.groupNormal.visibility = View.GONE
            binding.cpDanMu.setData(data)
            return
        }
        binding.cpDanMu.visibility = View.GONE
        binding.groupNormal.visibility = View.VISIBLE
        binding.tvNickname.text = inside.nickname
        binding.tvContent.setText(inside.content)
        val url = WebpUtils.removeWebpExt(inside.avatar)
        val preUrl = ChatWebpUtil.getSceneUrl(url, "USER_ALBUM")
        runCatching {
            Glide.with(binding.ivAvatar).clear(avatarTarget)
            // Set by hand because a CustomTarget does not show Glide's placeholder. Without this,
            // a recycled holder would keep the previous avatar until the new bitmap arrives.
            binding.ivAvatar.setImageDrawable(ContextCompat.getDrawable(itemView.context, com.hb.base.R.drawable.avatar_placeholder))
            Glide.with(binding.ivAvatar).asBitmap().circleCrop().placeholder(com.hb.base.R.drawable.avatar_placeholder).load(preUrl).into(avatarTarget)
        }
        // Own messages (userId equal to the current account) get colorSlotU4 and all others get
        // colorSlott1. Both branches set the background and the icon, so a recycled holder never
        // keeps the other tint.
        if (inside.userId == AccountHelper.getUserId()) {
            binding.viewBackground.backgroundTintList =
                ColorStateList.valueOf(R.color.colorSlotU4.toColor(itemView.context))
            binding.ivIcon.imageTintList =
                ColorStateList.valueOf(R.color.colorSlotU4.toColor(itemView.context))
        } else {
            binding.viewBackground.backgroundTintList =
                ColorStateList.valueOf(R.color.colorSlott1.toColor(itemView.context))
            binding.ivIcon.imageTintList =
                ColorStateList.valueOf(R.color.colorSlott1.toColor(itemView.context))
        }
    }
}
