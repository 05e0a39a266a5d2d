/*
 * Shows one room's members in a paged list that can be refreshed and extended, with a header of
 * admins filtered by the mode given at creation. The data source builds its request from the room
 * id, adds a time sort value from the header's filter flag, and on each result fills the header
 * and copies the kick fields onto every member. Tapping a user asks the view model for their info,
 * and the flow it exposes opens a user card dialog. UserCardActionEvent actions are then turned
 * into view model controller requests with a toast or a list refresh, and the kick action asks for
 * confirmation first.
 */
package com.pridatra.message.ui.officialgroup.page.member.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.BaseLazyFragment
import com.hb.lib.base.utils.TimoToast
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import com.pridatra.message.bean.official.OfficialMemberInfoList
import com.pridatra.message.databinding.MessageOfficialGroupFragmentTabAgencyMemberBinding
import com.pridatra.message.ui.holder.koc.KocMemberItemViewHolder
import com.pridatra.message.ui.officialgroup.dialog.UserCardBottomDialog
import com.pridatra.message.ui.officialgroup.event.UserCardActionEvent
import com.pridatra.message.ui.officialgroup.page.koc.MessageKocKickOutDialog
import com.pridatra.message.ui.officialgroup.vm.OfficialGroupMemberViewModel
import com.pridatra.message.widget.official.KocMemberListHeaderView
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.xstatic.list4page.IListHttpDataSource
import hb.xstatic.list4page.XListHttpDataSource
import hb.xstatic.list4page.XListPage
import hb.xstatic.list4page.XListResultDispose
import hb.xstatic.tools.http.BaseHttpParams
import hb.xstyle.xdialog.XDialogUtils
import kotlinx.coroutines.flow.collectLatest
import hb.kotlin_extension.argument

class TabKocMemberListFragment : BaseLazyFragment<OfficialGroupMemberViewModel>() {

    /**
     * Filter modes decide which admins onSuccess passes to the header; members are never filtered
     * here, and FILTER_ALL and FILTER_OTHER both keep every admin.
     */
    companion object {
        const val FILTER_ALL = 0
        const val FILTER_MUTED = 1
        const val FILTER_OTHER = 2
        const val FILTER_MANAGER = 3
        const val FILTER_ADMIN_EXCLUDE_SELF = 4

        fun newInstance(
            roomId: String,
            filterMode: Int = FILTER_ALL,
            permissionRole: Int
        ): TabKocMemberListFragment {
            // Values go through the argument delegates below; if they are left unset, those fall
            // back to "", FILTER_ALL and 0.
            return TabKocMemberListFragment().also {
                it.mRoomId = roomId
                it.mFilterMode = filterMode
                it.mPermissionRole = permissionRole
            }
        }
    }

    private var mRoomId by argument("")
    private var mFilterMode by argument(FILTER_ALL)
    private var mPermissionRole by argument(0)

    /**
     * Bound lazily from rootView, so the first access must come after the view is inflated;
     * initListPage, called from afterInitViews, is that first use.
     */
    private val binding by lazy {
        MessageOfficialGroupFragmentTabAgencyMemberBinding.bind(rootView)
    }

    var listPage: XListPage? = null

    /**
     * One header instance for the fragment's lifetime; onSuccess and onViewCreated both touch it,
     * and the first touch creates it.
     */
    val headerView by lazy {
        KocMemberListHeaderView(requireContext())
    }

    override fun getPageContent() = com.pridatra.message.R.layout.s4

    override fun isLazyLoad() = true

    override fun useEventBus() = true

    override fun afterInitViews() {
        super.afterInitViews()
        initListPage()
    }

    private fun initHttpListDataSource(): IListHttpDataSource<OfficialMemberInfoList> {
        return object : XListHttpDataSource<OfficialMemberInfoList>() {
        }.apply {
            // The base params come from the view model for this room; the handler below adds the
            // sort key on top of them.
            val params = viewModel.buildParams(mRoomId)
            setParamsHandler { params -> addTimeSortParam(params) }
            setHttpParams(params)

            setResultDispose(object : XListResultDispose<OfficialMemberInfoList>() {
                override fun onFailure(vararg extras: Any?) {
                    super.onFailure(*extras)
                }

                override fun onSuccess(
                    isRefresh: Boolean,
                    data: OfficialMemberInfoList?,
                    vararg extras: Any?,
                ) {
                    // 只在刷新时绑定头部数据
                    if (isRefresh) {
                        val adminList = data?.adminList
                        if (!adminList.isNullOrEmpty()) {
                            val filtered = when (mFilterMode) {
                                FILTER_MUTED -> data?.adminList?.filter { it.checkMuted() }
                                // Example: with FILTER_MANAGER, an admin who has manager
                                // permission but whose uuid equals the signed-in account is
                                // dropped, so the user never sees themself here.
                                FILTER_MANAGER -> data?.adminList?.filter {
                                    it.hasManagerPermission() && !TextUtils.equals(it.userUuid, AccountHelper.getAccountUuid())
                                }
                                FILTER_ADMIN_EXCLUDE_SELF -> data?.adminList?.filter { !TextUtils.equals(it.userUuid, AccountHelper.getAccountUuid()) }
                                else -> data?.adminList // FILTER_ALL / FILTER_OTHER：不限制
                            }
                            val displayAdmins = filtered ?: emptyList()
                            val hasMembers = !data?.memberList.isNullOrEmpty()
                            // The third argument is true only for FILTER_ALL; hasMembers tells the
                            // header whether any regular members came back in this page.
                            headerView.setMemberList(displayAdmins, hasMembers, mFilterMode == FILTER_ALL)

                            // The parent check stops a second refresh from adding the same header
                            // view to the adapter twice.
                            if (headerView.parent == null) {
                                listPage?.adapter?.addHeaderView(headerView)
                            }
                        }
                    }

                    // 将踢人限制标识和踢人按钮开关写入成员列表
                    data?.memberList?.forEach {
                        it.kickLimitFlag = data.kickLimitFlag
                        it.kickButtonSwitch = data.kickButtonSwitch
                    }
                    // 根据踢人按钮开关显示/隐藏操作视图
                    headerView.operateView.visibility = if (data?.kickButtonSwitch == 1) View.VISIBLE else View.GONE
                    // 记录当前过滤模式
                    data?.filterMode = mFilterMode
                    // The fields above are set before the base handler runs, so it sees the
                    // stamped members and the filter mode.
                    super.onSuccess(isRefresh, data, *extras)
                }
            })
        }
    }

    /**
     * 将时间排序标识写入请求参数。
     */
    private fun addTimeSortParam(params: BaseHttpParams): Boolean {
        // The header flag is read when the handler runs, so toggling it and then refreshing is
        // what changes the value sent: "2" when selected, "1" otherwise.
        params.put("timeSort", if (headerView.isFilterSelected) "2" else "1")
        return false
    }

    /**
     * 初始化分页列表和 item 点击。
     */
    private fun initListPage() {
        //列表
        listPage = XListPage.create(this)
            .dataSource(initHttpListDataSource())
            .layoutManager(LinearLayoutManager(context))
            .enableRefresh(true).enableLoadMore(true)
            .register(
                OfficialMemberInfoBean::class.java,
                KocMemberItemViewHolder::class.java
            )
            .setOnHolderCreatedListener { holder ->
                bindHolderListener(holder)
            }
            .attach(binding.contentLayout)
        // The holder-created listener wires every KocMemberItemViewHolder through
        // bindHolderListener as the adapter builds it.
        listPage?.recyclerView?.setHasFixedSize(true)
        listPage?.adapter?.setOnItemClickListener { _, position -> onItemClick(position) }
        // 透明占位视图
        val emptyView = View(requireContext())
        // The empty view is fully transparent, so an empty result shows blank space rather than a
        // placeholder.
        emptyView.alpha = 0f
        listPage?.setEmptyView(
            emptyView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * 绑定成员 item ViewHolder 的点击和操作事件。
     */
    private fun bindHolderListener(holder: RecyclerView.ViewHolder?) {
        // Holders of any other type get no listener.
        if (holder !is KocMemberItemViewHolder) return
        holder.setListener(object : KocMemberItemViewHolder.IKocMemberItemListener {
            override fun onUserClick(uuid: String?) {
                // A null uuid is sent as an empty string; the reply arrives through the user info
                // flow collected in initObserver.
                viewModel.requestMemberUserInfo(mRoomId, uuid ?: "")
            }

            override fun onOperate(bean: OfficialMemberInfoBean?) {
                val kickLimitFlag = bean?.kickLimitFlag
                // Only an explicit 0 blocks the dialog with a toast; a null flag or any other
                // value opens the kick dialog.
                if (kickLimitFlag != null && kickLimitFlag == 0) {
                    TimoToast.showToast(R.string.a10)
                    return
                }
                MessageKocKickOutDialog.newInstance(
                    groupUuid = mRoomId,
                    userName = bean?.nickName ?: "",
                    userUuid = bean?.userUuid ?: "",
                    listener = object : MessageKocKickOutDialog.IKocKickOutListener {
                        override fun onKickOut(userUuid: String, limitMode: Int) {
                            // The adapter's own item list is changed in place, and the notify
                            // calls below keep the RecyclerView in step with it.
                            val list = listPage?.adapter?.items as MutableList<OfficialMemberInfoBean>
                            // Only the first item with a matching uuid is removed; if none
                            // matches, the list is left unchanged.
                            val index = list.indexOfFirst { it.userUuid == userUuid }
                            if (index >= 0) {
                                list.removeAt(index)
                                listPage?.adapter?.notifyItemRemoved(index)
                            }
                            // 限制模式为 0 时：所有成员标记为禁止踢人
                            if (limitMode == 0) {
                                // After this, every remaining member has flag 0, so their next
                                // operate tap shows the toast instead of the dialog.
                                list.forEach { it.kickLimitFlag = 0 }
                                listPage?.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                ).show(childFragmentManager.beginTransaction())
            }
        })
    }

    /**
     * 监听成员操作选中事件。
     */
    private fun initObserver() {
        // Collection is tied to the view lifecycle and runs only while the fragment is resumed;
        // collectLatest drops work on an older value when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.getUserInfoFlow().collectLatest { member ->
                if (member != null) {//显示用户操作弹窗
                    UserCardBottomDialog
                        .newInstance(mRoomId, member, mPermissionRole)
                        .show(childFragmentManager.beginTransaction())
                }
            }
        }
    }

    /**
     * 取消踢人确认弹窗。
     */
    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    /**
     * 设置管理员成功后刷新列表。
     */
    private fun onSetManagerDone() {
        TimoToast.showToast(R.string.lR)
        listPage?.refresh()
    }

    /**
     * 取消管理员成功后刷新列表。
     */
    private fun onCancelManagerDone() {
        TimoToast.showToast(R.string.lR)
        listPage?.refresh()
    }

    /**
     * 禁言成功提示。
     */
    private fun onMuteDone() {
        TimoToast.showToast(R.string.dk)
    }

    /**
     * 解除禁言成功提示。
     */
    private fun onUnmuteDone() {
        TimoToast.showToast(R.string.et)
    }

    /**
     * 确认踢出群聊。
     */
    private fun onKickConfirmed(event: UserCardActionEvent, di: DialogInterface, i: Int) {
        di.dismiss()
        // The request reuses the event's own action string, and the toast is shown only through
        // the success callback.
        viewModel.requestUserController(mRoomId, event.userUuid, event.action) { onKickDone() }
    }

    /**
     * 踢人成功提示。
     */
    private fun onKickDone() {
        TimoToast.showToast(R.string.Is)
    }

    /**
     * 筛选按钮选中状态切换，并刷新列表。
     */
    private fun onFilterClick(view: View) {
        // The header flag is set to the opposite of the view's current selected state, then
        // refresh re-runs the request so addTimeSortParam picks up the new flag.
        val toggled = !view.isSelected
        headerView.isFilterSelected = toggled
        listPage?.refresh()
    }

    /**
     * 成员点击入口，暂无处理。
     */
    private fun onItemClick(position: Int) {

    }

    /**
     * 处理用户卡片操作事件。
     */
    fun onEventMainThread(event: UserCardActionEvent) {
        // Each branch sends the event's action unchanged and differs only in its completion: the
        // manager changes also refresh the list, while mute and unmute only show a toast.
        when (event.action) {
            "unmute" -> viewModel.requestUserController(mRoomId, event.userUuid, event.action) { onUnmuteDone() }

            "mute" -> viewModel.requestUserController(mRoomId, event.userUuid, event.action) { onMuteDone() }

            "set_manager" -> viewModel.requestUserController(mRoomId, event.userUuid, event.action) { onSetManagerDone() }

            "cancel_manager" -> viewModel.requestUserController(mRoomId, event.userUuid, event.action) { onCancelManagerDone() }

            "tick_out" -> {
                // A null flag counts as false and selects the other title.
                val isSimpleAdmin = event.flag == true
                val titleRes = if (isSimpleAdmin) R.string.YD else R.string.XD
                XDialogUtils.showConfirmDialog(activity, getString(titleRes),
                    getString(R.string.WD),
                    getString(R.string.Bx), { di, i -> onKickConfirmed(event, di, i) },
                    getString(R.string.LE), { di, i -> dismissDialog(di, i) })
            }
        }

        // This runs after every event, even one whose action matches no branch.
        viewModel.resetUserInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer starts here with the view lifecycle, and the filter click is wired to the
        // header created lazily above.
        initObserver()
        headerView.filterView.setOnClickListener { onFilterClick(it) }
    }

    override fun lazyLoad() {

    }
}
