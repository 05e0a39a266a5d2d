/*
 * Renders a jackpot chat message when the bean's msgContentBean is a ChatRoomJackpotMsgBean. The
 * status picks an icon and, for status 3, shows the sender's avatar. The message text then has its
 * placeholders filled from params and gets styled spans through highLight, in two passes over the
 * same list. A tap on the gift area reads giftUuid from the bean's giftInfo JSON and passes it to
 * the callback stored by setOnGiftClickListener. That callback is read at tap time, so it can be
 * set before or after binding.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.view.GlideImageSpan
import com.hb.lib.base.view.highLight
import com.hb.lib.base.view.span.HighlightSpan
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomJackpotMsgBean
import com.pridatra.chatroom.databinding.ChatroomMsgJackpotItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import hb.kotlin_extension.gone
import hb.kotlin_extension.show
import hb.utils.ColorUtils
import hb.utils.StringUtils
import org.json.JSONObject

class ChatRoomMsgJackpotViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.chatroom_msg_jackpot_item) {

    /**
     * Gift click callback. While it is null, taps on the gift area do nothing.
     */
    private var onGiftClick: ((String) -> Unit)? = null
    fun setOnGiftClickListener(listener: ((String) -> Unit)?) {
        this.onGiftClick = listener
    }

    private val binding by lazy {
        ChatroomMsgJackpotItemBinding.bind(itemView)
    }

    /**
     * Gives the base holder ivAvatar as this row's avatar view.
     */
    override fun getAvatarView(): View
    {
            return binding.ivAvatar
        }

    override fun onBindView(bean: ChatRoomBaseIMBean?) {
        super.onBindView(bean)
        // super.onBindView still runs for a null bean. Only the jackpot-specific views are
        // skipped.
        bean ?: return
        val temp = bean.msgContentBean
        // Other content types leave every view in this holder as it was.
        if (temp is ChatRoomJackpotMsgBean) {
            // Hidden by default so that a row recycled from status 3 does not keep an avatar.
            binding.ivAvatar.gone()
            binding.tvMsg.text = temp.message
            // Status values other than 1 to 4 match no branch and leave ivStatus unchanged.
            when (temp.status) {
                1, 2, 4 -> {
                    binding.ivStatus.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            com.hb.lib.gift.R.drawable.ic_jackpot_status
                        )
                    )
                }
                3 -> {
                    binding.ivStatus.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            com.hb.lib.gift.R.drawable.ic_jackpot_status_avatar
                        )
                    )
                    // A missing avatar is passed to wrapUrl as an empty string with "USER_ALBUM".
                    binding.ivAvatar.loadImage(
                        ChatWebpUtil.wrapUrl(
                            bean.accountInfoBean?.avatar ?: "",
                            "USER_ALBUM"
                        )
                    )
                    binding.ivAvatar.show()
                }
            }
            try {
                val spannableStringBuilder = SpannableStringBuilder()
                // First pass, filling placeholders. For example, the message "Win {n}" with a
                // param whose layerName is "{n}", layerType "interText" and value "500" becomes
                // "Win 500". Params with a blank layerName are skipped.
                var original: String? = temp.message
                // 用参数值替换消息中的占位符
                temp.params?.forEach {
                    val layerName = it.layerName ?: ""
                    if (StringUtils.isNotSpace(layerName)) {
                        if (it.layerType == "image") {
                            // Image placeholders are replaced by themselves, so the layerName text
                            // stays in the message for the image span that the second pass adds.
                            original = original?.replace(layerName, it.layerName ?: "")
                        } else if (it.layerType == "timestamp") {
                            // Timestamp placeholders get the message's time field as a plain
                            // number string, and the second pass searches for that same string.
                            original = original?.replace(
                                layerName,
                                temp.time.toString(),
                                ignoreCase = false
                            )
                        } else {
                            original = original?.replace(layerName, it.value ?: "", ignoreCase = false)
                        }
                    }
                }
                spannableStringBuilder.append(original)
                // 按参数类型给对应文本加高亮或图片
                temp.params?.forEach {
                    val text = it.value ?: ""
                    if (it.layerType == "interText") {
                        if (StringUtils.isNotSpace(it.textColor)) {
                            // The search uses the filled value, not the placeholder, so with the
                            // example above highLight receives "500".
                            spannableStringBuilder.highLight(
                                text,
                                initSpan = { _ ->
                                    HighlightSpan(ColorUtils.parseColor(it.textColor))
                                }
                            )
                        }
                    } else if (it.layerType == "timestamp") {
                        if (StringUtils.isNotSpace(it.textColor)) {
                            spannableStringBuilder.highLight(
                                temp.time.toString(),
                                initSpan = { _ ->
                                    HighlightSpan(ColorUtils.parseColor(it.textColor))
                                }
                            )
                        }
                    } else if (it.layerType == "image") {
                        // "0" and "1" use bundled drawables. Any other value is treated as an
                        // image path and wrapped with "COMMON_PUBLIC". Every span is drawn 12dp
                        // square and centered.
                        when (it.value) {
                            "0" -> {
                                val temp2 = it.layerName ?: ""
                                spannableStringBuilder.highLight(temp2, initSpan = { _ ->
                                    GlideImageSpan(binding.tvMsg, com.hb.base.R.drawable.ic_jackpot_image_zero)
                                        .setRequestOptions(RequestOptions.centerCropTransform())
                                        .setAlign(GlideImageSpan.Align.CENTER)
                                        .setDrawableSize(12.dpToPx(), 12.dpToPx())
                                })
                            }
                            "1" -> {
                                val temp2 = it.layerName ?: ""
                                spannableStringBuilder.highLight(temp2, initSpan = { _ ->
                                    GlideImageSpan(binding.tvMsg, com.hb.base.R.drawable.ic_jackpot_image_one)
                                        .setRequestOptions(RequestOptions.centerCropTransform())
                                        .setAlign(GlideImageSpan.Align.CENTER)
                                        .setDrawableSize(12.dpToPx(), 12.dpToPx())
                                })
                            }
                            else -> {
                                val temp3 = it.layerName ?: ""
                                spannableStringBuilder.highLight(temp3, initSpan = { _ ->
                                    GlideImageSpan(
                                        binding.tvMsg,
                                        ChatWebpUtil.wrapUrl(it.value ?: "", "COMMON_PUBLIC")
                                    )
                                        .setAlign(GlideImageSpan.Align.CENTER)
                                        .setDrawableSize(12.dpToPx(), 12.dpToPx())
                                })
                            }
                        }
                    }
                }
                binding.tvMsg.setText(spannableStringBuilder)
                // LinkMovementMethod lets clickable spans in tvMsg receive taps. The transparent
                // highlight color hides the tint that would otherwise flash on a tap.
                binding.tvMsg.movementMethod = LinkMovementMethod.getInstance()
                binding.tvMsg.highlightColor = Color.TRANSPARENT
                binding.tvMsg.isLongClickable = false
            } catch (e: Exception) {
                // Any exception while building spans falls back to the raw message, with
                // placeholders unfilled and no styling.
                binding.tvMsg.setText(temp.message)
            }

            binding.giftClickArea.setOnClickListener(View.OnClickListener {
                try {
                    // A null giftInfo becomes an empty string, which JSONObject rejects with a
                    // JSONException that is caught below. optString returns an empty string for a
                    // missing key, so the blank check skips the callback.
                    val giftInfoJson = JSONObject(bean.giftInfo ?: "")
                    val giftUuid = giftInfoJson.optString("giftUuid")
                    if (StringUtils.isNotSpace(giftUuid)) {
                        onGiftClick?.invoke(giftUuid)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        }
    }
}
