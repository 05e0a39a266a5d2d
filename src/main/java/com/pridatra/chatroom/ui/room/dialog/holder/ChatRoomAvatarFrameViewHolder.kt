/*
 * Binds one dress item, an avatar frame or a title, in a selectable grid: name, icon sized by
 * type, remaining time or "forever", price, and a used-check icon. Title items (type 3) may hide
 * the plain icon and show newTitleView instead, either with the user's custom text and background
 * or with an effects id. Taps on the check icon report the item and its current adapter position
 * through itemClickListener after passing a debounce check on a shared ClickMethodProxy.
 * updateUsedIcon lets the owner flip the check icon without a full rebind.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.dp
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomDressBean
import com.pridatra.chatroom.databinding.ChatroomItemAvatarFrameBinding
import com.sunyuan.debounce.lib.MethodHookParam

import hb.common.helper.ServerTime
import hb.kotlin_extension.clearDrawables
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.isNull
import hb.kotlin_extension.setStartDrawable
import hb.kotlin_extension.visible
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder

class ChatRoomAvatarFrameViewHolder(
    parent: ViewGroup
) : XBaseViewHolder<ChatRoomDressBean>(parent, R.layout.chatroom_item_avatar_frame) {

    /**
     * Set by the owning adapter; while null, taps on the check icon do nothing.
     */
    var itemClickListener: ((ChatRoomDressBean, Int) -> Unit)? = null

    private val binding: ChatroomItemAvatarFrameBinding by lazy {
        ChatroomItemAvatarFrameBinding.bind(
            itemView
        )
    }

    /**
     * Swaps only the check drawable, so selection can change without reloading the icon or
     * recomputing times.
     */
    fun updateUsedIcon(isUsed: Boolean) {
        binding.ivUsed.setImageResource(
            if (isUsed)
                com.hb.base.R.drawable.ic_check_selected
            else
                com.hb.base.R.drawable.ic_check_normal
        )
    }

    override fun onBindView(item: ChatRoomDressBean?) {

        // A null item returns early and leaves all views as last bound.
        item ?: return

        binding.tvName.text = item.dressName

        binding.ivIcon.apply {
            // The icon's size and margin are rewritten on every bind, so a recycled holder never
            // keeps a title's size for a frame. Example: type 3 gets height 40dp and top margin
            // 49dp; any other type gets 90dp and 24dp.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = when (item.type) {
                    3 -> {
                        40.dp()
                    }

                    else -> {
                        90.dp()
                    }
                }
                val topMargin = when (item.type) {
                    3 -> {
                        49.dp()
                    }

                    else -> {
                        24.dp()
                    }
                }

                this.topMargin = topMargin
            }
        }

        binding.ivIcon.loadImage(ChatWebpUtil.webpGif(item.dressIcon ?: "", "COMMON_PUBLIC"))

        binding.ivUsed.setImageDrawable(
            if (item.isUsed == true)
                ContextCompat.getDrawable(itemView.context, com.hb.base.R.drawable.ic_check_selected)
            else
                ContextCompat.getDrawable(itemView.context, com.hb.base.R.drawable.ic_check_normal)
        )



        // Category 0 shows a countdown with a clock icon: expiredTime minus server time,
        // formatted. Example: 90,000 ms left is passed on as 90000. Every other category clears
        // the drawable and shows "forever".
        when (item.category) {
            0 -> {
                binding.tvContent.text =
                    NumberFormatUtil.formatRemainingTime(item.expiredTime - ServerTime.currentTimeMillis())
                binding.tvContent.apply {
                    setStartDrawable(
                        com.pridatra.common.api.R.drawable.ic_clock,
                        gapPadding = 3.dp()
                    )
                }
            }

            else -> {
                binding.tvContent.clearDrawables()
                binding.tvContent.text = itemView.context.getString(hb.hwsj.module_str.R.string.forever)
            }
        }

        // INVISIBLE, not GONE, keeps the price slot's space when there is no price; the text still
        // formats 0 so it is never stale.
        binding.tvPrice.visibility = if (item.price.isNull()) View.INVISIBLE else View.VISIBLE
        binding.tvPrice.text =
            NumberFormatUtil.formatPrice(StringUtils.formatNumber((item.price ?: 0L).toString()))

        // Both views are reset before the type switch, because only some branches change them.
        binding.newTitleView.gone()
        binding.ivIcon.visible()
        when (item.type) {
            2 -> {
                binding.diyContentView.text = item.diyInfo?.content ?: ""
                binding.diyContentView.visibility =
                    if (item.supportDiy()) View.VISIBLE else View.GONE
            }

            // With custom support, the title is built from the user's content and background and
            // replaces the plain icon, which stays INVISIBLE to keep its layout space.
            3 -> {
                if (item.supportDiy()) {
                    binding.newTitleView.bindTitle(
                        iconUrl = item.dressIcon.orEmpty(),
                        newTitlePreInit = true,
                        content = item.diyInfo?.content.orEmpty(),
                        textBgUrl = item.diyInfo?.background.orEmpty()
                    )

                    binding.newTitleView.visible()
                    binding.ivIcon.invisible()
                } else {
                    binding.newTitleView.gone()
                    // Without custom support, the title view is shown only when an effects id
                    // exists; otherwise the plain icon set visible above remains.
                    if (item.dressEffectsId != null) {
                        binding.newTitleView.bindTitle(
                            iconUrl = item.dressIcon.orEmpty(),
                            newTitlePreInit = false,
                            effectsId = item.dressEffectsId?.toString(),
                            effectsContent = item.dressContent
                        )

                        binding.newTitleView.visible()
                        binding.ivIcon.invisible()
                    }
                }

                binding.diyContentView.gone()
            }

            else -> {
                binding.diyContentView.gone()
            }
        }

        binding.ivUsed.setOnClickListener { v ->
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy!!
                    .debounceOnClick(
                        MethodHookParam.b(
                            "com/pridatra/chatroom/ui/room/dialog/holder/ChatRoomAvatarFrameViewHolder",
                            "onBindView\$lambda\$3\$lambda\$2",
                            arrayOf<Any>(v)
                        )
                    )
            ) {
                return@setOnClickListener
            }
            // bindingAdapterPosition is read at tap time, so the position matches the adapter even
            // if items moved after binding.
            itemClickListener?.invoke(
                item,
                bindingAdapterPosition
            )
        }
    }

    companion object {
        /**
         * Static, so all instances of this holder share one proxy, created on the first tap.
         */
        @JvmField
        var clickProxy: ClickMethodProxy? = null
    }
}
