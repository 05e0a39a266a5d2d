package hb.common.widget.webview.offline.debug

import android.view.ViewGroup
import hb.common.R
import hb.common.databinding.WebOfflineDebugMatchItemBinding
import hb.xadapter.XBaseViewHolder

/** A row of the debug panel's match lists: the url and the local file it was served from. */
class XWebOfflineDebugMatchViewHolder(parent: ViewGroup) :
    XBaseViewHolder<XWebOfflineDebugMatchBean>(parent, R.layout.web_offline_debug_match_item) {

    private val binding = WebOfflineDebugMatchItemBinding.bind(itemView)

    override fun onBindView(data: XWebOfflineDebugMatchBean?) {
        data ?: return
        binding.tvUrl.text = data.url
        binding.tvPath.text = data.filePath
    }
}
