/*
 * Draws a level badge: a "Lv.N" label whose stroked background is picked by level band, plus an
 * icon loaded from a URL. Callers set the level through updateLevel, or through setTaillightInfo,
 * which adapts a tribe level bean. applyCompactLayout switches between two arrangements of label
 * and icon by rewriting their constraints. Level 0 hides the whole view, and only resetLevel makes
 * it visible again.
 */
package com.pridatra.chatroom.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.loadUrl
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.common.api.R
import com.pridatra.common.api.databinding.ChatroomViewLevelBinding
import hb.drawable.shape.extend.shapeBackground
import hb.kotlin_extension.hide
import hb.utils.ColorUtils

class ChatRoomLevelView : ConstraintLayout {

    /**
     * Lazy so that bind runs on first use, after the constructor's inflate has added the child
     * views it looks up.
     */
    private val binding: Lazy<ChatroomViewLevelBinding> = lazy {
        bindView()
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.chatroom_view_level, this, true)
    }

    private fun bindView(): ChatroomViewLevelBinding =
        ChatroomViewLevelBinding.bind(this@ChatRoomLevelView)

    /**
     * true centers the label and lays the icon over its start edge; false pins both to the
     * parent's top and start.
     */
    fun applyCompactLayout(applytoSpeaking: Boolean) {
        if (applytoSpeaking) {
            binding.value.tvLevel.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // 0 is ConstraintLayout's parent id, so pinning all four edges to it centers
                    // the label.
                    topToTop = 0
                    bottomToBottom = 0
                    startToStart = 0
                    endToEnd = 0
                    marginStart = 0
                    layoutParams = this
                }
                // The 20 dp start padding leaves room for the overlaid icon: its 4 dp margin plus
                // 14 dp width comes to 18 dp.
                setPaddingRelative(20.dp2px(context), 1.dp2px(context), 4.dp2px(context), 1.dp2px(context))
            }
            // The icon is anchored to the level label
            binding.value.ivLevel.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = 14.dp2px(context)
                    height = 14.dp2px(context)
                    marginStart = 4.dp2px(context)
                    startToStart = binding.value.tvLevel.id
                    topToTop = binding.value.tvLevel.id
                    bottomToBottom = binding.value.tvLevel.id
                    layoutParams = this

                }
            }

        } else {
            binding.value.tvLevel.apply {
                // With the label 4 dp in from the parent and 16 dp of start padding, its text
                // begins 20 dp in, just past the 16 dp icon on the parent's start.
                setPaddingRelative(16.dp2px(context), 1.dp2px(context), 8.dp2px(context), 1.dp2px(context))
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = 0
                    // -1 is ConstraintLayout's unset value, which clears the bottom and end
                    // constraints set by the compact branch.
                    bottomToBottom = -1
                    startToStart = 0
                    endToEnd = -1
                    marginStart = 4.dp2px(context)
                    layoutParams = this
                }

            }
            binding.value.ivLevel.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = 16.dp2px(context)
                    height = 16.dp2px(context)
                    marginStart = 0
                    // Moves the icon's constraints back to the parent, undoing its anchoring to
                    // the label.
                    startToStart = 0
                    topToTop = 0
                    bottomToBottom = -1
                    layoutParams = this

                }

            }

        }
    }

    /** Before a new level is set: the badge shows again (level 0 hid it). */
    fun resetLevel() {
        visibility = VISIBLE
    }

    /**
     * A tribe's level on the room user card's tribe card: its number and picture ([info] null
     * hides the badge). [maxLevel] and [showAnim] are the card's display options; the badge shows
     * any level without an animation.
     */
    fun setTaillightInfo(info: com.pridatra.chatroom.api.bean.ChatRoomUserInfoCardTribeInfoBean.TribeLevelInfo?, maxLevel: Int, showAnim: Boolean) {
        if (info == null) {
            visibility = GONE
            return
        }
        // A missing level counts as 0, which hides the badge; a missing picture becomes an empty
        // URL.
        updateLevel(info.level ?: 0, info.levelPic.orEmpty())
    }

    fun updateLevel(userLevel: Int, partyLevelIcon: String) {
        binding.value.tvLevel.apply {
            text = "Lv.${userLevel}"
        }
        binding.value.ivLevel.apply {
            // The icon loads before the level check, so a level-0 badge still starts its image
            // load while hidden.
            loadUrl(ChatWebpUtil.webpFormat(partyLevelIcon, "COMMON_PUBLIC"), autoPlay = true)
        }

        // Bands are inclusive ranges of three levels. Any level above 12, or below 0, takes the
        // last stroke colors; level 5, for example, takes the 4..6 pair.
        if (userLevel == 0) {
            hide()
        } else if (userLevel in 1..3) {

            binding.value.tvLevel.apply {
                // Each band restyles only the label's background; a view hidden by an earlier
                // level 0 stays hidden here.
                shapeBackground(
                    32.dp(),
                    gradientOrientation = 0,
                    strokeColor = intArrayOf(
                        ColorUtils.parseColor("#20CA65"),
                        ColorUtils.parseColor("#56E39F")
                    ),
                )
            }

        } else if (userLevel in 4..6) {

            binding.value.tvLevel.apply {
                shapeBackground(
                    32.dp(),
                    gradientOrientation = 0,
                    strokeColor = intArrayOf(
                        ColorUtils.parseColor("#8C635B"),
                        ColorUtils.parseColor("#D7B2A5")

                    )

                )

            }


        } else if (userLevel in 7..9) {

            binding.value.tvLevel.apply {
                shapeBackground(
                    32.dp(),
                    gradientOrientation = 0,
                    strokeColor = intArrayOf(
                        ColorUtils.parseColor("#00469D"),
                        ColorUtils.parseColor("#00D6FF")
                    )

                )
            }
        } else if (userLevel in 10..12) {

            binding.value.tvLevel.apply {
                shapeBackground(
                    32.dp(), gradientOrientation = 0, strokeColor = intArrayOf(
                        ColorUtils.parseColor("#FF7A00"),
                        ColorUtils.parseColor("#ECD24D")
                    )
                )
            }
        } else {

            binding.value.tvLevel.apply {
                shapeBackground(
                    32.dp(), gradientOrientation = 0, strokeColor = intArrayOf(
                        ColorUtils.parseColor("#9D007A"),
                        ColorUtils.parseColor("#EB00FF")
                    )
                )

            }

        }
    }


}
