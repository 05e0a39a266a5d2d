/*
 * Renders one room row of the hall list from a ChatRoomListBean. init inflates the layout and
 * styles the badge, level and flag views once; setData then sets or hides each part on every call,
 * so a reused row does not keep stale content. setData decides whether the online animation or the
 * primary play icon is shown, and the attach and detach callbacks read that visibility to resume
 * or pause the animation. A null bean hides most parts, blanks the count and falls back to the
 * default notice text.
 */
package com.pridatra.chatroom.view.hall

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.getColor
import com.hb.lib.base.extension.getString
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.widget.span.RadiusBackgroundSpan
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.databinding.ChatroomNewHallMainItemViewBinding
import com.pridatra.resource.R
import hb.common.data.AccountHelper
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.ColorUtils
import hb.utils.StringUtils

/**
 * 語音大廳首页列表 item
 */
class ChatRoomHallMainItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    /**
     * Resolved lazily; it is first read in init right after inflation, when the children are
     * attached.
     */
    private val binding by lazy { ChatroomNewHallMainItemViewBinding.bindViews(this) }

    init {
        LayoutInflater.from(context).inflate(com.pridatra.chatroom.R.layout.chatroom_new_hall_main_item_view, this, true)

        binding.badgeView.initStyle()
        binding.partyLevelView.applyCompactLayout(true)

        binding.ivCountryFlag.setShapeBackground(
            cornerRadius = 4.dp,
            solidColor = ContextCompat.getColor(context, R.color.colorSloth)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resume only when setData left the animation visible, which means an open room with no
        // primary play icon; detaching pauses it whatever its state.
        if (binding.onlineView.isVisible) {
            binding.onlineView.resumeAnimation()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.onlineView.pauseAnimation()
    }

    /**
     * 聊天室 列表项数据填充
     *
     * @param data ChatRoomListBean?
     */
    public fun setData(data: ChatRoomListBean?) {
        // Only an explicit true shows the group, so a null bean hides the official group.
        binding.officialRoomGroup.isVisible = data?.isOfficialRoom() == true
        binding.ivCoverImageView.loadImage(
            ChatWebpUtil.getResizedWebpUrl(
                data?.coverUrl ?: "",
                "USER_ALBUM"
            ),
            placeholder = R.color.colorPlaceholder
        )

        // The flag is hidden when the URL is null or empty, so a reused row does not keep the
        // previous flag.
        if (StringUtils.isNotEmpty(data?.nationalFlagUrl)) {
            binding.ivCountryFlag.loadUrl(
                ChatWebpUtil.getWebpUrl(
                    data?.nationalFlagUrl ?: "",
                    "COMMON_PUBLIC"
                )
            )
            binding.ivCountryFlag.visible()
        } else {
            binding.ivCountryFlag.gone()
        }

        binding.footerText.text = data?.title

        // Own room: the notice, or the default notice text, is prefixed by the my-room label plus
        // a space, and only the label gets a rounded tag span. For a 4-character label and the
        // notice "Hi", the text is 4 + 1 + 2 = 7 characters, and the span covers indexes 0 to 4.
        if (data?.userUuid == AccountHelper.getUserUuid()) {
            val title = getString(hb.hwsj.module_str.R.string.my_room_label, context)
            val showTitle = if (StringUtils.isNotEmpty(data?.notice ?: "")) {
                "$title ${data?.notice ?: ""}"
            } else {
                "$title ${getString(hb.hwsj.module_str.R.string.room_notice_default, context)}"
            }
            val spannableString = SpannableString(showTitle)

            spannableString.setSpan(
                RadiusBackgroundSpan(
                    10.dp2px(), 1.dp2px(),
                    4.dp2px(), 12.dp2px(),
                    Color.WHITE,
                    getColor(R.color.colorSlotTag, context),
                    true
                ),
                0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.titleText.text = spannableString
            // Both branches set the row background: own rooms get a two-color gradient whose
            // orientation depends on RTL, and other rooms get plain white, so a recycled row swaps
            // its background correctly.
            setShapeBackground(
                cornerRadius = 8.dp,
                gradientColors = intArrayOf(ColorUtils.parseColor("#E5FAF7"), Color.WHITE),
                gradientOrientation = if (LayoutDirectionUtil.isRtl()) 2 else 6,
                gradientUseLevel = false
            )
        } else {
            if (StringUtils.isNotEmpty(data?.notice ?: "")) {
                binding.titleText.text = data?.notice
            } else {
                binding.titleText.setText(hb.hwsj.module_str.R.string.room_notice_default)
            }
            setShapeBackground(cornerRadius = 8.dp, solidColor = Color.WHITE)
        }


        // Empty entries are dropped before indexing, so the icons shift left: ["", "a", "b"] puts
        // a in playIcon1, puts b in playIcon2 and hides playIcon3. Entries beyond the third are
        // not shown.
        val roomIconList = data?.roomIconList?.filter { StringUtils.isNotEmpty(it) }?.toList()
        if (!roomIconList.isNullOrEmpty()) {
            val oneIcon = roomIconList.getOrNull(0) ?: ""
            val twoIcon = roomIconList.getOrNull(1) ?: ""
            val threeIcon = roomIconList.getOrNull(2) ?: ""
            if (StringUtils.isNotEmpty(threeIcon)) {
                binding.playIcon3.loadImage(ChatWebpUtil.getWebpUrl(threeIcon, "COMMON_PUBLIC"), placeholder = R.color.colorPlaceholder)
                binding.playIcon3.visible()
            } else {
                binding.playIcon3.gone()
            }
            if (StringUtils.isNotEmpty(twoIcon)) {
                binding.playIcon2.loadImage(ChatWebpUtil.getWebpUrl(twoIcon, "COMMON_PUBLIC"), placeholder = R.color.colorPlaceholder)
                binding.playIcon2.visible()
            } else {
                binding.playIcon2.gone()
            }
            if (StringUtils.isNotEmpty(oneIcon)) {
                binding.playIcon1.loadImage(ChatWebpUtil.getWebpUrl(oneIcon, "COMMON_PUBLIC"), placeholder = R.color.colorPlaceholder)
                binding.playIcon1.visible()
            } else {
                binding.playIcon1.gone()
            }
        } else {
            binding.playIcon1.gone()
            binding.playIcon2.gone()
            binding.playIcon3.gone()
        }

        binding.badgeView.setTaillightInfo(data?.tribeTaillightInfo, showAnim = false)

        // The level view appears only when partyLevel is non-null; a missing icon URL is passed as
        // empty.
        if (data?.partyLevel == null) {
            binding.partyLevelView.gone()
        } else {
            binding.partyLevelView.visible()
            binding.partyLevelView.updateLevel(data?.partyLevel ?: 0, data?.partyLevelIcon ?: "")
        }

        if (StringUtils.isNotEmpty(data?.themeLabelUrl)) {
            binding.partyThemeTagView.loadImage(ChatWebpUtil.getWebpUrl(data?.themeLabelUrl ?: "", "COMMON_PUBLIC"), placeholder = R.color.colorPlaceholder)
            binding.partyThemeTagView.visible()
        } else {
            binding.partyThemeTagView.gone()
        }
        // The theme tag takes precedence: the category tag is shown only when there is no theme
        // label URL, so this check must come after the theme tag block above.
        if (binding.partyThemeTagView.visibility == View.GONE) {
            if (StringUtils.isNotEmpty(data?.categoryName)) {
                binding.categoryTagView.setCategory(
                    data?.categoryName ?: "",
                    ChatWebpUtil.getWebpUrl(data?.categoryPic ?: "", "COMMON_PUBLIC")
                )
                binding.categoryTagView.visible()
            } else {
                binding.categoryTagView.gone()
            }
        } else {
            binding.categoryTagView.gone()
        }

        // Open rooms show totalNum and either the primary play icon or the online animation, never
        // both; closed or null rooms blank the count and hide both.
        if (data?.isOpen == true) {
            binding.countText.setText(data.totalNum.toString())
            if (StringUtils.isNotEmpty(data.primaryPlayIcon)) {
                binding.mainPlayIcon.loadImage(
                    ChatWebpUtil.getWebpUrl(
                        data.primaryPlayIcon ?: "",
                        "COMMON_PUBLIC"
                    ),
                    placeholder = R.color.colorPlaceholder
                )
                binding.mainPlayIcon.visible()
                binding.onlineView.gone()
            } else {
                binding.mainPlayIcon.gone()
                // Making onlineView visible here does not resume it; in this class,
                // resumeAnimation is called only from onAttachedToWindow.
                binding.onlineView.visible()
            }
        } else {
            binding.countText.setText("")
            binding.onlineView.gone()
            binding.mainPlayIcon.gone()
        }

    }

}
