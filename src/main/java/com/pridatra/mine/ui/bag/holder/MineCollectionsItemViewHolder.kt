/*
 * Binds one collection item into a grid cell whose width is half the screen minus padding, and
 * picks one of two layouts by viewType. The 1000 path shows prop cards with a count badge, a usage
 * state and a remaining-time text. Other types show dress items with an icon sized by type, an
 * expiry and a price. Both paths then run shared steps for the edit button, the DIY content and,
 * for type 3, a title view that replaces the icon. The owner sets the click callbacks as nullable
 * lambdas, and updateUseIcon swaps the use icon without a full rebind.
 */
package com.pridatra.mine.ui.bag.holder

import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpF
import com.hb.lib.base.extension.getString
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.mine.R
import com.pridatra.mine.api.bean.MineCollectionsItemBean
import com.pridatra.mine.databinding.MineMyCollectionItemBinding
import hb.common.helper.ServerTime
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.clearDrawables
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.isNull
import hb.kotlin_extension.orZero
import hb.kotlin_extension.setDrawableLeft
import hb.kotlin_extension.visible
import hb.utils.ColorUtils
import hb.utils.ScreenUtils
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder

/**
 * viewType is fixed when the holder is built, so each holder only ever runs one branch of
 * bindData.
 */
class MineCollectionsItemViewHolder(
    val viewType: Int, parent: ViewGroup
) : XBaseViewHolder<MineCollectionsItemBean>(parent, R.layout.X1) {
    private val binding: MineMyCollectionItemBinding = MineMyCollectionItemBinding.bind(itemView)
    var cardClickListener: ((MineCollectionsItemBean) -> Unit)? = null
    var itemClickListener: ((MineCollectionsItemBean) -> Unit)? = null
    var editClickListener: ((MineCollectionsItemBean, Int) -> Unit)? = null
    var useClickListener: ((MineCollectionsItemBean, Int) -> Unit)? = null
    /**
     * Computed once per holder, for example on a 1080px screen at density 3, dp(42) is 126px, so
     * each cell is (1080 - 126) / 2 = 477px wide.
     */
    private val itemWidth: Int = (ScreenUtils.getScreenWidth() - dp(42)) / 2

    override fun bindData(item: MineCollectionsItemBean?) {
        // A null item returns early and leaves the views as an earlier bind left them.
        item ?: return
        // The width is written on every bind, and reassigning layoutParams makes the root take the
        // new width.
        var newLayoutParams = binding.root.layoutParams
        newLayoutParams.width = itemWidth
        binding.root.layoutParams = newLayoutParams
        if (viewType == 1000) {
            binding.spaceView.visible() //卡
            binding.cardQuestion.visible()
            binding.cardQuestion.setOnClickListener {
                cardClickListener?.invoke(item)
            }
            // The badge appears only when propProperty is non-null, but its text comes from
            // propPropertyData.
            if (item.propProperty != null) {
                binding.cardNumber.visible()
                binding.cardNumber.text = item.propPropertyData
                // If parsing either colour throws, the catch replaces both with the fixed default
                // pair, so a good colour is never paired with a bad one.
                if (StringUtils.isNotEmpty(item.gradientBegin) && StringUtils.isNotEmpty(item.gradientEnd)) {
                    try {
                        binding.cardNumber.setShapeBackground(
                            cornerTopLeftRadius = dpF(20),
                            cornerBottomRightRadius = dpF(8),
                            angle = 0,
                            gradientColors = intArrayOf(
                                ColorUtils.parseColor(item.gradientBegin ?: "#AFDBFF"),
                                ColorUtils.parseColor(item.gradientEnd ?: "#5387EB")
                            )
                        )
                    } catch (_: Throwable) {
                        binding.cardNumber.setShapeBackground(
                            cornerTopLeftRadius = dpF(20),
                            cornerBottomRightRadius = dpF(8),
                            angle = 0,
                            gradientColors = intArrayOf(
                                ColorUtils.parseColor("#AFDBFF"), ColorUtils.parseColor("#5387EB")
                            )
                        )
                    }
                } else {
                    // If either gradient colour is empty, the badge gets the same default gradient
                    // as the failure path.
                    binding.cardNumber.setShapeBackground(
                        cornerTopLeftRadius = dpF(20),
                        cornerBottomRightRadius = dpF(8),
                        angle = 0,
                        gradientColors = intArrayOf(
                            ColorUtils.parseColor("#AFDBFF"), ColorUtils.parseColor("#5387EB")
                        )
                    )
                }
            } else {
                binding.cardNumber.gone()
            }

            // A null icon becomes an empty string before the URL is built.
            binding.ivIcon.loadImage(ChatWebpUtil.getWebpUrl(item.propIcon ?: "", "COMMON_PUBLIC"))
            if (StringUtils.isNotEmpty(item.propName)) {
                binding.tvName.text = item.propName
            } else {
                binding.tvName.setText(hb.hwsj.module_str.R.string.eU)
            }
            // A null isUsed counts as not in use.
            var isUsed: Boolean = item.isUsed ?: false
            binding.tvUsing.setVisibility(if (isUsed) View.VISIBLE else View.GONE)
            // Only category 0 gets the countdown icon. Null or any other category shows either the
            // active duration or the fixed text vI.
            if (item.category == null || item.category != 0) {
                // Drawables are cleared because a recycled view may still hold the left drawable
                // set in the category-0 branch.
                binding.tvContent.clearDrawables()
                if (isUsed) {
                    // The remaining active time is durationTime minus the server time, for example
                    // 10000 minus 4000 passes 6000 to formatDuration. The triple-quoted template
                    // produces the same string as the category-0 case.
                    binding.tvContent.text = """${
                        getString(
                            hb.hwsj.module_str.R.string.pU, NumberFormatUtil.formatDuration(
                                item.durationTime.orZero() - ServerTime.currentTime()
                            )
                        )
                    }"""
                } else {
                    binding.tvContent.setText(hb.hwsj.module_str.R.string.vI)
                }
            } else {
                if (isUsed) {
                    binding.tvContent.text = getString(
                        hb.hwsj.module_str.R.string.pU, NumberFormatUtil.formatDuration(
                            item.durationTime.orZero() - ServerTime.currentTime()
                        )
                    )
                } else {
                    // An unused category-0 card counts down to expireTime, not durationTime.
                    binding.tvContent.setDrawableLeft(R.drawable.R, drawablePadding = dp(3))
                    binding.tvContent.text = NumberFormatUtil.formatDuration(
                        item.expireTime.orZero() - ServerTime.currentTime()
                    )
                }
            }
            // The use button hides while the card is active, and cards never show a price.
            binding.ivUse.setVisibility(if (isUsed) View.GONE else View.VISIBLE)
            binding.tvPrice.gone()
        } else {
            // The cast requires the icon to sit in a parent with margin layout params.
            val params = binding.ivIcon.layoutParams as ViewGroup.MarginLayoutParams
            // Type 3 uses a smaller icon placed lower: 40dp tall with a 49dp top margin, against
            // 90dp tall with 24dp for the other types.
            if (viewType == 3) {
                params.height = dp(40)
                params.topMargin = dp(49)
            } else {
                params.height = dp(90)
                params.topMargin = dp(24)
            }
            binding.ivIcon.layoutParams = params
            binding.tvName.text = item.dressName
            binding.ivIcon.loadImage(ChatWebpUtil.getWebpUrl(item.dressIcon ?: "", "COMMON_PUBLIC"))
            // The icon is made visible again because type 3 may have hidden it on an earlier bind
            // of this holder.
            binding.ivIcon.visible()
            // Only an explicit true selects the in-use image. This is the same mapping as
            // updateUseIcon.
            binding.ivUse.setImageResource(
                if (item.isUsed == true) com.hb.base.R.drawable.r4 else com.hb.base.R.drawable.q4
            )
            // Dress expiry reads expiredTime and formats it with formatExpireTime, unlike the card
            // path.
            if (item.category == null || item.category != 0) {
                binding.tvContent.clearDrawables()
                binding.tvContent.text = StringUtils.getString(hb.hwsj.module_str.R.string.vI)
            } else {
                binding.tvContent.setDrawableLeft(
                    R.drawable.R, drawablePadding = dp(3)
                )
                binding.tvContent.text =
                    NumberFormatUtil.formatExpireTime(
                        item.expiredTime.orZero() - ServerTime.currentTime()
                    )
            }
            // A null price is INVISIBLE rather than GONE, so the cell keeps its height. The text
            // is still filled with a formatted zero.
            binding.tvPrice.setVisibility(if (item.price.isNull()) View.INVISIBLE else View.VISIBLE)
            binding.tvPrice.text =
                NumberFormatUtil.formatPrice(StringUtils.formatAmount(item.price?.toString() ?: 0L.toString()))
            // Both views open the item, because in type 3 the title view can stand in for the
            // hidden icon.
            binding.ivIcon.setOnClickListener {
                itemClickListener?.invoke(item)
            }
            binding.newTitleView.setOnClickListener {
                itemClickListener?.invoke(item)
            }
        }
        // DIY items show the edit button in both branches. When isDiyCheckEdit is false it is only
        // dimmed to half alpha, and its listener is still set below.
        binding.tvEdit.setVisibility(if (item.isDiyDress) View.VISIBLE else View.GONE)
        binding.tvEdit.setAlpha(if (item.isDiyCheckEdit) 1f else 0.5f)
        // Type 2 shows the DIY text in diyContentView, while type 3 renders it inside
        // newTitleView.
        if (viewType == 2) {
            binding.diyContentView.text = item.diyInfo?.content ?: ""
            binding.diyContentView.setVisibility(if (item.isDiyDress) View.VISIBLE else View.GONE)
        } else if (viewType == 3) {
            if (item.isDiyDress) {
                binding.newTitleView.setTitleData(
                    iconUrl = item.dressIcon ?: "",
                    isDiy = true,
                    diyContent = item.diyInfo?.content ?: "",
                    diyBackground = item.diyInfo?.background ?: ""
                )
                binding.newTitleView.visible()
                binding.ivIcon.invisible()
            } else {
                // A non-DIY item with an effect id uses the title view with that effect. Otherwise
                // the title view is removed and the icon stays as set earlier.
                if (item.dressEffectsId != null) {
                    binding.newTitleView.setTitleData(
                        iconUrl = item.dressIcon ?: "",
                        isDiy = false,
                        effectId = item.dressEffectsId?.toString(),
                        effectName = item.dressContent
                    )
                    binding.newTitleView.visible()
                    binding.ivIcon.invisible()
                } else {
                    binding.newTitleView.gone()
                }
            }
            binding.diyContentView.gone()
        } else {
            binding.diyContentView.gone()
        }
        // bindingAdapterPosition is read when the click happens, so the listener gets the current
        // position, or NO_POSITION if the item has left the adapter.
        binding.ivUse.setOnClickListener {
            useClickListener?.invoke(item, bindingAdapterPosition)
        }
        binding.tvEdit.setOnClickListener {
            editClickListener?.invoke(item, bindingAdapterPosition)
        }
    }

    /**
     * This changes only the use image, and neither tvUsing nor the visibility that bindData sets.
     */
    fun updateUseIcon(isUsed: Boolean) {
        binding.ivUse.setImageResource(if (isUsed) com.hb.base.R.drawable.r4 else com.hb.base.R.drawable.q4)
    }
}
