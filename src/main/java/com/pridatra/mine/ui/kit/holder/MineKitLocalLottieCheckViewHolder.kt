package com.pridatra.mine.ui.kit.holder

import android.view.ViewGroup
import android.widget.TextView
import hb.download.proxy.http.ResourceItemBean
import hb.xadapter.XBaseViewHolder

/** A Lottie file of the dev kit's local Lottie page; the row carries its item as tag for the page's click. */
class MineKitLocalLottieCheckViewHolder(parent: ViewGroup) : XBaseViewHolder<ResourceItemBean>(kitRow(parent)) {

    override fun onBindView(data: ResourceItemBean?) {
        itemView.tag = data
        (itemView as TextView).text = data?.name
    }
}
