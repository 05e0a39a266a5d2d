/*
 * Shows the offline package files reported by the debug manager as a list, and lets the user
 * delete one file or all of them. initViews builds the adapter over the list and wires the delete
 * button on each row and the clear button, both debounced through the shared clickProxy. Each
 * deletion runs on the offline manager's executor: it removes the file from disk, sets the bean's
 * filePath to null and then posts an adapter refresh to the main thread. Beans are changed in
 * place, so rows stay in the list and only lose their path.
 */
package hb.common.widget.webview.offline.debug

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hb.hichat.proxy.ClickMethodProxy
import com.sunyuan.debounce.lib.MethodHookParam

import hb.common.databinding.WebOfflineDebugFileListFragmentBinding
import hb.common.widget.webview.offline.XWebOfflineManager
import hb.common.widget.webview.offline.utils.XWebOfflineHandlerUtils
import hb.utils.FileUtils
import hb.xadapter.XBaseAdapter
import hb.xstatic.core.XBaseFragment

/**
 * [离线包管理面板] 离线包管理面板列表 overlayFragment
 */
class XWebOfflineDebugFileListFragment : XBaseFragment() {

    private lateinit var binding: WebOfflineDebugFileListFragmentBinding

    private lateinit var debugManager: XWebOfflineDebugManager
    private lateinit var adapter: XBaseAdapter
    /**
     * Stays null when getFileList returns null; the adapter then gets a fresh empty list, and
     * deleteFile and clearAllFiles do nothing.
     */
    private var fileList: List<XWebOfflineDebugFileBean>? = null

    override fun onCreateContentView(): View {
        binding = WebOfflineDebugFileListFragmentBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        // 初始化文件列表数据
        debugManager = XWebOfflineManager.getInstance().getDebugManager()
        fileList = debugManager.getFileList()
        // 初始化 adapter binding viewHolder
        adapter = XBaseAdapter(context, fileList ?: ArrayList<XWebOfflineDebugFileBean>())
        adapter.register(XWebOfflineDebugFileBean::class.java, XWebOfflineDebugFileViewHolder::class.java)
        // Called for every holder the adapter creates, but only XWebOfflineDebugFileViewHolder
        // rows get a delete click handler.
        adapter.setViewHolderListener { holder ->
            // 对于 DebugFragment 内的列表 直接配置点击删除文件的事件监听
            if (holder is XWebOfflineDebugFileViewHolder) {
                holder.binding.deleteButton.setOnClickListener {
                    if (clickProxy == null)
                        clickProxy = ClickMethodProxy()
                    val mhp = MethodHookParam.b(
                        "hb/common/widget/webview/offline/debug/XWebOfflineDebugFileListFragment",
                        "initViews\$lambda\$1\$lambda\$0",
                        arrayOf(it)
                    )
                    // A true result means the click falls inside the debounce window, so it is
                    // dropped.
                    if (clickProxy!!.debounceOnClick(mhp))
                        return@setOnClickListener
                    // The bean comes from the row's view tag; if the tag is not an
                    // XWebOfflineDebugFileBean, the click does nothing.
                    val localBean = holder.itemView.tag
                    if (localBean is XWebOfflineDebugFileBean) {
                        deleteFile(localBean)
                    }
                }
            }
        }
        // 初始化 列表
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        val lineDecoration = DividerItemDecoration(context, RecyclerView.VERTICAL)
        lineDecoration.setDrawable(ColorDrawable(Color.BLACK))
        binding.recyclerView.addItemDecoration(lineDecoration)
        // 清空文件列表回调
        binding.clearButton.setOnClickListener {
            if (clickProxy == null)
                clickProxy = ClickMethodProxy()
            val mhp = MethodHookParam.b(
                "hb/common/widget/webview/offline/debug/XWebOfflineDebugFileListFragment",
                "initViews\$lambda\$3",
                arrayOf(it)
            )
            if (clickProxy!!.debounceOnClick(mhp))
                return@setOnClickListener
            clearAllFiles()
        }
    }

    /**
     * 删除文件Bean
     */
    private fun deleteFile(bean: XWebOfflineDebugFileBean) {
        if (!fileList.isNullOrEmpty()) {
            // Matching is by packageInfo.id, not by identity, and every match gets its own task.
            // For example, with ids [a, b, a], deleting a removes the files at indices 0 and 2 and
            // refreshes both rows.
            for (ix in fileList!!.withIndex()) {
                if (bean.packageInfo.id == ix.value.packageInfo.id) {
                    XWebOfflineManager.getInstance().getExecutorProvider().get()
                        .execute {
                            FileUtils.delete(ix.value.filePath)
                            ix.value.filePath = null
                            // Adapter updates must happen on the main thread, so the refresh is
                            // posted only after the worker has deleted the file.
                            XWebOfflineHandlerUtils.runOnMainThread { adapter.notifyItemChanged(ix.index) }
                        }
                }
            }
        }
    }

    /**
     * 清除缓存文件集合
     */
    private fun clearAllFiles() {
        // The whole loop runs on the worker thread, and notifyDataSetChanged is still posted when
        // the list is null or empty.
        XWebOfflineManager.getInstance().getExecutorProvider().get()
            .execute {
                if (!fileList.isNullOrEmpty()) {
                    for (bean in fileList!!) {
                        FileUtils.delete(bean.filePath)
                        bean.filePath = null
                    }
                }
                XWebOfflineHandlerUtils.runOnMainThread { adapter.notifyDataSetChanged() }
            }
    }

    companion object {
        /**
         * A companion field, so one debounce proxy is shared by every instance of this fragment
         * and by both kinds of button.
         */
        private var clickProxy: ClickMethodProxy? = null
    }
}
