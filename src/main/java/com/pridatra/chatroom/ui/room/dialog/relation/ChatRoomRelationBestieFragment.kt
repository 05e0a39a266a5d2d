package com.pridatra.chatroom.ui.room.dialog.relation

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.request.RequestOptions
import com.hb.base.R as BaseR
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.formatStringRes
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.view.GlideImageSpan
import com.hb.lib.base.view.setMatchSpan
import com.hb.lib.base.view.span.HighlightSpan
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.api.bean.ChatRoomRelationApplyBean
import com.pridatra.chatroom.databinding.ChatroomFragmentRelationBestieBinding
import com.pridatra.chatroom.ui.room.vm.ChatRoomRelationViewModel
import hb.hwsj.module_str.R as StrR
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import hb.xstyle.R

/**
 * Fragment whose page content is the inflated binding root; its views are filled only from the
 * activity-scoped relation view model, not from its own EmptyViewModel.
 */
class ChatRoomRelationBestieFragment: XBaseMVVMFragment<EmptyViewModel>(){
    companion object {
        fun newInstance(): ChatRoomRelationBestieFragment {
            return ChatRoomRelationBestieFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Inflated lazily on first access, which happens through getPageContent, so later binding
     * calls reuse the same view tree.
     */
    val binding:ChatroomFragmentRelationBestieBinding by lazy {
        ChatroomFragmentRelationBestieBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to the activity, so any page using this view model in the same activity observes the
     * same apply list.
     */
    private val relationViewModel by activityViewModels<ChatRoomRelationViewModel>()

    override fun getPageContent() = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observes with the view lifecycle, so updates stop when the view is destroyed and the
        // views are rebound each time the list changes.
        relationViewModel.applyListData.observe(viewLifecycleOwner){
            if(it==null || it.isEmpty()){
                return@observe
            }
            // Only index 1 is used; a list with a single entry passes the empty check but yields
            // null here, leaving the views unchanged.
            val bestieApplyBean = it.getOrNull(1)
            bestieApplyBean?.let {
                bindApplyBean(it)
            }
        }
    }

    /**
     * 显示申请列表中第二项的用户和礼物信息
     */
    fun bindApplyBean(item: ChatRoomRelationApplyBean) {
        binding.ivAvatar.loadImage(ChatWebpUtil.getWebpUrl(item.targetUser?.avatar.orEmpty(), "USER_ALBUM"))
        binding.tvNickName.text = item.targetUser?.nickName.orEmpty()
        val giftName = item.tokenGiftInfo?.giftName
        // toString on a nullable value gives the text "null" when there is no gift info, and that
        // text is then the one matched for highlighting.
        val price = item.tokenGiftInfo?.giftPrice.toString()
        // The "{goldIcon}" placeholder is formatted in as plain text so the next step can find it
        // and attach an image span to it.
        val txt = StrR.string.relation_bestie_gift_desc.formatStringRes(binding.root.context,giftName,price,"{goldIcon}")
        val spannableStringBuilder = SpannableStringBuilder(txt)
        // The price text is given a bold span in the highlight color.
        spannableStringBuilder.setMatchSpan(price) { HighlightSpan(
            R.color.color_highlight.getResColor(),
            Typeface.DEFAULT_BOLD
        ) }.setMatchSpan("{goldIcon}") {
            // The placeholder gets a gold coin image span sized 16dp by 16dp, center-cropped and
            // center-aligned.
            GlideImageSpan(binding.tvGiftInfo, BaseR.drawable.ic_gold).setRequestOption(
                RequestOptions.centerCropTransform()
            )
                .setAlign(GlideImageSpan.Align.CENTER)
                .setDrawableSize(16.dpToPx(binding.root.context), 16.dpToPx(binding.root.context))
        }
        // Assigned after both spans are set, so the text view receives the finished styled text.
        binding.tvGiftInfo.text = spannableStringBuilder
        binding.ivGiftPic.loadImage(ChatWebpUtil.getWebpUrl(item.tokenGiftInfo?.giftPic.orEmpty(), "COMMON_PUBLIC"))
    }
}
