/*
 * Builds a message line from a template string and a list of highlight parameters. Each parameter
 * with a non-empty keyword is sorted into one of two lists. Those with content "coinPic" or isPic
 * set get an image span at their keyword, which stays in the text. In the others, the keyword is
 * replaced in the text by their content, which then becomes a colored clickable span that routes
 * to its redirectUrl. All replacements are done on the plain string before any span is set, so
 * spans are matched against the final text.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.request.RequestOptions
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.view.GlideImageSpan
import com.hb.lib.base.view.setMatchSpan
import com.hb.lib.base.view.span.HighlightSpan
import com.hb.lib.base.widget.CenterImageSpan
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomUniversalBean
import com.pridatra.chatroom.api.bean.HighlightParamBean
import com.pridatra.chatroom.databinding.ChatroomMsgPublishItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import hb.utils.StringUtils

/**
 * (1)在特定词语字段处设置标签，标签为钻石图标或者图片
 * (2)单个字段可设置不同的跳转内容
 */
internal class ChatRoomMsgUniversalViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.c4) {
    private val binding = lazy { ChatroomMsgPublishItemBinding.bind(itemView) }

    override fun onBindView(bean: ChatRoomBaseIMBean?) {
        super.onBindView(bean)
        // A null bean, or a content bean of another type, returns before any view is touched.
        val msgBean = bean?.msgContentBean as? ChatRoomUniversalBean? ?: return
        val spannableString = SpannableStringBuilder()

        val highlightParam = msgBean.highlightParam
        var dealContent = msgBean.highlightContent

        val picBeans = arrayListOf<HighlightParamBean>()
        val clickBeans = arrayListOf<HighlightParamBean>()

        highlightParam?.forEach {
            val keyword = it.keyword
            if (StringUtils.isNotEmpty(keyword)) {
                // "coinPic" is treated as an image even when isPic is not true.
                if (it.content == "coinPic" || it.isPic == true) {
                    picBeans.add(it)
                } else {
                    //保留原始内容，替换掉标签字段
                    dealContent = dealContent?.replace(keyword ?: "", it.content ?: "")
                    clickBeans.add(it)
                }
            }
        }
        spannableString.append(dealContent)

        //获取图片样式
        picBeans.forEach { paramBean ->
            val keyword = paramBean.keyword
            // setMatchSpan is given the keyword and a factory for the span.
            if (!keyword.isNullOrBlank()) {
                if (paramBean.content == "coinPic") {
                    spannableString.setMatchSpan(keyword) {
                        // The coin case uses a fixed local drawable and ignores content.
                        CenterImageSpan(itemView.context, com.hb.base.R.drawable.w3)
                    }
                } else if (paramBean.isPic == true) {
                    spannableString.setMatchSpan(keyword) {
                        // A remote image is loaded through Glide, center-cropped, centered on the
                        // line and sized 24dp square; null content gives an empty URL.
                        GlideImageSpan(binding.value.tvMsg, paramBean.content ?: "")
                            .setRequestOption(RequestOptions.centerCropTransform())
                            .setAlign(GlideImageSpan.Align.CENTER)
                            .setDrawableSize(dp2px(24, binding.value.tvMsg.context), dp2px(24, binding.value.tvMsg.context))
                    }
                }
            }
        }

        //点击样式
        clickBeans.forEach { paramBean ->
            val keyword = paramBean.content ?: ""
            if (StringUtils.isNotEmpty(keyword)) {
                spannableString.setMatchSpan(keyword) {
                    // Each listener captures its own paramBean, so every highlight routes to its
                    // own redirectUrl.
                    HighlightSpan(
                        getResColor(com.pridatra.resource.R.color.O6, itemView.context),
                        clickListener = { v -> onHighlightClick(paramBean, v) }
                    )
                }
            }
        }

        // The base text is drawn in X1, while the highlight spans use O6.
        binding.value.tvMsg.setTextColor(getResColor(hb.xstyle.R.color.X1, itemView.context))
        binding.value.tvMsg.setText(spannableString)
        // LinkMovementMethod makes the spans receive taps, and highlightColor 0 removes the press
        // tint.
        binding.value.tvMsg.movementMethod = LinkMovementMethod.getInstance()
        binding.value.tvMsg.highlightColor = 0
        binding.value.tvMsg.isLongClickable = false
    }

    private fun onHighlightClick(data: HighlightParamBean, v: View) {
        // A null redirectUrl is passed on as "".
        ARouterManager.getRouterStartService().dealJumpData_(itemView.context, data.redirectUrl ?: "")
    }
}
