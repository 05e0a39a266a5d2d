/*
 * Binds the top three entries of a weekly ranking into a podium header. The bound item's
 * customerList supplies first, second and third place, and each place gets its own rank view and
 * crown, or is made invisible when that place is absent. Two setters configure the holder before
 * binding. setRankType picks the background and, through the rankType field, the crown set and
 * first-place color that onBindView uses. setListenerAndMode stores the avatar click callback and
 * the wealthMode flag, which chooses between wealthView and charmView and is also passed to
 * setRankData. onBindView reads these fields, so both setters should run before it.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatPartyRankWeekVO
import com.pridatra.chatroom.databinding.ChatroomItemRankingHeaderBinding

import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.visible
import hb.xadapter.XBaseViewHolder

/**
 * 语聊房-周榜头部布局
 */
class ChatRoomRankingHeaderViewHolder(parent: ViewGroup) : XBaseViewHolder<ChatPartyRankWeekVO>(parent, R.layout.chatroom_item_ranking_header) {

    /**
     * Invoked with the tapped entry. The field is read at click time, so replacing it also affects
     * avatars that are already bound.
     */
    var clickListener:((vo:ChatPartyRankWeekVO)->Unit)? = null

    /**
     * Created lazily from itemView; the init block is the first to touch it.
     */
    private val binding by lazy { ChatroomItemRankingHeaderBinding.bind(itemView) }

    // 100 为默认样式，其他值使用另一套皇冠、颜色和背景
    private var rankType=100

    /**
     * Set by setListenerAndMode and passed to setRankData on every bind: true selects the wealth
     * views, false the charm views.
     */
    var wealthMode = true

    init {
        // Runs once per holder, when it is created, so the background follows the layout direction
        // before any bind.
        LayoutDirectionUtil.adaptLayoutDirection(binding.ivBg)
        rankType=100
    }

    /**
     * A null item changes nothing, so the header keeps whatever the previous bind showed.
     */
    override fun onBindView(vo: ChatPartyRankWeekVO?) {
        vo?.let {
            // Places come from list positions 0, 1 and 2. A null or shorter list gives null for
            // the missing places; for example, a two-element list hides the third view and its
            // crown.
            val first = it.customerList?.firstOrNull()
            val second = it.customerList?.getOrNull(1)
            val third = it.customerList?.getOrNull(2)
            if (first != null) {
                binding.firstView.visible()
                binding.firstView.avatar.setOnClickListener {
                    // An entry with rankHidden equal to 1 ignores avatar taps. Any other value,
                    // including null, forwards the entry to clickListener.
                    if(first.rankHidden==1){}else
                        clickListener?.invoke(first)
                }
                binding.ivCrownFirst.visible()
                // Only the crown drawable and the first-place color depend on rankType: 100 gives
                // #FFF35B and the default crown, and any other value gives #B48FFF and the
                // alternate crown.
                if(rankType==100){
                    binding.firstView.setRankData(first, wealthMode, 1, "#FFF35B")
                    binding.ivCrownFirst.setImageDrawable(
                        ContextCompat.getDrawable(itemView.context, com.pridatra.common.api.R.drawable.ic_ranking_crown_first)
                    )
                }else {
                    binding.firstView.setRankData(first, wealthMode, 1, "#B48FFF")
                    binding.ivCrownFirst.setImageDrawable(
                        ContextCompat.getDrawable(itemView.context, com.pridatra.common.api.R.drawable.ic_ranking_crown_first_alt)
                    )
                }
            } else {
                binding.firstView.invisible()
                binding.ivCrownFirst.invisible()
            }
            if (second != null) {
                binding.secondView.visible()
                binding.secondView.avatar.setOnClickListener {
                    if(second.rankHidden==1){}else
                        clickListener?.invoke(second)
                }
                binding.ivCrownSecond.visible()
                // Second place uses #E0E8FA in both styles; only its crown changes with rankType.
                if(rankType==100){
                    binding.secondView.setRankData(second, wealthMode, 2, "#E0E8FA")
                    binding.ivCrownSecond.setImageDrawable(
                        ContextCompat.getDrawable(itemView.context, com.pridatra.common.api.R.drawable.ic_ranking_crown_second))
                }else{
                    binding.secondView.setRankData(second, wealthMode, 2, "#E0E8FA")
                    binding.ivCrownSecond.setImageDrawable(
                        ContextCompat.getDrawable(itemView.context, com.pridatra.common.api.R.drawable.ic_ranking_crown_second_alt))
                }
                } else {
                binding.secondView.invisible()
                binding.ivCrownSecond.invisible()
            }
            if (third != null) {
                binding.thirdView.visible()
                binding.thirdView.avatar.setOnClickListener {
                    if(third.rankHidden==1){}else
                        clickListener?.invoke(third)
                }
                binding.ivCrownThird.visible()
                // Third place uses #FFBDBD in both styles; only its crown changes with rankType.
                if(rankType==100){
                    binding.thirdView.setRankData(third, wealthMode, 3, "#FFBDBD")
                    binding.ivCrownThird.setImageDrawable(
                        ContextCompat.getDrawable(itemView.context, com.pridatra.common.api.R.drawable.ic_ranking_crown_third))
                }else{
                    binding.thirdView.setRankData(third, wealthMode, 3, "#FFBDBD")
                    binding.ivCrownThird.setImageDrawable(
                        ContextCompat.getDrawable(itemView.context, com.pridatra.common.api.R.drawable.ic_ranking_crown_third_alt)
                    )                }
            } else {
                binding.thirdView.invisible()
                binding.ivCrownThird.invisible()
            }
        }
    }

    /**
     * Only the background changes right away. Crowns and the first-place color switch to the new
     * value at the next onBindView.
     */
    fun setRankType(c:Int){
        rankType=c
        if(rankType==100){
            binding.ivBg.loadResource(com.pridatra.common.api.R.drawable.bg_ranking_header)
        }else{
            binding.ivBg.loadResource(com.pridatra.common.api.R.drawable.bg_ranking_header_alt)
        }
    }

    /**
     * Sets the callback and the mode, then toggles the wealth and charm views of all three places
     * together. setRankData only receives the new wealthMode at the next bind, so call this before
     * binding.
     */
    fun setListenerAndMode(listener:((vo:ChatPartyRankWeekVO)->Unit)?,wealthMode:Boolean){
        this.clickListener=listener
        this.wealthMode = wealthMode
        if (wealthMode) {
            binding.firstView.wealthView.visible()
            binding.firstView.charmView.gone()

            binding.secondView.wealthView.visible()
            binding.secondView.charmView.gone()

            binding.thirdView.wealthView.visible()
            binding.thirdView.charmView.gone()
        }else{
            binding.firstView.wealthView.gone()
            binding.firstView.charmView.visible()
            binding.secondView.wealthView.gone()
            binding.secondView.charmView.visible()
            binding.thirdView.wealthView.gone()
            binding.thirdView.charmView.visible()
        }
    }

}
