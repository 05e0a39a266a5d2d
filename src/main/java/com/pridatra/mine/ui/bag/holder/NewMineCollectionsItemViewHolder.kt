/*
 * Binds one collection item into a grid card half the screen wide, choosing between two layouts by
 * viewType. When viewType is 1000 it shows prop fields: a gradient number badge, in-use state and
 * remaining or permanent text. Otherwise it shows dress fields: icon size, use image, expiry or
 * permanent text and price. Both paths then share the DIY edit button, per-viewType title and
 * content views, and the use and edit click wiring. A Bundle payload redraws only the use image
 * instead of rebinding everything.
 */
package com.pridatra.mine.ui.bag.holder

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.formatResString
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.mine.R
import com.pridatra.mine.api.bean.MineCollectionsItemBean
import com.pridatra.mine.databinding.MineMyCollectionItemBinding
import hb.common.helper.ServerTime
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.clearDrawables
import hb.kotlin_extension.hide
import hb.kotlin_extension.invisible
import hb.kotlin_extension.isNull
import hb.kotlin_extension.orZero
import hb.kotlin_extension.setDrawables
import hb.kotlin_extension.show
import hb.utils.ColorUtils
import hb.utils.ScreenUtils
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder

class NewMineCollectionsItemViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MineCollectionsItemBean>(parent, R.layout.mine_my_collection_item) {

    /**
     * Each callback is null by default, so a tap does nothing until it is set. Callbacks are
     * looked up when the click happens, so they can be assigned after binding.
     */
    var onUseClick: ((MineCollectionsItemBean, pos: Int) -> Unit)? = null
    var onIconClick: ((MineCollectionsItemBean) -> Unit)? = null
    var onQuestionClick: ((MineCollectionsItemBean) -> Unit)? = null
    var onEditClick: ((MineCollectionsItemBean, pos: Int) -> Unit)? = null
    /**
     * Read only inside onBindView, so a change takes effect on the next bind. 1000, 3 and 2 select
     * branches; any other value takes the dress path with the larger icon size.
     */
    var viewType = 0
    private val binding = MineMyCollectionItemBinding.bind(itemView)

    // 宽度 = (屏宽 - 边距 - 中间间隔) / 2
    private val itemWidth: Int = (ScreenUtils.getScreenWidth() - 42.dp()).div(2)

    override fun onBindView(bean: MineCollectionsItemBean?) {
        // A null bean changes nothing, so a recycled view keeps whatever it showed before.
        if (bean != null) {
            // 设置宽度
            binding.root.updateLayoutParams { width = itemWidth }
            if (viewType == 1000) {
                binding.spaceView.show()
                binding.cardQuestion.show()
                binding.cardQuestion.setOnClickListener {
                    onQuestionClick?.invoke(bean)
                }
                // The badge appears only when propProperty is non-null, but its text comes from
                // propPropertyData.
                if (bean.propProperty != null) {
                    binding.cardNumber.show()
                    binding.cardNumber.text = bean.propPropertyData
                    if (StringUtils.isNotEmpty(bean.gradientBegin) && StringUtils.isNotEmpty(bean.gradientEnd)) {
                        // If either colour string fails to parse, the catch redraws the badge with
                        // the same default pair the else branch uses.
                        try {
                            binding.cardNumber.setShapeBackground(
                                topLeftRadius = 20.dp2px,
                                bottomRightRadius = 8.dp2px,
                                gradientOrientation = 0,
                                gradientColors = intArrayOf(
                                    ColorUtils.parseColor(bean.gradientBegin ?: "#AFDBFF"),
                                    ColorUtils.parseColor(bean.gradientEnd ?: "#5387EB")
                                )
                            )
                        } catch (e: Throwable) {
                            binding.cardNumber.setShapeBackground(
                                topLeftRadius = 20.dp2px,
                                bottomRightRadius = 8.dp2px,
                                gradientOrientation = 0,
                                gradientColors = intArrayOf(
                                    ColorUtils.parseColor("#AFDBFF"),
                                    ColorUtils.parseColor("#5387EB")
                                )
                            )
                        }
                    } else {
                        binding.cardNumber.setShapeBackground(
                            topLeftRadius = 20.dp2px,
                            bottomRightRadius = 8.dp2px,
                            gradientOrientation = 0,
                            gradientColors = intArrayOf(
                                ColorUtils.parseColor("#AFDBFF"),
                                ColorUtils.parseColor("#5387EB")
                            )
                        )
                    }
                } else {
                    binding.cardNumber.hide()
                }
                // A null propIcon is passed to cdn2Webp as an empty string.
                binding.ivIcon.loadImage(ChatWebpUtil.cdn2Webp(bean.propIcon ?: "", "COMMON_PUBLIC"))
                if (StringUtils.isNotEmpty(bean.propName)) {
                    binding.tvName.text = bean.propName
                } else {
                    binding.tvName.setText(hb.hwsj.module_str.R.string.beauteous_number)
                }
                // A null isUsed counts as not in use.
                val isUsed = bean.isUsed ?: false
                binding.tvUsing.visibility = if (isUsed) View.VISIBLE else View.GONE
                // A non-zero category shows plain permanent text when unused. Category 0 shows a
                // clock and the time left until expireTime. Either category shows the time left
                // from durationTime while in use.
                if (bean.category != 0) {
                    // Clears any clock drawable left from an earlier category-0 bind of this
                    // recycled view.
                    binding.tvContent.clearDrawables()
                    if (isUsed) {
                        binding.tvContent.text =
                            (formatResString(
                                hb.hwsj.module_str.R.string.dress_normal_surplus_adv_prop,
                                NumberFormatUtil.formatRemainingTime(bean.durationTime.orZero() - ServerTime.now())
                            ))
                    } else {
                        binding.tvContent.setText(hb.hwsj.module_str.R.string.permanent)
                    }
                } else {
                    if (isUsed) {
                        binding.tvContent.text =
                            (formatResString(
                                hb.hwsj.module_str.R.string.dress_normal_surplus_adv_prop,
                                NumberFormatUtil.formatRemainingTime(bean.durationTime.orZero() - ServerTime.now())
                            ))
                    } else {
                        // If expireTime is null, orZero makes the difference negative, equal to
                        // minus the current server time.
                        binding.tvContent.setDrawables(R.drawable.ic_new_mine_clock, padding = 3.dp())
                        binding.tvContent.text =
                            NumberFormatUtil.formatRemainingTime(bean.expireTime.orZero() - ServerTime.now())
                    }
                }
                // The use button is hidden while the prop is in use, so only an unused prop can be
                // tapped to use.
                binding.ivUse.visibility = if (isUsed) View.GONE else View.VISIBLE
                binding.tvPrice.hide()
            } else {
                // 调整图标高度与上边距
                binding.ivIcon.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // Both size values are set on every bind, so a recycled view never keeps the
                    // other type's icon size.
                    if (viewType == 3) {
                        height = 40.dp()
                        topMargin = 49.dp()
                    } else {
                        height = 90.dp()
                        topMargin = 24.dp()
                    }
                }
                binding.tvName.text = bean.dressName
                binding.ivIcon.loadImage(ChatWebpUtil.cdn2Webp(bean.dressIcon ?: "", "COMMON_PUBLIC"))
                // Re-shown because an earlier viewType 3 bind may have made the icon invisible.
                binding.ivIcon.show()
                // Here a null isUsed shows the not-in-use image.
                binding.ivUse.setImageResource(
                    if (bean.isUsed == true) {
                        com.hb.base.R.drawable.ic_new_mine_in_use
                    } else {
                        com.hb.base.R.drawable.ic_new_mine_un_in_use
                    }
                )
                when (bean.category) {
                    0 -> {
                        binding.tvContent.setDrawables(R.drawable.ic_new_mine_clock, padding = 3.dp())
                        // Reads expiredTime, a different field from the expireTime used in the
                        // prop branch.
                        binding.tvContent.text =
                            NumberFormatUtil.formatRemainingDuration(bean.expiredTime.orZero() - ServerTime.now())
                    }

                    else -> {
                        binding.tvContent.clearDrawables()
                        binding.tvContent.text = StringUtils.getString(hb.hwsj.module_str.R.string.permanent)
                    }
                }
                // A null price keeps the price's space but hides it, and the text is still set to
                // the formatted 0.
                binding.tvPrice.visibility = if (bean.price.isNull()) View.INVISIBLE
                else View.VISIBLE
                binding.tvPrice.text =
                    NumberFormatUtil.formatPrice(StringUtils.normalize((bean.price ?: 0L).toString()))
                // The icon and the title view both report to onIconClick.
                binding.ivIcon.setOnClickListener {
                    onIconClick?.invoke(bean)
                }
                binding.newTitleView.setOnClickListener {
                    onIconClick?.invoke(bean)
                }
            }
            // Applies to both branches. A dimmed edit button still has its listener, so tapping it
            // still calls onEditClick.
            binding.tvEdit.isVisible = bean.isDiyDress
            binding.tvEdit.alpha = if (bean.isDiyCheckEdit) 1f else 0.5f
            when (viewType) {
                // The DIY content text is set for every bean but is shown only for DIY dresses.
                2 -> {
                    binding.diyContentView.text = bean.diyInfo?.content ?: ""
                    binding.diyContentView.isVisible = bean.isDiyDress
                }

                // A DIY dress takes precedence over an effects id. Either one shows the title view
                // and hides the icon while keeping its space.
                3 -> {
                    if (bean.isDiyDress) {
                        binding.newTitleView.bindTitle(
                            bean.dressIcon ?: "",
                            true,
                            bean.diyInfo?.content ?: "",
                            bean.diyInfo?.background ?: ""
                        )
                        binding.newTitleView.show()
                        binding.ivIcon.invisible()
                    } else if (bean.dressEffectsId != null) {
                        binding.newTitleView.bindTitle(
                            bean.dressIcon ?: "",
                            false,
                            effectsId = bean.dressEffectsId?.toString(),
                            effectsContent = bean.dressContent
                        )
                        binding.newTitleView.show()
                        binding.ivIcon.invisible()
                    } else {
                        // Without DIY or effects the title view is hidden and the icon stays
                        // visible.
                        binding.newTitleView.hide()
                    }
                    binding.diyContentView.hide()
                }

                else -> {
                    binding.diyContentView.hide()
                }
            }

            // bindingAdapterPosition is read when the tap happens, so it reflects moves since
            // binding. It can be NO_POSITION if the item was removed.
            binding.ivUse.setOnClickListener {
                onUseClick?.invoke(bean, bindingAdapterPosition)
            }
            binding.tvEdit.setOnClickListener {
                onEditClick?.invoke(bean, bindingAdapterPosition)
            }
        }
    }

    /**
     * Only the first payload is inspected. An empty list does a full bind, and any first payload
     * that is not a Bundle changes nothing.
     */
    override fun onBindView(bean: MineCollectionsItemBean?, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindView(bean)
        } else if (payloads.firstOrNull() is Bundle) {
            val bundle = payloads.firstOrNull() as Bundle
            // getBoolean returns false when the key is missing, so that case shows the not-in-use
            // image.
            val isUsed = bundle.getBoolean("isUsed")
            setUsedImage(isUsed)
        }
    }

    /**
     * 根据是否使用中切换图标
     */
    fun setUsedImage(isUsed: Boolean) {
        binding.ivUse.setImageResource(
            if (isUsed) {
                com.hb.base.R.drawable.ic_new_mine_in_use
            } else {
                com.hb.base.R.drawable.ic_new_mine_un_in_use
            }
        )
    }

}
