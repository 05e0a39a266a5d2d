/*
 * Binds the pages of the tribe home ranking carousel, one TribeRankInfo per page. The Banner
 * creates pages through onCreateHolder and fills them through onBindView. onBindView picks the
 * background, title and three rank icons by the info's type, clears the three name and avatar
 * slots, then fills them from the first three entries of the info's list. The adapter starts with
 * an empty list, and the owning view supplies the pages through the banner. Only the recycled
 * views carry anything from one bind to the next, which is why every bind starts from cleared
 * slots.
 */
package com.pridatra.tribe.view.rank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.resString
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.tribe.R
import com.pridatra.tribe.bean.TribeRankInfo
import com.pridatra.tribe.databinding.TribeItemHomeRankBinding
import com.youth.banner.adapter.BannerAdapter

/**
 * 家族首页排行榜轮播适配器
 */
class TribeHomeRankBannerAdapter : BannerAdapter<TribeRankInfo, TribeHomeRankBannerAdapter.BannerViewHolder>(emptyList()) {

    /**
     * Holds one carousel page; the binding is made once per holder, so later binds reuse its views
     * instead of looking them up again.
     */
    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = TribeItemHomeRankBinding.bind(view)
    }

    /** Empties the three slots, so a recycled page keeps no names or avatars from its last entries. */
    private fun clearSlots(holder: TribeHomeRankBannerAdapter.BannerViewHolder) {
        holder.binding.nickname1.text = ""
        // Avatars are reset with an empty avatar path, the same value a bind falls back to when an
        // entry has no avatar, so a cleared slot and a slot with a null avatar end up with the
        // same URL.
        holder.binding.avatar1.loadUrl(ChatWebpUtil.buildWebpUrl("", ChatHostHelper.getUserAlbumUrl2()))
        holder.binding.nickname2.text = ""
        holder.binding.avatar2.loadUrl(ChatWebpUtil.buildWebpUrl("", ChatHostHelper.getUserAlbumUrl2()))
        holder.binding.nickname3.text = ""
        holder.binding.avatar3.loadUrl(ChatWebpUtil.buildWebpUrl("", ChatHostHelper.getUserAlbumUrl2()))
    }

    /**
     * Branches on data.type, which the view sets to 0 for day, 1 for week, 3 for month and 2 for
     * total; position and size are not read. A type outside 0 to 3 matches no branch, so nothing
     * is rebound and the page keeps whatever it showed before.
     */
    override fun onBindView(holder: TribeHomeRankBannerAdapter.BannerViewHolder, data: TribeRankInfo, position: Int, size: Int) {
        when (data.type) {
            0 -> {
                // Every branch applies the layout direction to the background view before loading
                // the background image into it.
                LayoutDirectionUtil.applyLayoutDirection(holder.binding.ivRankBg)
                holder.binding.ivRankBg.loadRes(R.drawable.s)
                holder.binding.tvTitle.text = hb.hwsj.module_str.R.string.A2.resString(holder.binding.root.context)
                holder.binding.ivRankIcon1.loadRes(R.drawable.t)
                holder.binding.ivRankIcon2.loadRes(R.drawable.u)
                holder.binding.ivRankIcon3.loadRes(R.drawable.v)
                // Slots are cleared after the header is set and before they are filled, so a short
                // list leaves the missing places blank: with two entries, slot 3 stays cleared
                // instead of showing a name left by an earlier page.
                clearSlots(holder)
                // getOrNull keeps short lists from throwing, and entries after index 2 are never
                // shown, so only the top three of a longer list appear.
                val bean0 = data.list.getOrNull(0)
                if (bean0 != null) {
                    holder.binding.nickname1.text = bean0.nickName
                    // A null avatar falls back to an empty path before the URL is built against
                    // ChatHostHelper.getUserAlbumUrl2().
                    holder.binding.avatar1.loadUrl(ChatWebpUtil.buildWebpUrl(bean0.avatar?:"", ChatHostHelper.getUserAlbumUrl2()))
                }
                val bean1 = data.list.getOrNull(1)
                if (bean1 != null) {
                    holder.binding.nickname2.text = bean1.nickName
                    holder.binding.avatar2.loadUrl(ChatWebpUtil.buildWebpUrl(bean1.avatar?:"", ChatHostHelper.getUserAlbumUrl2()))
                }
                val bean2 = data.list.getOrNull(2)
                if (bean2 != null) {
                    holder.binding.nickname3.text = bean2.nickName
                    holder.binding.avatar3.loadUrl(ChatWebpUtil.buildWebpUrl(bean2.avatar?:"", ChatHostHelper.getUserAlbumUrl2()))
                }
            }
            // Same steps as type 0, with the week page's own background, title and icons.
            1 -> {
                LayoutDirectionUtil.applyLayoutDirection(holder.binding.ivRankBg)
                holder.binding.ivRankBg.loadRes(R.drawable.E)
                holder.binding.tvTitle.text = hb.hwsj.module_str.R.string.Y3.resString(holder.binding.root.context)
                holder.binding.ivRankIcon1.loadRes(R.drawable.F)
                holder.binding.ivRankIcon2.loadRes(R.drawable.G)
                holder.binding.ivRankIcon3.loadRes(R.drawable.H)
                clearSlots(holder)
                val bean0 = data.list.getOrNull(0)
                if (bean0 != null) {
                    holder.binding.nickname1.text = bean0.nickName
                    holder.binding.avatar1.loadUrl(ChatWebpUtil.buildWebpUrl(bean0.avatar?:"", ChatHostHelper.getUserAlbumUrl2()))
                }
                val bean1 = data.list.getOrNull(1)
                if (bean1 != null) {
                    holder.binding.nickname2.text = bean1.nickName
                    holder.binding.avatar2.loadUrl(ChatWebpUtil.buildWebpUrl(bean1.avatar?:"", ChatHostHelper.getUserAlbumUrl2()))
                }
                val bean2 = data.list.getOrNull(2)
                if (bean2 != null) {
                    holder.binding.nickname3.text = bean2.nickName
                    holder.binding.avatar3.loadUrl(ChatWebpUtil.buildWebpUrl(bean2.avatar?:"", ChatHostHelper.getUserAlbumUrl2()))
                }
            }
            // The view gives type 3 to the month ranking, which sits at carousel position 2, so
            // type values do not follow page order.
            3 -> {
                LayoutDirectionUtil.applyLayoutDirection(holder.binding.ivRankBg)
                holder.binding.ivRankBg.loadRes(R.drawable.w)
                holder.binding.tvTitle.text = hb.hwsj.module_str.R.string.V40.resString(holder.binding.root.context)
                holder.binding.ivRankIcon1.loadRes(R.drawable.x)
                holder.binding.ivRankIcon2.loadRes(R.drawable.y)
                holder.binding.ivRankIcon3.loadRes(R.drawable.z)
                clearSlots(holder)
                val bean0 = data.list.getOrNull(0)
                if (bean0 != null) {
                    holder.binding.nickname1.text = bean0.nickName
                    holder.binding.avatar1.loadUrl(ChatWebpUtil.buildWebpUrl(bean0.avatar?:"", ChatHostHelper.getUserAlbumUrl2()))
                }
                val bean1 = data.list.getOrNull(1)
                if (bean1 != null) {
                    holder.binding.nickname2.text = bean1.nickName
                    holder.binding.avatar2.loadUrl(ChatWebpUtil.buildWebpUrl(bean1.avatar?:"", ChatHostHelper.getUserAlbumUrl2()))
                }
                val bean2 = data.list.getOrNull(2)
                if (bean2 != null) {
                    holder.binding.nickname3.text = bean2.nickName
                    holder.binding.avatar3.loadUrl(ChatWebpUtil.buildWebpUrl(bean2.avatar?:"", ChatHostHelper.getUserAlbumUrl2()))
                }
            }
            // Type 2 carries the total ranking, shown on the last carousel page, position 3.
            2 -> {//总榜
                LayoutDirectionUtil.applyLayoutDirection(holder.binding.ivRankBg)
                holder.binding.ivRankBg.loadRes(R.drawable.A)
                holder.binding.tvTitle.text = hb.hwsj.module_str.R.string.C3.resString(holder.binding.root.context)
                holder.binding.ivRankIcon1.loadRes(R.drawable.B)
                holder.binding.ivRankIcon2.loadRes(R.drawable.C)
                holder.binding.ivRankIcon3.loadRes(R.drawable.D)
                clearSlots(holder)
                val bean0 = data.list.getOrNull(0)
                if (bean0 != null) {
                    holder.binding.nickname1.text = bean0.nickName
                    holder.binding.avatar1.loadUrl(ChatWebpUtil.buildWebpUrl(bean0.avatar?:"", ChatHostHelper.getUserAlbumUrl2()))
                }
                val bean1 = data.list.getOrNull(1)
                if (bean1 != null) {
                    holder.binding.nickname2.text = bean1.nickName
                    holder.binding.avatar2.loadUrl(ChatWebpUtil.buildWebpUrl(bean1.avatar?:"", ChatHostHelper.getUserAlbumUrl2()))
                }
                val bean2 = data.list.getOrNull(2)
                if (bean2 != null) {
                    holder.binding.nickname3.text = bean2.nickName
                    holder.binding.avatar3.loadUrl(ChatWebpUtil.buildWebpUrl(bean2.avatar?:"", ChatHostHelper.getUserAlbumUrl2()))
                }
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.T, parent, false)
        // Layout params are replaced with match parent in both directions, so each page fills the
        // whole banner whatever the layout file declares.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return BannerViewHolder(view)
    }
}
