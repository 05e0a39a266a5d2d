/*
 * Shows a user's tribe card. updateTribeInfo decides from the bean's haveFamily flag whether the
 * view is shown or hidden. When it is shown, bindTribeInfo fills in the name, the cover and the
 * two level images. It then calls setLevelBg, which paints a rounded top-to-bottom gradient chosen
 * by the tribe level. The view binding is created lazily, after init has inflated the layout into
 * this view. The level gradient and its two colors are kept in fields between calls.
 */
package com.pridatra.chatroom.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoCardTribeInfoBean
import com.pridatra.chatroom.databinding.ChatroomDetailTribeInfoViewBinding
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.utils.ColorUtils

class ChatRoomDetailTribeInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * bind looks up child views that are already attached, so its first use has to come after init
     * inflates the layout; every call from outside the constructor satisfies this.
     */
    private val binding: Lazy<ChatroomDetailTribeInfoViewBinding> =
        lazy {
            ChatroomDetailTribeInfoViewBinding.bind(this)
        }

    private val mBinding: ChatroomDetailTribeInfoViewBinding get() = binding.value

    /**
     * Overwritten on each updateTribeInfo call, even when the bean is null.
     */
    private var tribeInfoBean: ChatRoomUserInfoCardTribeInfoBean? = null

    /**
     * The last gradient built by setLevelBg. It stays null until a known level arrives, so an
     * unknown level on the first call sets a null background on bgTribeInfoRoot.
     */
    private var levelBackground: Drawable? = null
    /**
     * The start and end colors of the most recently matched level, kept alongside levelBackground.
     */
    private var startColor: Int = 0
    private var endColor: Int = 0

    init {
        // With attachToRoot true, the inflated views become direct children of this
        // ConstraintLayout, which is what the lazy bind(this) expects.
        LayoutInflater.from(context)
            .inflate(R.layout.chatroom_detail_tribe_info_view, this, true)
    }

    // Gradient background per tribe level; unknown levels keep the previous background.
    private fun setLevelBg(level: Int) {
        // Each matched level builds a fresh GradientDrawable with 8 dp corners and its two colors
        // running top to bottom. For example, level 300 yields a new drawable from its first color
        // to its second, replacing any earlier one.
        when (level) {
            100 -> {
                startColor = ColorUtils.parseColor("#977068")
                endColor = ColorUtils.parseColor("#744439")
                levelBackground = GradientDrawable().apply {
                    cornerRadius = 8.dp2px().toFloat()
                    colors = intArrayOf(startColor, endColor)
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
            }
            200 -> {
                startColor = ColorUtils.parseColor("#ADB1C5")
                endColor = ColorUtils.parseColor("#545C8B")
                levelBackground = GradientDrawable().apply {
                    cornerRadius = 8.dp2px().toFloat()
                    colors = intArrayOf(startColor, endColor)
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
            }
            300 -> {
                startColor = ColorUtils.parseColor("#EAB739")
                endColor = ColorUtils.parseColor("#C6622F")
                levelBackground = GradientDrawable().apply {
                    cornerRadius = 8.dp2px().toFloat()
                    colors = intArrayOf(startColor, endColor)
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
            }
            400 -> {
                startColor = ColorUtils.parseColor("#A1BA24")
                endColor = ColorUtils.parseColor("#0A886A")
                levelBackground = GradientDrawable().apply {
                    cornerRadius = 8.dp2px().toFloat()
                    colors = intArrayOf(startColor, endColor)
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
            }
            500 -> {
                startColor = ColorUtils.parseColor("#9818AC")
                endColor = ColorUtils.parseColor("#5030B4")
                levelBackground = GradientDrawable().apply {
                    cornerRadius = 8.dp2px().toFloat()
                    colors = intArrayOf(startColor, endColor)
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
            }
            600 -> {
                startColor = ColorUtils.parseColor("#1D1C1C")
                endColor = ColorUtils.parseColor("#8A5700")
                levelBackground = GradientDrawable().apply {
                    cornerRadius = 8.dp2px().toFloat()
                    colors = intArrayOf(startColor, endColor)
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
            }

        }
        // This runs even when no branch matched, so the previous drawable is assigned again.
        mBinding.bgTribeInfoRoot.background = levelBackground
    }

    private fun bindTribeInfo(bean: ChatRoomUserInfoCardTribeInfoBean) {
        // The info group is made visible before any of its content is bound.
        mBinding.mInfoGroup.show()
        // A missing tribeLevelInfo or level falls back to 100, so such a bean gets the first
        // gradient rather than keeping an older one.
        val tribeLevel = bean.tribeLevelInfo?.level ?: 100
        this.setLevelBg(level = tribeLevel)
        mBinding.ivBg.apply {
            // A null cover URL becomes an empty string before conversion. The cover is drawn with
            // a corner radius of 14 and plays animated content.
            loadImage(ChatWebpUtil.coverWebpUrl(bean.tribeInfo?.coverUrl ?: "", "COMMON_PUBLIC"),
                roundingRadius = 14, autoPlay = true)
        }
        mBinding.tvTribeName.visibility = View.VISIBLE
        // With a null tribe name the text view shows nothing.
        mBinding.tvTribeName.text = bean.tribeInfo?.name
        // The same levelPic value feeds both level views: it is converted once with iconWebpUrl
        // here and once with levelWebpUrl below.
        mBinding.ivTribeSmallLevel.apply {
            loadImage(ChatWebpUtil.iconWebpUrl(bean.tribeLevelInfo?.levelPic
                ?: "", "COMMON_PUBLIC"), autoPlay = true)
        }
        mBinding.ivTribeLevel.apply {
            loadImage(ChatWebpUtil.levelWebpUrl(bean.tribeLevelInfo?.levelPic
                ?: "", "COMMON_PUBLIC"), autoPlay = true)
        }
    }

    fun updateTribeInfo(
        bean: ChatRoomUserInfoCardTribeInfoBean?, refresh: Boolean,
        isResidentRoom: Boolean = false
    ) {
        this.tribeInfoBean = bean
        // Only a non-null bean whose haveFamily is exactly true shows the card. A null bean, or
        // haveFamily of false or null, hides it and leaves earlier bound content in place.
        if (bean != null && bean.haveFamily == true) {
            this.show()
            bindTribeInfo(bean)
        } else {
            this.hide()
        }
    }

}
