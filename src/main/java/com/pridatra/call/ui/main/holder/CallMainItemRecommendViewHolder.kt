/*
 * Fills a nearby-list row from a recommend bean and reuses the base holder's details line and
 * actions. An avatar tap goes through handleAvatarClick to the profile. A greet tap goes through
 * performAccost to the list's view model, which raises its greet event.
 */
package com.pridatra.call.ui.main.holder

import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.call.R
import com.pridatra.call.bean.CallRecommendListBean
import com.pridatra.call.databinding.CallItemMainFindSubForYou1Binding
import com.pridatra.call.ui.main.vm.CallMainFindViewModel

/** A nearby-list row: the person's avatar, name, details and the greet button. */
class CallMainItemRecommendViewHolder(
    parent: ViewGroup,
    viewType: Int,
    viewModel: CallMainFindViewModel
) : CallMainBaseItemViewHolder<CallRecommendListBean>(parent, R.layout.P, viewModel, viewType) {

    private val binding = CallItemMainFindSubForYou1Binding.bind(itemView)

    override fun onBindView(item: CallRecommendListBean) {
        // A null avatar URL is passed on as an empty string before it is turned into the webp
        // form.
        binding.imgAvatar.loadImage(imageUrl = ChatWebpUtil.toWebpUrl(item.avatarUrl ?: "", "USER_ALBUM"))
        binding.imgAvatar.setOnClickListener { handleAvatarClick(item) }
        binding.tvNickName.text = item.nickName
        setupDescLayout(item, binding.tvDescLayout)
        binding.callDescriptionTV.text = item.introduction
        binding.callDescriptionTV.visibility = if (item.introduction.isNullOrEmpty()) View.GONE else View.VISIBLE
        // An imStatus of -1 hides the online dot; any other value shows it.
        binding.ivOnline.visibility = if (item.imStatus == -1) View.GONE else View.VISIBLE
        binding.llMultiAvatarContainer.visibility = View.GONE
        binding.ivChatLottieView.visibility = View.GONE
        // The icon follows isAccosted, so the button of a person already greeted shows the other
        // drawable.
        binding.ivChat.setImageResource(if (item.isAccosted) com.hb.base.R.drawable.d4 else com.hb.base.R.drawable.c4)
        binding.ivChat.setOnClickListener { performAccost(checkOnCall(item), item) {} }
    }
}
