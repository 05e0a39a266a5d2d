/*
 * Shows the first entry of the relation apply list held by the activity-scoped relation view
 * model: the applicant's and target's avatars and nicknames, a formatted gift line and a gift
 * picture. onViewCreated subscribes to applyListData, and each emission rebinds the views from the
 * list's first element only. The binding is inflated lazily, on first access from getPageContent
 * or bindApplyInfo.
 */
package com.pridatra.chatroom.ui.room.dialog.relation

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.request.RequestOptions
import com.hb.base.R
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.view.GlideImageSpan
import com.hb.lib.base.view.span.HighlightSpan
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.api.bean.ChatRoomRelationApplyBean
import com.pridatra.chatroom.databinding.ChatroomFragmentRelationSoulmateBinding
import com.pridatra.chatroom.ui.room.vm.ChatRoomRelationViewModel
import hb.hwsj.module_str.R as StrR
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import hb.xstyle.R as XStyleR
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.extension.getStringById
import com.hb.lib.base.view.setMatchSpan

class ChatRoomRelationSoulmateFragment : XBaseMVVMFragment<EmptyViewModel>() {

    /**
     * One lazily created instance serves both getPageContent and every later rebind, so updates
     * land in the views that were returned as page content.
     */
    val binding by lazy {
        createBinding()
    }
    /**
     * Scoped to the activity, so data posted by the activity or sibling fragments reaches this
     * fragment.
     */
    private val viewModel : ChatRoomRelationViewModel by activityViewModels<ChatRoomRelationViewModel>()

    private fun createBinding(): ChatroomFragmentRelationSoulmateBinding {
        return ChatroomFragmentRelationSoulmateBinding.inflate(layoutInflater)
    }

    private fun handleApplyList(list: List<ChatRoomRelationApplyBean>?) {
        // A null or empty list returns without touching the views, so whatever was bound before
        // stays visible.
        if (!list.isNullOrEmpty()) {
            list.getOrNull(0)?.let {
                bindApplyInfo(it)
            }
        }
    }

    private fun bindApplyInfo(bean: ChatRoomRelationApplyBean) {
        val applicantUser = bean.applicantUser
        binding.b.loadUrl(ChatWebpUtil.getWebpUrl(applicantUser?.avatar ?: "", "USER_ALBUM"))
        binding.k.text = applicantUser?.nickName ?: ""

        val targetUser = bean.targetUser
        binding.c.loadUrl(ChatWebpUtil.getWebpUrl(targetUser?.avatar ?: "", "USER_ALBUM"))
        binding.l.text = targetUser?.nickName ?: ""

        val tokenGiftInfo = bean.tokenGiftInfo
        val giftName = tokenGiftInfo?.giftName
        // If tokenGiftInfo or its price is null, Kotlin's nullable toString yields the text
        // "null", which is then formatted and highlighted like a price.
        val giftPrice = tokenGiftInfo?.giftPrice.toString()
        // Arguments fill the format in order: gift name, price, then the literal placeholder that
        // the second setMatchSpan later replaces.
        val str = StrR.string.z20.getStringById(binding.root.context, giftName, giftPrice, "{goldIcon}")
        val string2 = SpannableStringBuilder(str)
        // Highlight the price, then replace the {goldIcon} placeholder with the gold icon
        string2.setMatchSpan(giftPrice, span = {
            HighlightSpan(XStyleR.color.w1.getResColor(), Typeface.DEFAULT_BOLD)
        }).setMatchSpan(
            "{goldIcon}",
            span = {
                val options = RequestOptions.centerCropTransform()
                GlideImageSpan(binding.h, R.drawable.w3)
                    .setRequestOptions(options)
                    .setAlign(GlideImageSpan.Align.CENTER)
                    .setDrawableSize(16.dp(binding.root.context), 16.dp(binding.root.context))
            })
        binding.h.text = string2


        // 第二个图片展示
        val giftPic = tokenGiftInfo?.giftPic
        // Gift art uses the COMMON_PUBLIC type, while both avatars use USER_ALBUM.
        binding.e.loadUrl(ChatWebpUtil.getWebpUrl(giftPic ?: "", "COMMON_PUBLIC"))
    }

    override fun getPageContent() = binding.root

    override fun afterInitData(bundle: Bundle?) {
        super.afterInitData(bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // registered again on each new view.
        viewModel.applyListData.observe(viewLifecycleOwner) {
            handleApplyList(it)
        }
    }

    override fun afterInitViews() {
        super.afterInitViews()
    }

    companion object {
        /**
         * The attached Bundle is empty, and nothing in this class reads it.
         */
        fun newInstance(): ChatRoomRelationSoulmateFragment {
            return ChatRoomRelationSoulmateFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
