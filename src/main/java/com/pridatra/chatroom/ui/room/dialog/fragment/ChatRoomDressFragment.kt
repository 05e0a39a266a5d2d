/*
 * Shows a paged, two-column grid of dress items of one type, loaded by POST requests that add the
 * current page number before each one. Tapping an item asks the fragment's ChatRoomDressViewModel
 * to use it. Its indexLiveData then updates the isUsed flags in the adapter data and publishes the
 * first used item to the activity-scoped ChatRoomViewModel: dressLiveData2 for TYPE_SINGLE_SELECT,
 * dressLiveData for any other type. While resumed, each value from indexFlow removes the row at
 * that adapter position.
 */
package com.pridatra.chatroom.ui.room.dialog.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.hb.lib.base.extension.launchWhenState
import com.hb.lib.base.kt.setOrPostValue
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.base.widget.CatchGridLayoutManager
import com.hb.lib.widget.item_decoration.GridSpaceItemDecoration
import com.pridatra.chatroom.api.bean.ChatRoomDressBean
import com.pridatra.chatroom.databinding.ChatroomFragmentAvatarFrameBinding
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomAvatarFrameViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomDressViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.common.xstatic.HttpParams
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.utils.SizeUtils
import hb.xadapter.XBaseViewHolder
import hb.xstatic.list4page.IListHttpDataSource
import hb.xstatic.list4page.XListHttpDataSource
import hb.xstatic.list4page.XListInnerAdapterDelegate
import hb.xstatic.list4page.XListPage
import hb.xstatic.tools.http.BaseHttpParams
import kotlinx.coroutines.flow.collectLatest

class ChatRoomDressFragment : BaseMVVMFragment<EmptyViewModel>() {
    /**
     * The value comes from the arguments set by newInstance and falls back to 0 when there are no
     * arguments or no key.
     */
    private val dressType: Int by lazy {
        arguments?.getInt(DRESS_TYPE_KEY, 0) ?: 0
    }
    /**
     * The binding is created lazily from rootView, so it must not be read before the page's root
     * view exists, as in initPage.
     */
    private val binding: ChatroomFragmentAvatarFrameBinding by lazy {
        ChatroomFragmentAvatarFrameBinding.bind(rootView)
    }
    /**
     * This view model is scoped to the activity, so other screens of the same activity see the
     * used dress posted here; dressViewModel is scoped to this fragment only.
     */
    private val chatRoomViewModel by activityViewModels<ChatRoomViewModel>()
    private val dressViewModel by viewModels<ChatRoomDressViewModel>()
    /**
     * The "type" parameter is fixed when the source is built, while pageNum is written into the
     * parameter map on every request, so refresh and load-more ask for the page the source is
     * currently on.
     */
    private fun createDataSource(): IListHttpDataSource<List<ChatRoomDressBean>> = object : XListHttpDataSource<List<ChatRoomDressBean>>() {}.apply {
        setHttpParams(HttpParams.create()
            .url(ChatRoomRepository.dressListUrl())
            .addParam("type", dressType.toString())
            .post().build())
        // 每次请求前带上当前页码
        setParamsInterceptor { params: BaseHttpParams? ->
            params?.paramMap?.put("pageNum", pageNum.toString())
            false
        }
    }
    private var listPage: XListPage? = null
    override fun getLayoutResId(): Any = com.pridatra.chatroom.R.layout.chatroom_fragment_avatar_frame
    /**
     * This is one timestamp shared by every view holder, so a tap on any item within 1000 ms of
     * the last accepted tap is ignored, even on a different item.
     */
    private var lastClickTime = 0L
    override fun initPage() {
        super.initPage()
        listPage = XListPage.of(this)
            .setLayoutManager(CatchGridLayoutManager(binding.root.context, 2))
            .setDataSource(createDataSource())
            .setRefreshEnabled(true)
            .setLoadMoreEnabled(true)
            .setEmptyView(com.hb.base.R.drawable.ic_empty, resources.getString(hb.hwsj.module_str.R.string.empty_data))
            .setAdapterDelegate(object : XListInnerAdapterDelegate() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XBaseViewHolder<*> {
                    return ChatRoomAvatarFrameViewHolder(parent).apply {
                        // Example: taps at 0 ms and 600 ms call useCollection once, and a tap at
                        // 1200 ms calls it again because 1200 − 0 > 1000.
                        setItemClickListener { item, position ->
                            // 1 秒内的重复点击不处理
                            if (System.currentTimeMillis() - lastClickTime > 1000) {
                                lastClickTime = System.currentTimeMillis()
                                dressViewModel.useCollection(dressType, item, position)
                            }
                        }
                    }
                }
            })
            .attachTo(binding.listContainer)
        // 16 dp start and end padding plus 10 dp gaps between cells, with includeEdge off, so the
        // outer margin comes from the padding alone.
        listPage?.recyclerView?.apply {
            setPaddingRelative(SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f), 0)
            addItemDecoration(GridSpaceItemDecoration.Builder(binding.root.context)
                .setSpace(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f))
                .setIncludeEdge(false)
                .setup()
                .build())
            setHasFixedSize(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each index posted here toggles the used state of that item (see onDressChanged).
        dressViewModel.indexLiveData.observe(viewLifecycleOwner, ::onDressChanged)
        // collectLatest runs only while the view is resumed, and the emitted value is used
        // directly as the adapter position to remove.
        viewLifecycleOwner.lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            dressViewModel.indexFlow.collectLatest {
                listPage?.adapter?.data?.removeAt(it)
                listPage?.adapter?.notifyItemRemoved(it)
            }
        }
    }

    /**
     * A value of -1 means "no change" and stops before any flag is touched or anything is posted.
     */
    private fun onDressChanged(integer: Int?) {
        if (integer == -1) {
            return
        }
        if (dressType == TYPE_SINGLE_SELECT) {
            // For single select, the other used bean is cleared and its visible holder refreshed,
            // then the tapped bean's flag is flipped. Example: item 0 used, tap on 2 gives 0 =
            // false, 2 = true; a second tap on 2 gives 2 = false. A null index throws at integer!!
            // and falls through to onFailure.
            kotlin.runCatching {
                // An index past the end gives null from getOrNull, so no flag changes, but the
                // current used item is still posted below.
                listPage?.adapter?.data?.filterIsInstance<ChatRoomDressBean>()?.getOrNull(integer!!)?.apply {
                    val oldUse = this.isUsed
                    listPage?.adapter?.data?.filterIsInstance<ChatRoomDressBean>()
                        ?.firstOrNull { it.isUsed ?: false }
                        ?.takeIf { it != this }
                        ?.run {
                            isUsed = false
                            // The position is looked up in the full adapter data, and only holders
                            // that are currently laid out get updateUsedIcon.
                            val index = listPage?.adapter?.data?.indexOf(this) ?: 0
                            if (index >= 0) {
                                listPage?.recyclerView?.findViewHolderForAdapterPosition(index)?.let {
                                    if (it is ChatRoomAvatarFrameViewHolder) {
                                        it.updateUsedIcon(isUsed ?: false)
                                    }
                                }
                            }
                        }
                    // A null isUsed stays null after the flip.
                    isUsed = oldUse?.not()
                    listPage?.recyclerView?.findViewHolderForAdapterPosition(integer!!)?.let {
                        if (it is ChatRoomAvatarFrameViewHolder) {
                            it.updateUsedIcon(isUsed ?: false)
                        }
                    }
                }
            }.onFailure {
                // Same rule as the multi-select branch: every bean except the one at the index is
                // cleared, and that one is flipped; a null index clears them all.
                listPage?.adapter?.data?.filterIsInstance<ChatRoomDressBean>()?.forEachIndexed { t, u ->
                    if (integer == null || t != integer) {
                        u.isUsed = false
                    } else {
                        u.isUsed = u.isUsed?.not()
                    }
                }
                listPage?.adapter?.notifyDataSetChanged()
            }
        } else {
            // Example: beans [true, false, false] with index 2 become [false, false, true], so at
            // most one bean stays used.
            listPage?.adapter?.data?.filterIsInstance<ChatRoomDressBean>()?.forEachIndexed { t, u ->
                if (integer == null || t != integer) {
                    u.isUsed = false
                } else {
                    u.isUsed = u.isUsed?.not()
                }
            }
            listPage?.adapter?.notifyDataSetChanged()
        }

        // After the flags change, the first used bean, or null, is pushed to the live data that
        // matches this fragment's type.
        if (dressType == TYPE_SINGLE_SELECT) {
            postUsedDressForType()
        } else {
            postUsedDress()
        }
    }

    /**
     * 把选中的装扮同步到 ChatRoomViewModel
     */
    private fun postUsedDress() {
        // If the adapter list is empty or missing, null is posted so observers drop the previous
        // dress.
        val dressBeanList = listPage?.adapter?.data
        if (!dressBeanList.isNullOrEmpty()) {
            // Only ChatRoomDressBean rows are considered, and the first one with isUsed == true
            // wins.
            val used = (listPage?.adapter?.data?.filterIsInstance<ChatRoomDressBean>() as MutableList<ChatRoomDressBean>)
                .firstOrNull { it.isUsed ?: false }
            chatRoomViewModel.dressLiveData.setOrPostValue(used)
            return
        }
        chatRoomViewModel.dressLiveData.postValue(null)
    }

    /**
     * 单选类型：把选中的装扮同步到 ChatRoomViewModel
     */
    private fun postUsedDressForType() {
        val dressBeanList = listPage?.adapter?.data
        if (!dressBeanList.isNullOrEmpty()) {
            // Same lookup as postUsedDress, but the result goes to dressLiveData2, and an empty
            // list also clears that live data.
            val used = (listPage?.adapter?.data?.filterIsInstance<ChatRoomDressBean>() as MutableList<ChatRoomDressBean>)
                .firstOrNull { it.isUsed ?: false }
            chatRoomViewModel.dressLiveData2.setOrPostValue(used)
            return
        }
        chatRoomViewModel.dressLiveData2.setOrPostValue(null)
    }

    companion object {
        /**
         * 只能选择单个
         */
        const val TYPE_SINGLE_SELECT = 3

        const val TYPE_MULTI_SELECT = 2
        private const val DRESS_TYPE_KEY = "dressType"
        /**
         * The type is stored in the arguments, so the lazy dressType reads the same value when the
         * fragment is created again.
         */
        fun newInstance(dressType: Int) = ChatRoomDressFragment().apply { arguments = Bundle().apply { putInt(DRESS_TYPE_KEY, dressType) } }
    }
}
