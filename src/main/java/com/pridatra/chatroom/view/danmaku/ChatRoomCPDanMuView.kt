/*
 * Draws the item for a message bean that carries cpUserInfo: two round avatars loaded with Glide
 * and a line of cpContent text on a rounded background. Init inflates the layout into this view
 * before the binding is first read. setData may be called again and again; each call cancels the
 * earlier avatar loads before starting new ones.
 */
package com.pridatra.chatroom.view.danmaku

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.isValid
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.ChatRoomDanMuNormalMsgBean
import com.pridatra.chatroom.databinding.ChatroomDanCpMsgViewBinding
import com.pridatra.chatroom.R
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.unsafeLazy

class ChatRoomCPDanMuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Binds lazily to this view's own children. Reading it before the inflate in init would find
     * none of them.
     */
    private val binding by unsafeLazy { inflateBinding(this) }

    /**
     * Kept so that the next setData can clear the load this target belongs to before starting
     * another one.
     */
    private var avatarTarget: CustomTarget<Bitmap>? = null
    private var cpAvatarTarget: CustomTarget<Bitmap>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.chatroom_dan_cp_msg_view, this, true)
        with(binding){
            // A 100dp radius gives fully rounded ends for any height up to 200dp.
            ctlContent.setShapeBackground(
                radius = 100.dp,
                fillColor = ContextCompat.getColor(context, hb.xstyle.R.color.W0)
            )
        }
    }

    fun setData(bean: ChatRoomDanMuNormalMsgBean?){
        // A null bean or null data returns early and leaves the avatars and text already shown in
        // place.
        bean ?: return
        val data = bean.data ?: return
        // Any exception thrown while starting the load is caught, so the other avatar and the text
        // are still set.
        runCatching {
            // Clearing the old target cancels its pending request, so a slow earlier load cannot
            // paint over this one.
            Glide.with(binding.ivAvatar).clear(avatarTarget)
            avatarTarget = Glide.with(binding.ivAvatar).asBitmap().circleCrop().placeholder(com.hb.base.R.drawable.avatar_placeholder).load(ChatWebpUtil.getFullUrl(data.avatar, ChatHostHelper.getUserAlbumUrl2())).into(object : CustomTarget<Bitmap>(){
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    with(binding){
                        if (resource.isValid()) {
                            ivAvatar.setImageBitmap(resource)
                        }
                    }
                }

                // Left empty, so the last bitmap stays on the view after a clear. A CustomTarget
                // also shows no placeholder by itself.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })
        }
        runCatching {
            Glide.with(binding.ivCpAvatar).clear(cpAvatarTarget)
            // A missing cpUserInfo becomes an empty avatar path; the load still runs instead of
            // being skipped.
            cpAvatarTarget = Glide.with(binding.ivCpAvatar).asBitmap().circleCrop().placeholder(com.hb.base.R.drawable.avatar_placeholder).load(ChatWebpUtil.getFullUrl(data.cpUserInfo?.avatar.orEmpty(), ChatHostHelper.getUserAlbumUrl2())).into(object : CustomTarget<Bitmap>(){
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    with(binding){
                        if (resource.isValid()) {
                            ivCpAvatar.setImageBitmap(resource)
                        }
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })
        }
        binding.tvCpContent.text = data.cpContent
    }

    companion object{

        private fun inflateBinding(view: ChatRoomCPDanMuView): ChatroomDanCpMsgViewBinding{
            return ChatroomDanCpMsgViewBinding.bind(view)
        }

    }
}
