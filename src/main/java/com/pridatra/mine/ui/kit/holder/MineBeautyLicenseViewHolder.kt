package com.pridatra.mine.ui.kit.holder

import android.view.ViewGroup
import android.widget.TextView
import hb.xadapter.XBaseViewHolder

/** A licence file of the dev kit's beauty-licence page: package, path and MD5. */
class MineBeautyLicenseViewHolder(parent: ViewGroup) : XBaseViewHolder<String>(kitRow(parent)) {

    override fun onBindView(data: String?) {
        (itemView as TextView).text = data
    }
}
