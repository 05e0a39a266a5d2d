/*
 * Binds one sticker-effect item in a list built on XBaseViewHolder with the sticker item layout.
 * init draws a rounded border onto selectedBox once for each holder. bindData then fills the name,
 * logo and loading spinner, and shows the box and tinted text only for the effect in use.
 */
package com.pridatra.call.api.dialog.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.extension.toDp
import com.hb.lib.base.extension.toPx
import com.pridatra.call.api.bean.CallStickerInfoBean
import com.pridatra.common.api.R
import com.pridatra.common.api.databinding.CallApiHolderStickerEffectItemBinding
import hb.drawable.shape.extend.setShapeDrawable
import hb.xadapter.XBaseViewHolder

class StickerEffectItemViewHolder(parent: ViewGroup) :
    XBaseViewHolder<CallStickerInfoBean>(parent, R.layout.call_api_holder_sticker_effect_item) {

    /**
     * The lazy binding is first resolved in init, after the base constructor has inflated
     * itemView.
     */
    private val binding by lazy { CallApiHolderStickerEffectItemBinding.bind(itemView) }

    init {
        // solidColor 0 is a fully transparent fill, so only the 2px-per-context border shows, in
        // colorSlotW0 resolved against the item context.
        binding.selectedBox.setShapeDrawable(
            radius = 16.toDp(),
            solidColor = 0,
            borderColor = com.pridatra.resource.R.color.colorSlotW0.toColor(itemView.context),
            borderWidth = 2.toPx(itemView.context)
        )
    }

    override fun bindData(bean: CallStickerInfoBean?) {
        // A null bean or effect name shows empty text.
        binding.tvEffectName.setText(bean?.effectName ?: "")

        // logoUrl is passed to setImageResource, so it holds a drawable resource id; null falls
        // back to the default sticker drawable.
        binding.ivLogo.setImageResource(bean?.logoUrl ?: R.drawable.ic_sticker_default)

        binding.progressBar.visibility = if (bean?.isLoading == true) View.VISIBLE else View.GONE

        // A null bean or a null or false isUsed shows the unselected look: the box is hidden and
        // the text is white. A used item gets text in the same colour as its border.
        if (bean?.isUsed == true) {
            binding.selectedBox.visibility = View.VISIBLE
            binding.tvEffectName.setTextColor(com.pridatra.resource.R.color.colorSlotW0.toColor(itemView.context))
        } else {
            binding.selectedBox.visibility = View.GONE
            binding.tvEffectName.setTextColor(Color.WHITE)
        }
    }
}
