/*
 * Shows a chat room's id either as plain text or, when a bright id is given, as a group with an
 * icon, an asynchronously loaded nine-patch background and an optional PAG sweep light. bindRoomId
 * picks the branch and stops the sweep whenever it is not wanted. loadBackground wraps
 * ChatRoomIdLoadTask so that only the newest request's drawable reaches the view. pagCanPlay is
 * read only inside bindRoomId, so changing it affects the next bind, not a sweep that is already
 * playing.
 */
package com.pridatra.chatroom.view.id

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomViewIdBinding
import com.pridatra.chatroom.inter.ChatRoomIdDrawableLoaderCallback

import hb.kotlin_extension.gone
import hb.kotlin_extension.hbLazy
import hb.kotlin_extension.visible
import hb.utils.StringUtils

/**
 *    description :房间号
 */
class ChatRoomIdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var pagCanPlay = true
    /**
     * Incremented on every loadBackground call; a callback whose captured value no longer matches
     * is stale.
     */
    private var backgroundLoadToken = 0
    /**
     * Lazy so that bind() first runs after init has inflated the layout into this view, because
     * bind needs those children to be present.
     */
    private val bindingLazy = hbLazy { ChatroomViewIdBinding.bind(this) }

    private val binding: ChatroomViewIdBinding
        get() = bindingLazy.value

    init {
        // attachToRoot=true places the layout's views directly under this ConstraintLayout, where
        // bind later finds them.
        LayoutInflater.from(context).inflate(R.layout.chatroom_view_id, this, true)
    }

    /** [bindRoomId] in the form the room's top bar calls it; [effect] plays the bright id's sweep. */
    fun setRoomId(idStr: String, brightId: String?, backgroundUrl: String?, iconUrl: String?, effect: Boolean?) =
        bindRoomId(idStr, brightId, backgroundUrl, iconUrl, effect == true)

    fun setRoomLock(value: Boolean) {
        binding.ivLock.visibility = (if (value) VISIBLE else GONE)
    }

    fun setIdColor(color: Int) {
        binding.tvChatRoomId.setTextColor(color)
    }

    fun setIdSize(size: Float) {
        binding.tvChatRoomId.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setLockIcon(drawable: Drawable?) {
        binding.ivLock.setImageDrawable(drawable)
    }

    fun setPagCanPlay(value: Boolean) {
        pagCanPlay = value
    }

    fun bindRoomId(idStr: String, brightId: String?, backgroundUrl: String?, iconUrl: String?, playSweep: Boolean) {
        // A null or empty bright id falls through to the plain text branch.
        if (StringUtils.isNotEmpty(brightId.orEmpty())) {
            binding.tvChatRoomId.gone()
            binding.groupBrightId.visible()
            binding.tvBrightId.text = brightId
            binding.ivBrightIdIcon.loadImage(ChatWebpUtil.getWebpUrl(iconUrl.orEmpty(), ChatHostHelper.getCommonPublicUrl2()))
            loadBackground(
                ChatWebpUtil.getWebpUrl(
                    backgroundUrl.orEmpty(),
                    ChatHostHelper.getCommonPublicUrl2()
                ),
                object : ChatRoomIdDrawableLoaderCallback {
                    override fun onDrawableLoaded(drawable: NinePatchDrawable?) {
                        // A null drawable keeps whatever background was set before.
                        if (drawable != null) {
                            binding.ivChatIdBg.background = drawable
                            LayoutDirectionUtil.applyLayoutDirection(binding.ivChatIdBg)
                        }
                    }
                })
            if (pagCanPlay && playSweep) {
                binding.pagSweepLight.apply {
                    apply {
                        setPagPathAssets("pag/chat_room_id_sweep_light.pag")
                        setScaleMode(1)
                        setRepeatCount(-1)
                        prepare()
                        alpha = 0.5f
                        play()
                    }
                }
            } else {
                binding.pagSweepLight.stop()
            }
        } else {
            binding.pagSweepLight.stop()
            binding.groupBrightId.gone()
            binding.tvChatRoomId.visible()
            // In RTL the text aligns to the view's end but keeps left-to-right direction, so the
            // id's characters are not reordered.
            if (LayoutDirectionUtil.isRtl()) {
                binding.tvChatRoomId.textAlignment = TEXT_ALIGNMENT_VIEW_END
                binding.tvChatRoomId.textDirection = View.TEXT_DIRECTION_LTR
            }
            binding.tvChatRoomId.text = idStr
        }
    }

    fun flipLockIcon() {
        binding.ivLock.rotationY = 180f
    }

    fun loadBackground(url: String?, callback: ChatRoomIdDrawableLoaderCallback?) {
        // Always centered at the task's default 50dp by 16dp size; the result arrives
        // asynchronously through the callback.
        // Only the most recent request's result is delivered.
        val token = ++backgroundLoadToken
        // run() is called directly, so the load starts at once on the caller's thread. An empty
        // URL produces no callback, yet the token still advances, so an older pending result is
        // dropped as well.
        ChatRoomIdLoadTask(url, true, object : ChatRoomIdDrawableLoaderCallback {
            override fun onDrawableLoaded(drawable: NinePatchDrawable?) {
                // Example: calls A then B set the token to 1 and then 2; if A's drawable arrives
                // after B began, 1 != 2 and A's result is discarded.
                if (token == backgroundLoadToken) {
                    callback?.onDrawableLoaded(drawable)
                }
            }
        }).run()
    }

}
