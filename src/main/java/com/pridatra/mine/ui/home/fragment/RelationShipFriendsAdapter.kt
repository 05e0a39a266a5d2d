/*
 * Supplies the DiffUtil callback for the friend-seat paging adapter, where no item is ever matched
 * to an earlier one.
 */
package com.pridatra.mine.ui.home.fragment

import androidx.recyclerview.widget.DiffUtil

import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.pridatra.common.api.bean.HomePageRelationShipUserBindInfoBean

class RelationShipFriendsAdapter : MultiTypePagingDataAdapter2<HomePageRelationShipUserBindInfoBean>() {
    override fun createDiffCallback() = object : DiffUtil.ItemCallback<HomePageRelationShipUserBindInfoBean>() {
        override fun areItemsTheSame(oldItem: HomePageRelationShipUserBindInfoBean, newItem: HomePageRelationShipUserBindInfoBean): Boolean {
            // Returning false makes DiffUtil treat every old and new item as different rows, so
            // areContentsTheSame is never consulted for a pair.
            return false
        }

        override fun areContentsTheSame(oldItem: HomePageRelationShipUserBindInfoBean, newItem: HomePageRelationShipUserBindInfoBean): Boolean {
            return oldItem == newItem
        }
    }
}
