/*
 * Binds one customer-service feedback record to a list row through a lazily built view binding.
 * bindData fills the type and id labels, an unread dot, a sender-prefixed preview of the newest
 * message with its time, and a status badge styled by whether status is 0.
 */
package com.pridatra.mine.ui.feedback.holder

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.extension.toDp
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.mine.R
import com.pridatra.mine.bean.MineCustomerServiceFeedbackRecordBean
import com.pridatra.mine.databinding.MineCustomerServiceFeedbackRecordItemBinding
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.setStartDrawable
import hb.utils.ColorUtils
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder

class MineFeedbackRecordViewHolder(parent: ViewGroup) : XBaseViewHolder<MineCustomerServiceFeedbackRecordBean>(
    parent,
    R.layout.p0
) {

    /**
     * Built from itemView on first access, so it is created once per holder and reused on every
     * rebind.
     */
    val binding: MineCustomerServiceFeedbackRecordItemBinding by lazy {
        // 绑定view
        MineCustomerServiceFeedbackRecordItemBinding.bind(itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(data: MineCustomerServiceFeedbackRecordBean?) {
        // A null record leaves the row's views untouched.
        data?.let { bean ->
            binding.tvContent.text = bean.feedbackContent

            // 反馈类型
            val feedbackSubTypeName = bean.feedbackSubTypeName ?: ""
            // Type and subtype are joined only when the subtype is non-empty: type "A" with
            // subtype "B" gives "A - B", while a null or empty subtype gives "A " with a trailing
            // space.
            binding.tvType.text =
                bean.feedbackTypeName + " " +
                    (if (StringUtils.isNotEmpty(feedbackSubTypeName)) "- $feedbackSubTypeName" else "")

            binding.tvId.text = "${itemView.resources.getText(hb.hwsj.module_str.R.string.vH)}: ${bean.id}"

            // The dot shows for any isRead value other than 1.
            binding.viewDot.isVisible = bean.isRead != 1
            // The preview falls back to the original feedbackContent when lastContent is empty.
            val lastContent = if (StringUtils.isNotEmpty(bean.lastContent)) {
                bean.lastContent
            } else {
                bean.feedbackContent
            }
            // The time comes from lastTime converted to Long when lastTime is set, and from
            // createTime otherwise.
            val timestamp = if (bean.lastTime != null) bean.lastTime?.toLong() ?: 0L else bean.createTime
            // Only isCustomer == 1 selects the first prefix string; both branches format the same
            // timestamp.
            if (bean.isCustomer == 1) {
                binding.tvContent.text = "${itemView.context.getString(hb.hwsj.module_str.R.string.e20)} $lastContent"
                binding.tvTime.text = NumberFormatUtil.formatTime(timestamp)
            } else {
                binding.tvContent.text = "${itemView.context.getString(hb.hwsj.module_str.R.string.f20)} $lastContent"
                binding.tvTime.text = NumberFormatUtil.formatTime(timestamp)
            }

            // 处理状态处理
            if (bean.status == 0) {
                // 待处理
                binding.tvStatus.apply {
                    // Each status branch sets every badge property, so a recycled row keeps
                    // nothing from a previously bound record; any status other than 0 takes the
                    // else branch.
                    setDynamicText(hb.hwsj.module_str.R.string.a30)
                    setTextColor(getResColor(hb.xstyle.R.color.b1, itemView.context))
                    setShapeBackground(size = toDp(52), solidColor = ColorUtils.parseColor("#1A38C3FF"))
                    setStartDrawable(res = R.drawable.J0, height = dp2px(2, itemView.context))
                    setPaddingRelative(dp2px(8, itemView.context), dp2px(2, itemView.context), dp2px(8, itemView.context), dp2px(2, itemView.context))
                }
            } else {
                // 已处理
                binding.tvStatus.apply {
                    setDynamicText(hb.hwsj.module_str.R.string.Z20)
                    setTextColor(getResColor(hb.xstyle.R.color.y1, itemView.context))
                    setShapeBackground(size = toDp(52), solidColor = ColorUtils.parseColor("#1A2AD28F"))
                    setStartDrawable(res = R.drawable.I0, height = dp2px(2, itemView.context))
                    setPaddingRelative(dp2px(8, itemView.context), dp2px(2, itemView.context), dp2px(8, itemView.context), dp2px(2, itemView.context))
                }
            }
        }
    }


}
