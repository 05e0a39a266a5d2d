/*
 * Binds one row of a dragon result ranking, showing a one-based rank from the adapter position,
 * the avatar, nickname, role and talent badges, and points. Ranks 1 to 3 get medal images and
 * colors. Other ranks get back the rank drawable and text color the layout had at construction.
 * Clicking the avatar passes the row's user uuid to tagClickListener, after a repeated-click check
 * through a ClickMethodProxy shared by every instance. The uuid is kept in the nickname view's
 * tag.
 */
package com.pridatra.message.ui.tribe.holder

import android.view.View
import android.view.ViewGroup
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.toResColor
import com.hb.lib.base.extension.toResDrawable
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.R
import com.pridatra.message.bean.dragon.DragonResultUserInfoBean
import com.pridatra.message.databinding.MessageTribeDragonResultViewHolderBinding
import com.sunyuan.debounce.lib.MethodHookParam
import hb.xadapter.XBaseViewHolder

class DragonResultViewHolder(parent: ViewGroup) : XBaseViewHolder<DragonResultUserInfoBean>(
    parent, R.layout.message_tribe_dragon_result_view_holder
) {

    /**
     * The default rank fields below read this during construction, so the binding is created as
     * soon as the holder is built.
     */
    val binding by lazy { MessageTribeDragonResultViewHolderBinding.bind(itemView) }

    // Rank image and text color as inflated from the layout, restored for ranks below 3.
    private val defaultRankDrawable = binding.ivRank.drawable
    private val defaultRankColors = binding.tvRank.textColors

    var tagClickListener: ((String) -> Unit)? = null

    init {
        binding.tribeRoleView.setSmallMode(true)

        binding.avatar.setOnClickListener { onItemClicked(it) }
    }

    override fun bindData(item: DragonResultUserInfoBean?) {
        // bindingAdapterPosition is zero-based, so position 0 shows rank 1 with the first medal,
        // and position 4 shows 5 with the layout defaults.
        val index = bindingAdapterPosition + 1

        // This tag carries the uuid to onItemClicked; a null item leaves it null, and the click
        // then passes an empty string.
        binding.tvNickName.tag = item?.userUuid
        binding.tvRank.text = index.toString()
        binding.avatar.loadImage(
            ChatWebpUtil.getImageUrl(item?.avatar ?: "", "USER_ALBUM"),
            placeholder = com.hb.base.R.drawable.ic_default_avatar.toResDrawable(itemView.context)
        )
        binding.tvNickName.text = item?.nickName ?: ""
        // Only ranks 1 to 3 get a medal image and rank color here; other ranks get the layout defaults.
        when (index) {
            1 -> {
                binding.ivRank.setImageResource(com.pridatra.common.api.R.drawable.ic_rank_first)
                binding.tvRank.setTextColor(com.pridatra.resource.R.color.color_rank_first.toResColor(itemView.context))
            }

            2 -> {
                binding.ivRank.setImageResource(com.pridatra.common.api.R.drawable.ic_rank_second)
                binding.tvRank.setTextColor(com.pridatra.resource.R.color.color_rank_second.toResColor(itemView.context))
            }

            3 -> {
                binding.ivRank.setImageResource(com.pridatra.common.api.R.drawable.ic_rank_third)
                binding.tvRank.setTextColor(com.pridatra.resource.R.color.color_rank_third.toResColor(itemView.context))
            }

            else -> {
                binding.ivRank.setImageDrawable(defaultRankDrawable)
                binding.tvRank.setTextColor(defaultRankColors)
            }
        }
        binding.tribeRoleView.setRole(item?.memberRole ?: 0)
        binding.tribeTalentView.setData(item?.talentStar)
        binding.tvPoints.text = "${item?.points ?: 0}"

        // The tag row stays visible when either badge view is visible after setRole and setData;
        // otherwise it is removed from layout.
        binding.llTag.visibility =
            if (binding.tribeRoleView.visibility == View.VISIBLE || binding.tribeTalentView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    fun onItemClicked(view: View) {
        // The proxy lives in the companion, so the first click on any row creates it and all rows
        // share it afterwards.
        val proxy = clickProxy ?: ClickMethodProxy().also { clickProxy = it }
        // 防重复点击
        if (proxy.isRepeatedClick(
                MethodHookParam.b(
                    "com/pridatra/message/ui/tribe/holder/DragonResultViewHolder", "_init_\$lambda$1", arrayOf(view)
                )
            )
        ) return
        tagClickListener?.invoke(binding.tvNickName.tag as? String ?: "")
    }

    companion object {
        @JvmField
        var clickProxy: ClickMethodProxy? = null
    }
}
