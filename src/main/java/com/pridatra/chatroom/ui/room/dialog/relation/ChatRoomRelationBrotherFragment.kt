/*
 * Shows the brother relation from the relation view model shared with the host activity. It
 * observes the apply list and uses the third item to fill the avatar, nickname, gift text and gift
 * picture. In the gift text, the price is highlighted in bold and the "{goldIcon}" placeholder
 * gets a coin image span.
 */
package com.pridatra.chatroom.ui.room.dialog.relation

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.request.RequestOptions
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.getFormatString
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.view.GlideImageSpan
import com.hb.lib.base.view.addMatchSpan
import com.hb.lib.base.view.span.HighlightSpan
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.api.bean.ChatRoomRelationApplyBean
import com.pridatra.chatroom.databinding.ChatroomFragmentRelationBrotherBinding
import com.pridatra.chatroom.ui.room.vm.ChatRoomRelationViewModel
import hb.hwsj.module_str.R
import hb.xstatic.mvvm.ui.XBaseMVVMFragment

/**
 * 兄弟界面
 */
class ChatRoomRelationBrotherFragment : XBaseMVVMFragment<EmptyViewModel>() {

    companion object {
        fun newInstance(): ChatRoomRelationBrotherFragment {
            val args = Bundle()
            val fragment = ChatRoomRelationBrotherFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Inflated on first access, which getContentView triggers, so every later use refers to the
     * same views.
     */
    val binding: ChatroomFragmentRelationBrotherBinding by lazy {
        ChatroomFragmentRelationBrotherBinding.inflate(layoutInflater)
    }

    private val viewModel: ChatRoomRelationViewModel by activityViewModels()

    override fun getContentView(): Any {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so updates stop once the view is destroyed; a null list or
        // one with fewer than three items leaves the views as they were.
        viewModel.applyListData.observe(viewLifecycleOwner) { list ->
            if (!list.isNullOrEmpty()) {
                // The brother relation is the third entry of the apply list
                list.getOrNull(2)?.let { updateBrotherInfo(it) }
            }
        }

    }

    private fun updateBrotherInfo(bean: ChatRoomRelationApplyBean) {
        binding.ivAvatar.loadUrl(
            ChatWebpUtil.getImageUrl(
                bean.targetUser?.avatar ?: "",
                "USER_ALBUM"
            )
        )
        binding.tvNickName.text = bean.targetUser?.nickName ?: ""
        val giftName = bean.tokenGiftInfo?.giftName
        val price = bean.tokenGiftInfo?.giftPrice.toString()
        val content =
            R.string.chatroom_relation_gift_info.getFormatString(binding.root.context, giftName, price, "{goldIcon}")
        val spannableStringBuilder = SpannableStringBuilder(content)
        // Each addMatchSpan gets a lambda that builds a span for the given text in the built
        // string, so each span comes from a fresh factory call.
        spannableStringBuilder
            .addMatchSpan(price) { createHighlightSpan() }
            .addMatchSpan("{goldIcon}") { createGiftIconSpan() }

        binding.tvGiftInfo.text = spannableStringBuilder
        binding.ivGiftPic.loadUrl(
            ChatWebpUtil.getImageUrl(
                bean.tokenGiftInfo?.giftPic ?: "",
                "COMMON_PUBLIC"
            )
        )


    }

    private fun createHighlightSpan(): Any {
        return HighlightSpan(hb.xstyle.R.color.color_highlight.getResColor(), Typeface.DEFAULT_BOLD)
    }

    private fun createGiftIconSpan(): Any {
        val options = RequestOptions.centerCropTransform()
        // The coin drawable is drawn inside tvGiftInfo at 16dp by 16dp with center-crop and
        // centered alignment.
        return GlideImageSpan(binding.tvGiftInfo, com.hb.base.R.drawable.ic_gold_coin)
            .setRequestOptions(options)
            .setAlign(GlideImageSpan.Align.CENTER)
            .setDrawableSize(16.dpToPx(binding.root.context), 16.dpToPx(binding.root.context))
    }
}
