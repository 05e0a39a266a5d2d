/*
 * Renders one recharge channel as a rounded card row with its amount text, channel name and icon.
 * The adapter assigns selectedPredicate and onClickAction, and each bindData call reads them. The
 * predicate picks the selected or the plain background, and a click listener is set up that hands
 * the bound bean back.
 */
package com.pridatra.wallet.ui.orderconfirm.holder

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hb.lib.base.bean.RechargeDetailConfigBean
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.dpToPxF
import com.hb.lib.base.extension.loadImage
import com.pridatra.wallet.R
import com.pridatra.wallet.databinding.WalletThridOrderItemBinding
import hb.drawable.shape.extend.setShapeBackground
import hb.xadapter.XBaseViewHolder

class WalletMineThirdOrderViewHolder(parent: ViewGroup) :
    XBaseViewHolder<RechargeDetailConfigBean>(parent, R.layout.wallet_thrid_order_item) {

    /**
     * Bound on first access from the already inflated itemView, so each holder binds its views
     * once.
     */
    private val binding: WalletThridOrderItemBinding by lazy {
        WalletThridOrderItemBinding.bind(itemView)
    }

    // 判断条目是否为选中状态，选中时绘制描边
    var selectedPredicate: (RechargeDetailConfigBean) -> Boolean = { false }
    /**
     * The listener reads this property when the click happens, so a value assigned after binding
     * still takes effect.
     */
    var onClickAction: (RechargeDetailConfigBean) -> Unit = {}

    override fun bindData(bean: RechargeDetailConfigBean?) {
        // A null bean leaves the row showing whatever the previous bind set.
        bean ?: return

        itemView.setOnClickListener {
            onClickAction(bean)
        }

        // Selection is evaluated only at bind time, so the row changes only after it is rebound.
        val isSelected = selectedPredicate(bean)

        if (isSelected) {
            // Both branches replace the whole background, so a recycled row never keeps an earlier
            // stroke.
            binding.root.setShapeBackground(
                radius = 10.dpToPxF(),
                solidColor = ContextCompat.getColor(binding.root.context, com.pridatra.resource.R.color.color_item_selected_bg),
                strokeColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.color_stroke_selected),
                strokeWidth = 1.dpToPx() // 设置描边宽度为1dp
            )
        } else {
            // 不设置描边
            binding.root.setShapeBackground(
                radius = 10.dpToPxF(),
                solidColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.color_item_normal_bg)
            )
        }

        binding.tvCryptoAmount.text = bean.completedGoldText
        binding.tvLevelName.text = bean.channelName

        binding.ivIcon.loadImage(
            bean.completedIcon, roundedCornerRadius = 6,
            placeholder = hb.xstyle.R.color.color_surface
        )
    }
}
