package hb.common.widget.webview.offline.debug

import android.view.View
import android.view.ViewGroup
import hb.common.R
import hb.common.databinding.WebOfflineDebugFileItemBinding
import hb.xadapter.XBaseViewHolder

/**
 * A row of the debug panel's file list: the package and its folder, with a delete button (the
 * fragment handles it and reads the bean from itemView.tag). A deleted package shows no folder.
 */
class XWebOfflineDebugFileViewHolder(parent: ViewGroup) :
    XBaseViewHolder<XWebOfflineDebugFileBean>(parent, R.layout.web_offline_debug_file_item) {

    val binding = WebOfflineDebugFileItemBinding.bind(itemView)

    override fun onBindView(data: XWebOfflineDebugFileBean?) {
        data ?: return
        itemView.tag = data
        binding.tvName.text = "${data.packageInfo.id} v${data.packageInfo.versionCode}"
        binding.tvPath.text = data.filePath ?: ""
        binding.deleteButton.visibility = if (data.filePath == null) View.GONE else View.VISIBLE
    }
}
