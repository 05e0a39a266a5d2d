/*
 * Shows a user's tribe card in a chat room. setData sends a bean whose haveFamily is true to
 * bindTribeInfo, which fills the cover icon, background image, name, role tag, member count, level
 * gradient and level view. Any other bean, null included, goes to setNoTribeState, which hides the
 * info group and shows the description, then sets the invite text, icon and enter arrow according
 * to isMe and isOwner. Both paths switch the same child views, so each path sets the visibility it
 * relies on. The level gradient and its colors stay in fields between calls.
 */
package com.pridatra.chatroom.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hb.lib.base.extension.colorOf
import com.hb.lib.base.extension.drawableOf
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.stringOf
import com.hb.lib.base.extension.toDpFloat
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoCardTribeInfoBean
import com.pridatra.chatroom.databinding.ChatroomUserTribeInfoCardViewBinding
import com.pridatra.common.api.R
import hb.kotlin_extension.gone
import hb.kotlin_extension.setLeftDrawable
import hb.kotlin_extension.visible
import hb.utils.ColorUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils

class ChatRoomUserTribeInfoCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    /**
     * Binds to this view itself, so it only works once the layout has been inflated into it; the
     * lazy delegate holds off the lookup until first use.
     */
    private val mBinding: ChatroomUserTribeInfoCardViewBinding by lazy {
        ChatroomUserTribeInfoCardViewBinding.bind(this)
    }
    private var tribeInfoBean: ChatRoomUserInfoCardTribeInfoBean? = null

    /**
     * These start as null and 0, so until a listed level arrives, setLevelBg sets a null
     * background on levelBgView.
     */
    private var levelBackground: Drawable? = null
    private var startColor: Int = 0
    private var endColor: Int = 0


    init {
        // Kotlin runs init blocks and property initializers in declaration order, so this
        // inflation happens before defaultEnterDrawable first touches mBinding.
        LayoutInflater.from(context).inflate(com.pridatra.chatroom.R.layout.w5, this, true)
    }

    // The enter icon from the layout, restored when a tribe is shown.
    private val defaultEnterDrawable: Drawable? = mBinding.ivEnter.drawable


    /**
     * Expects a bean with haveFamily true. It undoes the no-tribe state field by field, putting
     * back the default enter icon because setNoTribeState may have replaced it for owners.
     */
    private fun bindTribeInfo(data: ChatRoomUserInfoCardTribeInfoBean) {
        mBinding.mIvIcon.visible()
        mBinding.mTvDesc.gone()
        mBinding.ivEnter.visible()
        mBinding.ivEnter.setImageDrawable(defaultEnterDrawable)
        mBinding.mInfoGroup.visible()

        // The same cover URL feeds both this icon and the background image below, run through
        // different ChatWebpUtil formatters. A null URL is passed as an empty string.
        mBinding.mIvIcon.loadImage(
            ChatWebpUtil.formatCoverUrl(data.tribeInfo?.coverUrl ?: "", "COMMON_PUBLIC"),
            radius = 4,
            placeholder = R.drawable.Vb.drawableOf(context),
            borderWidth = SizeUtils.dpToPx(0.5f),
            borderColor = hb.xstyle.R.color.X1.colorOf(context)
        )

        (data.tribeLevelInfo?.level ?: 100).let {
            // A missing level falls back to 100, so a tribe without level info gets that case's
            // gradient.
            setLevelBg(it)
        }

        mBinding.ivBg.loadImage(
            ChatWebpUtil.formatBackgroundUrl(data.tribeInfo?.coverUrl ?: "", "COMMON_PUBLIC"),
            radius = 8,
            centerCrop = true
        )

        mBinding.tvTribeName.visibility = View.VISIBLE
        mBinding.tvTribeName.text = data.tribeInfo?.name

        // A null role becomes 0, which hides the role tag.
        val tag = data.memberRole ?: 0
        setFamilyRole(tag)



        // For example, memberNumber 12 and fullMemberNumber 50 show as "12/50"; either null shows
        // as 0.
        mBinding.tvMemberCount.text = "${
        (data.tribeInfo?.memberNumber ?: 0)
        }/${(data.tribeInfo?.fullMemberNumber ?: 0)}"

        // The level view is reset before the new level info is set on it.
        mBinding.levelView.resetLevel()

        mBinding.levelView.setTaillightInfo(data.tribeLevelInfo, 1000, false)

    }


    // 按家族等级设置渐变背景，未知等级沿用上一次的背景
    private fun setLevelBg(level: Int) {

        // Each listed level builds a new top-to-bottom gradient with 8dp corners from its two
        // colors and also stores those colors in the fields.
        when (level) {
            100 -> {

                this.startColor = ColorUtils.parseColor("#977068")
                this.endColor = ColorUtils.parseColor("#744439")

                levelBackground = GradientDrawable().apply {
                    cornerRadius = 8.toDpFloat()
                    colors = intArrayOf(startColor, endColor)
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
            }

            200 -> {
                this.startColor = ColorUtils.parseColor("#ADB1C5")
                this.endColor = ColorUtils.parseColor("#545C8B")

                levelBackground = GradientDrawable().apply {
                    cornerRadius = 8.toDpFloat()
                    colors = intArrayOf(startColor, endColor)
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
            }

            300 -> {
                this.startColor = ColorUtils.parseColor("#EAB739")
                this.endColor = ColorUtils.parseColor("#C6622F")

                levelBackground = GradientDrawable().apply {
                    cornerRadius = 8.toDpFloat()
                    colors = intArrayOf(startColor, endColor)
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
            }

            400 -> {
                this.startColor = ColorUtils.parseColor("#A1BA24")
                this.endColor = ColorUtils.parseColor("#0A886A")

                levelBackground = GradientDrawable().apply {
                    cornerRadius = 8.toDpFloat()
                    colors = intArrayOf(startColor, endColor)
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
            }

            500 -> {
                this.startColor = ColorUtils.parseColor("#9818AC")
                this.endColor = ColorUtils.parseColor("#5030B4")

                levelBackground = GradientDrawable().apply {
                    cornerRadius = 8.toDpFloat()
                    colors = intArrayOf(startColor, endColor)
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
            }

            600 -> {
                this.startColor = ColorUtils.parseColor("#1D1C1C")
                this.endColor = ColorUtils.parseColor("#8A5700")

                levelBackground = GradientDrawable().apply {
                    cornerRadius = 8.toDpFloat()
                    colors = intArrayOf(startColor, endColor)
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
            }
        }

        // This runs even when no case matched, so levelBgView gets whatever drawable the field
        // still holds.
        mBinding.levelBgView.background = levelBackground
    }

    /**
     * 设置 Tag 标签
     */
    fun setFamilyRole(tag: Int) {
        // Each of tags 1 to 3 shows the tag with its own left icon and string. Any value other
        // than 0 to 3 leaves tvFamilyRole exactly as the previous call set it.
        when (tag) {
            0 -> {
                mBinding.tvFamilyRole.gone()
            }

            1 -> {
                mBinding.tvFamilyRole.visible()
                mBinding.tvFamilyRole.setLeftDrawable(com.hb.base.R.drawable.I0)
                mBinding.tvFamilyRole.text = hb.hwsj.module_str.R.string.R5.stringOf(context)
            }

            2 -> {
                mBinding.tvFamilyRole.visible()
                mBinding.tvFamilyRole.setLeftDrawable(com.hb.base.R.drawable.H0)
                mBinding.tvFamilyRole.text = hb.hwsj.module_str.R.string.c7.stringOf(context)
            }

            3 -> {
                mBinding.tvFamilyRole.visible()
                mBinding.tvFamilyRole.setLeftDrawable(com.hb.base.R.drawable.J0)
                mBinding.tvFamilyRole.text = hb.hwsj.module_str.R.string.w5.stringOf(context)
            }
        }
    }


    fun setData(data: ChatRoomUserInfoCardTribeInfoBean?, isMe: Boolean, isOwner: Boolean = false) {
        this.tribeInfoBean = data
        // Comparing with != true sends both a null bean and a null haveFamily to the no-tribe
        // path.
        if (data?.haveFamily != true) {
            // 没有家族
            setNoTribeState(data, isMe, isOwner)
        } else {
            bindTribeInfo(data)
        }

    }

    /**
     * Public, so callers can force the no-tribe layout directly. It first hides the enter arrow
     * and info group and shows the description; each branch then adjusts the rest.
     */
    fun setNoTribeState(
        data: ChatRoomUserInfoCardTribeInfoBean?,
        isMe: Boolean,
        isOwner: Boolean = false
    ) {
        mBinding.ivEnter.gone()
        mBinding.mInfoGroup.gone()
        mBinding.mTvDesc.visible()

        // For the user's own card, the invite text is shown with its own color and the icon and
        // role tag are hidden.
        if (isMe) {
            // 家族邀请
            mBinding.tvInvite.setTextColor(hb.xstyle.R.color.z1.colorOf(context))
            mBinding.tvInvite.text = resources.getString(hb.hwsj.module_str.R.string.uz)
            mBinding.tvInvite.visible()

            mBinding.mIvIcon.gone()

            mBinding.tvFamilyRole.gone()

            mBinding.mTvDesc.text = resources.getString(hb.hwsj.module_str.R.string.t6)
            mBinding.mTvDesc.setTextColor(hb.xstyle.R.color.o0.colorOf(context))
        } else {
            mBinding.tvFamilyRole.gone()
            // For an owner, this branch leaves the icon's visibility unchanged.
            if (!isOwner){
                mBinding.mIvIcon.visible()
            }
            mBinding.mTvDesc.text = StringUtils.getString(hb.hwsj.module_str.R.string.T6)
            // The invite text is shown only when the bean has myTribeInfo and the viewer is not
            // the owner; otherwise its visibility is left as it was.
            val canApply = data?.myTribeInfo != null
            if (canApply && !isOwner){
                mBinding.tvInvite.visible()
            }

            if (isOwner) {
                // Owners get the enter arrow back with a different drawable; a later bindTribeInfo
                // restores defaultEnterDrawable.
                mBinding.ivEnter.visible()
                mBinding.ivEnter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.y2))
            }
        }
    }
}
