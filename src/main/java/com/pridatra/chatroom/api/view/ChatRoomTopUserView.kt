/*
 * Renders one ranked avatar: a frame chosen by place, a round count badge and a clickable avatar
 * image. The view inflates its layout into itself at construction and binds lazily. Callers first
 * configure frames, avatar size or placeholder, then call setData for each user, either directly
 * or through setUserData. Frame resources and the click callback are stored fields, read when
 * setData runs or when the avatar is tapped.
 */
package com.pridatra.chatroom.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.toPx
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.common.api.R
import com.pridatra.common.api.databinding.ChatroomViewTopUserBinding
import hb.drawable.shape.extend.niceBackground
import hb.utils.ColorUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils

class ChatRoomTopUserView @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyle : Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Lazy so that bind(this) first runs after init has inflated the children it looks up.
     */
    private val binding : ChatroomViewTopUserBinding by lazy { ChatroomViewTopUserBinding.bind(this) }

    var viewClickListener : ((String) -> Unit)? = null

    /**
     * Defaults for places 0, 1 and 2; setFrameResources replaces them, and the change shows only
     * on the next setData call.
     */
    private var firstFrameRes = R.drawable.e9
    private var secondFrameRes = R.drawable.i9
    private var thirdFrameRes = R.drawable.g9

    init{
        // Attaching to this view makes the inflated children its own, which the binding relies on.
        LayoutInflater.from(context).inflate(R.layout.D, this, true)
    }

    /**
     * Places 0 to 2 get their own frame and badge color. Any other type hides the frame with
     * INVISIBLE, so the avatar keeps its position, and uses a theme color for the badge.
     */
    fun setData(type : Int, avatarUrl : String, number : Int, userUUid : String, isClickLogin : Boolean = true) {
        when(type) {
            0-> {
                binding.ivAvatarFrame.setImageResource(firstFrameRes)
                binding.ivAvatarFrame.visibility = View.VISIBLE
                binding.tvNumber.niceBackground(
                    cornerRadius = 100.dp,
                    backgroundColor = ColorUtils.parseColor("#FF9D00")
                )
            }
            1->{
                binding.ivAvatarFrame.setImageResource(secondFrameRes)
                binding.ivAvatarFrame.visibility = View.VISIBLE
                binding.tvNumber.niceBackground(
                    cornerRadius = 100.dp,
                    backgroundColor = ColorUtils.parseColor("#709FEB")
                )
            }
            2->{
                binding.ivAvatarFrame.setImageResource(thirdFrameRes)
                binding.ivAvatarFrame.visibility = View.VISIBLE
                binding.tvNumber.niceBackground(
                    cornerRadius = 100.dp,
                    backgroundColor = ColorUtils.parseColor("#E39579")
                )
            }
            else->{
                binding.ivAvatarFrame.visibility = View.INVISIBLE
                binding.tvNumber.niceBackground(
                    cornerRadius = 100.dp,
                    backgroundColor = ContextCompat.getColor(context, hb.xstyle.R.color.c0)
                )
            }
        }
        // Counts above 9 let the badge wrap its text with small padding, so 12 grows to fit its
        // two digits, while 1 to 9 sit in a fixed 10dp square.
        if(number > 9) {
            binding.tvNumber.setPaddingRelative(2.dpToPx(), 1.dpToPx(), 2.dpToPx(), 1.dpToPx())
            binding.tvNumber.updateLayoutParams {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }else {
            binding.tvNumber.setPaddingRelative(0,0,0,0)
            binding.tvNumber.updateLayoutParams {
                width = SizeUtils.dp2px(10f)
                height = SizeUtils.dp2px(10f)
            }
        }
        // Zero or negative counts hide the badge, though its text is still set.
        binding.tvNumber.visibility = if(number <= 0) View.GONE else View.VISIBLE
        binding.tvNumber.text = NumberFormatUtil.formatCount(number)

        binding.viewAvatar.loadImage(ChatWebpUtil.getWebpUrl(avatarUrl, ChatHostHelper.getBaseUserImageUrl()))

        // With isClickLogin false no listener is installed here; a tap with a blank userUUid is
        // ignored.
        if(isClickLogin) {
            binding.root.setOnClickListener {
                when {
                    StringUtils.isBlank(userUUid) -> {
                    }
                    else -> {
                        viewClickListener?.invoke(userUUid)
                    }
                }
            }
        }
    }

    /** [rank] counts from 1 (the top contributor); [setData] takes the 0-based place. */
    fun setUserData(rank: Int, avatarUrl: String, number: Int, userUUid: String) =
        setData(rank - 1, avatarUrl, number, userUUid)

    /**
     * The var viewClickListener already generates a JVM setter with this name and signature, so
     * this function needs a different JVM name to compile.
     */
    @JvmName("setViewClickCallback")
    fun setViewClickListener(listener: ((String) -> Unit)?) {
        viewClickListener = listener
    }

    fun setFrameResources(firstRes : Int, secondRes : Int, thirdRes : Int) {
        this.firstFrameRes = firstRes
        this.secondFrameRes = secondRes
        this.thirdFrameRes = thirdRes
    }

    /**
     * Sizes are given in dp and converted with toPx; the avatar becomes a size-by-size square with
     * 2dp right and bottom margins.
     */
    fun setAvatarSize(size : Int, innerSize : Int, shape : Int) {
        binding.ivAvatarFrame.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = innerSize.toPx(context)
            height = shape.toPx(context)
        }
        binding.viewAvatar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = size.toPx(context)
            height = size.toPx(context)
            setMargins(0, 0, 2.dpToPx(), 2.dpToPx())
        }
    }

    fun setAvatarPlaceHolder(@DrawableRes placeholder : Int) {
        binding.viewAvatar.setPlaceholderImage(placeholder)
    }
}
