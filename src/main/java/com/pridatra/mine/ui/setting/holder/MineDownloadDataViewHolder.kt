/*
 * Binds an item's scan state to a row: the state object is stored as the action icon's tag, where
 * code holding the view can read it back, and downloaded items show a status label instead of the
 * action icon.
 */
package com.pridatra.mine.ui.setting.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.pridatra.mine.R
import com.pridatra.mine.databinding.MineItemDownloadDataBinding
import hb.dynamic.scan.DynamicScanState
import hb.xadapter.XBaseViewHolder

class MineDownloadDataViewHolder(parent: ViewGroup) : XBaseViewHolder<DynamicScanState>(parent,R.layout.mine_item_download_data) {
    val binding by lazy {
        MineItemDownloadDataBinding.bind(itemView)
    }
    override fun onBindView(data: DynamicScanState?) {
        data?:return
        binding.ivAction.tag = data
        // Only this exact describe value replaces the title with a localized string; no other
        // branch here sets the title.
        if(TextUtils.equals(data.describe,"美颜素材lite")){
            binding.tvTitle.text = itemView.context.getString(hb.hwsj.module_str.R.string.mine_beauty_material_lite)
        }
        // Downloaded items show the status text instead of the action button
        if(data.isDownloaded()){
            binding.tvStatus.visibility = View.VISIBLE
            binding.ivAction.visibility = View.GONE
        }else{
            binding.tvStatus.visibility = View.GONE
            binding.ivAction.visibility = View.VISIBLE
        }
    }
}
