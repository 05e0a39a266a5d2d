/*
 * Binds one gift record row. It loads the gift icon as a WebP URL built against a common public
 * base, then shows the name, an x-prefixed count, a formatted time and a price led by a coin
 * image. The coin drawable depends on a flag set through setUseAltCoin. bindData reads that flag
 * at bind time, so it must be set before binding for a row to show the intended coin.
 */
package com.pridatra.call.ui.callgift.holder

import android.view.ViewGroup
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.call.R
import com.pridatra.call.bean.CallGiftRecordBean
import com.pridatra.call.databinding.CallGiftRecordItemLayoutBinding
import hb.utils.SizeUtils
import hb.utils.SpanUtils
import hb.utils.WebpUtils
import hb.xadapter.XBaseViewHolder

class CallGiftRecordViewHolder(parent: ViewGroup) :
    XBaseViewHolder<CallGiftRecordBean.GiftRecordList>(parent, R.layout.call_gift_record_item_layout) {

    private val binding = CallGiftRecordItemLayoutBinding.bind(itemView)
    /**
     * Read on every bindData: false picks ic_coin, true picks ic_coin_alt.
     */
    private var useAltCoin: Boolean = false

    override fun bindData(t: CallGiftRecordBean.GiftRecordList) {
        binding.ivGiftIcon.loadImage(
            WebpUtils.getWebpUrl(
                t.icon,
                ChatHostHelper.getCommonPublicUrl2()
            ),
        )
        binding.tvGiftName.setText(t.name)
        binding.tvGiftNum.setText("x${t.num}")
        // The time value goes through toLong before formatting; a null time passes null to
        // setText, so the text is cleared rather than formatted.
        binding.tvGiftTime.setText(t.time?.let {
            NumberFormatUtil.formatTime(
                it.toLong(),
            )
        })
        if (!useAltCoin) {
            // The span is built in a fixed order: a coin image, then a 2 dp space, then the price
            // string; a null price clears the text instead.
            binding.tvGiftPrice.setText(
                t.price?.let {
                    SpanUtils().appendImage(
                        com.hb.base.R.drawable.ic_coin,
                        2
                    ).appendSpace(
                        SizeUtils.dpToPx(2f)
                    ).append(
                        it
                    ).create()
                }
            )
        } else {
            binding.tvGiftPrice.setText(
                t.price?.let {
                    SpanUtils().appendImage(
                        com.hb.base.R.drawable.ic_coin_alt,
                        2
                    ).appendSpace(
                        SizeUtils.dpToPx(2f)
                    ).append(
                        it
                    ).create()
                }
            )
        }

    }

    fun setUseAltCoin(b: Boolean) {
        useAltCoin = b;
    }
}
