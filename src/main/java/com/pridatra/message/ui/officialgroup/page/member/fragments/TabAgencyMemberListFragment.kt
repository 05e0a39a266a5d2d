/*
 * Shows a paged list of an official group's members and turns a tap on a member into one of three
 * outcomes: a result returned to the calling activity, a request for that member's user card, or a
 * jump to the member's home page. The factory stores the room id, filter mode and the viewer's
 * permission role, and loading, click handling and the card dialog all read those values. initView
 * builds a paging helper that calls loadData for each page, and header rows can flip isAllMembers
 * and refresh, which changes the sort value sent to the view model. Card actions come back as
 * UserCardActionEvent over the event bus and are forwarded to the view model, and each one ends by
 * resetting the fetched user info.
 */
package com.pridatra.message.ui.officialgroup.page.member.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.BaseLazyFragment
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.utils.TimoToast
import com.pridatra.message.R
import com.pridatra.message.api.official.OfficialUserRole
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import com.pridatra.message.databinding.MessageOfficialGroupFragmentTabAgencyMemberBinding
import com.pridatra.message.ui.holder.official.OfficialMemberItemViewHeaderHolder
import com.pridatra.message.ui.holder.official.OfficialMemberItemViewHolder
import com.pridatra.message.ui.officialgroup.dialog.UserCardBottomDialog
import com.pridatra.message.ui.officialgroup.event.UserCardActionEvent
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.officialgroup.vm.OfficialGroupMemberViewModel
import com.pridatra.mine.api.router.MinePinsRouter
import com.sunyuan.debounce.lib.MethodHookParam
import hb.hwsj.module_str.R as StrR
import hb.kotlin_extension.argument
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialog.XDialogUtils
import kotlinx.coroutines.flow.collectLatest

class TabAgencyMemberListFragment : BaseLazyFragment<OfficialGroupMemberViewModel>() {

    /**
     * MODE_MUTED and MODE_BANNED make a tap return the member to the caller, and every other value
     * goes through the role checks in handleMemberClick. The mode is also passed to the list
     * request.
     */
    companion object {
        const val MODE_ALL = 0
        const val MODE_ADMIN = 1
        const val MODE_OWNER = 2
        const val MODE_MUTED = 3
        const val MODE_BANNED = 4

        /**
         * Shared by every instance through the companion object and created on the first item
         * click.
         */
        @JvmField
        var mClickMethodProxy: ClickMethodProxy? = null

        /**
         * Because permissionRole comes after a defaulted parameter, a call that skips filterMode
         * must pass permissionRole by name.
         */
        fun newInstance(roomId: String, filterMode: Int = MODE_ALL, permissionRole: Int) =
            TabAgencyMemberListFragment().apply {
                this.mRoomId = roomId
                this.mFilterMode = filterMode
                this.mPermissionRole = permissionRole
            }
    }
    /**
     * Binds against mRootView lazily, so it must not be read before the base class has set the
     * root view.
     */
    private val binding by lazy { MessageOfficialGroupFragmentTabAgencyMemberBinding.bind(mRootView) }
    private var mRoomId by argument("")
    private var mFilterMode by argument(MODE_ALL)
    private var mPermissionRole by argument(0)
    /**
     * Changed by the header holder's filterListener. True sends timeSort "2" and false sends "1"
     * in loadData.
     */
    private var isAllMembers = true

    /**
     * The linker picks index 1 (header holder) when adminListData has entries, and index 0 (plain
     * item holder) when it is null or empty.
     */
    private val mAdapter by lazy {
        MultiTypePagingDataAdapter2<OfficialMemberInfoBean>().apply {
            // 有管理员数据的条目使用头部样式
            registerLinker(
                itemBeanClazz = OfficialMemberInfoBean::class.java,
                linker = { _, data -> if (data.adminListData.isNullOrEmpty()) 0 else 1 },
                viewHolderClazz = *arrayOf(
                    OfficialMemberItemViewHolder::class.java,
                    OfficialMemberItemViewHeaderHolder::class.java
                ),
                listener = {
                    if (it is OfficialMemberItemViewHolder) {
                        // 设置权限
                        if (OfficialGroupMsgHelper.canManage(mRoomId)) {
                            // Applied only when canManage is true for this room, so non-managers
                            // get no role set on the holder.
                            it.setPermissionRole(mPermissionRole)
                        }
                        it.itemView.setOnClickListener { view ->
                            if (mClickMethodProxy == null) {
                                mClickMethodProxy = ClickMethodProxy()
                            }
                            val hookParam = MethodHookParam.b(
                                "com/pridatra/message/ui/officialgroup/page/member/fragments/TabAgencyMemberListFragment",
                                "mAdapter_delegate\$lambda\$7\$lambda\$6\$lambda\$5\$lambda\$2",
                                arrayOf<Any>(view)
                            )
                            // A true result from the debounce check drops the click before the tag
                            // is read.
                            if (mClickMethodProxy!!.debounceOnClick(hookParam)) {
                                return@setOnClickListener
                            }
                            (it.itemView.tag as? OfficialMemberInfoBean)?.let { it1 ->
                                handleMemberClick(it1)
                            }
                        }
                    } else if (it is OfficialMemberItemViewHeaderHolder) {
                        // Header rows hand the bean over directly, so they do not depend on
                        // itemView.tag.
                        it.itemClickListener = { bean ->
                            handleMemberClick(bean)
                        }
                        // The new flag replaces isAllMembers, then the reload makes the next
                        // loadData use the matching sort value.
                        it.filterListener = { filtered ->
                            isAllMembers = filtered
                            refresh()
                        }
                    }
                }
            )
        }
    }

    /**
     * Enables event-bus handling for this fragment, which onEventMainThread relies on.
     */
    override fun useEventBus(): Boolean = true

    override fun getLayoutRes(): Any = R.layout.s4

    override fun lazyLoad() {
    }

    /**
     * 根据筛选模式处理成员点击：
     * - MODE_MUTED / MODE_BANNED：返回选中用户
     * - 其他场景：根据权限和角色处理
     */
    private fun handleMemberClick(memberBean: OfficialMemberInfoBean) {
        // MODE_MUTED and MODE_BANNED behave the same way, and other modes fall to the role checks.
        when (mFilterMode) {
            MODE_MUTED -> {
                // 返回选中用户
                activity?.let { act ->
                    val resultIntent = Intent().apply {
                        putExtra("isAll",memberBean.userUuid)
                        putExtra("atName",memberBean.nickName)
                    }
                    // The result is set before finish, so it is attached to the activity when it
                    // closes.
                    act.setResult(Activity.RESULT_OK, resultIntent)
                    act.finish()
                }
            }
            MODE_BANNED -> {
                // 返回选中用户
                activity?.let { act ->
                    val resultIntent = Intent().apply {
                        putExtra("isAll",memberBean.userUuid)
                        putExtra("atName",memberBean.nickName)
                    }
                    act.setResult(Activity.RESULT_OK, resultIntent)
                    act.finish()
                }
            }
            else -> {
                // 其他场景：根据权限和角色处理
                val memberRole = memberBean.memberRole ?: 0
                // A null member role counts as 0. A host viewer requests the card for any lower
                // role and opens the home page otherwise. Any other positive viewer role requests
                // the card only for role-0 members: for example, viewer 1 tapping role 0 gets the
                // card, and tapping role 1 opens the home page.
                if (mPermissionRole > 0) {
                    if (mPermissionRole == OfficialUserRole.HOST.level) {
                        if (mPermissionRole > memberRole){
                            // Nothing is shown here; the fetched info arrives through
                            // getUserInfoFlow, and initObserver turns it into the card dialog.
                            viewModel.requestMemberUserInfo(mRoomId, memberBean.userUuid ?: "")
                        }else
                        {
                            MinePinsRouter.openUserHomePage(memberBean.userUuid ?: "", 10000)
                            val event = UserCardActionEvent("close", memberBean.userUuid ?: "")
                            // This fragment's own handler gets the "close" action too, and for it
                            // only resets the user info.
                            XEventBus.post(event)
                        }
                    } else if (mPermissionRole > memberRole&& memberRole==0) {
                            viewModel.requestMemberUserInfo(mRoomId, memberBean.userUuid ?: "")
                        }else{
                        MinePinsRouter.openUserHomePage(memberBean.userUuid ?: "", 10000)
                        val event = UserCardActionEvent("close", memberBean.userUuid ?: "")
                        XEventBus.post(event)
                    }
                } else {
                    // Viewers without a positive role can only reach a host's home page, and taps
                    // on anyone else do nothing.
                    if (memberRole == OfficialUserRole.HOST.level) {
                        MinePinsRouter.openUserHomePage(memberBean.userUuid ?: "", 10000)
                        val event = UserCardActionEvent("close", memberBean.userUuid ?: "")
                        XEventBus.post(event)
                    }
                }
            }
        }
    }
    
    override fun initView() {
        super.initView()
        initPagerView()
    }

    private fun initPagerView() {
        // An empty result shows a blank full-size View. Each page request goes through loadData
        // with the callback the helper supplies.
        PagingRecyclerViewHelper2<OfficialMemberInfoBean>(
            binding.contentLayout,
            mAdapter,
            { page, callback ->
                loadData(page, callback)
            },
            headerEnabled = true,
            emptyView = View(requireContext()),
            emptyLayoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )

        // Starts the first page load once the helper is attached.
        mAdapter.startLoad()
    }

    /**
     * Collection runs only while the view is resumed, collectLatest drops a pending handler when a
     * newer value arrives, and null values are ignored.
     */
    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // 选中成员后弹出用户卡片
            viewModel.getUserInfoFlow().collectLatest { v ->
                v?.let {
                    val bottomDialog = UserCardBottomDialog.newInstance(
                        mRoomId,
                        v,
                        mPermissionRole
                    )
                    // The child fragment manager keeps the dialog tied to this fragment.
                    bottomDialog.showDialog(childFragmentManager.beginTransaction())
                }
            }
        }
    }

    private fun loadData(page: Int, callback: HbPagingLoadCallback<OfficialMemberInfoBean>) {
        // Every page is requested with the current isAllMembers sort value and the fixed filter
        // mode.
        viewModel.generateOfficialMemberList(
            groupUuid = mRoomId,
            timeSort = if (isAllMembers) "2" else "1",
            pageIndex = page,
            loadCallback = callback,
            mFilterMode = mFilterMode
        )
    }

    fun onEventMainThread(event: UserCardActionEvent) {
        when (event.action) {
            "tick_out" -> {
                // The flag only chooses which title string the confirm dialog shows.
                var title =if (event.flag == true) getString(StrR.string.YD) else getString(StrR.string.XD)
                XDialogUtils.showConfirmDialog(activity, title, getString(StrR.string.WD), getString(StrR.string.Bx), DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    // The kick request is sent only after the user confirms, and the cancel button
                    // just dismisses the dialog.
                    viewModel.requestUserController(mRoomId, event.userUuid, event.action) {
                        showKickedToast()
                    }
                }, getString(StrR.string.LE), DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            }
            "unmute" -> {
                viewModel.requestUserController(mRoomId, event.userUuid, event.action) {
                    showUnmutedToast()
                }
            }
            "mute" -> {
                viewModel.requestUserController(mRoomId, event.userUuid, event.action) {
                    showMutedToast()
                }
            }
            "set_manager" -> {
                // Manager changes alter the roles shown, so their callbacks reload the list after
                // the toast.
                viewModel.requestUserController(mRoomId, event.userUuid, event.action) {
                    onSetManagerDone(this)
                    }
            }
            "cancel_manager" -> {
                viewModel.requestUserController(mRoomId, event.userUuid, event.action) {
                    onCancelManagerDone(this)
                }
            }
            else -> {
            }
        }
        // This runs for every action, including unknown ones, right after the requests are started
        // and before their callbacks fire; for tick_out it runs while the confirm dialog is still
        // open.
        viewModel.resetUserInfo()
    }

    private fun showMutedToast() {
        TimoToast.show(StrR.string.dk)
    }

    private fun showUnmutedToast() {
        TimoToast.show(StrR.string.et)
    }

    private fun showKickedToast() {
        TimoToast.show(StrR.string.Is)
    }

    /**
     * Shows the same string as onCancelManagerDone, then reloads the given fragment's list.
     */
    private fun onSetManagerDone(me : TabAgencyMemberListFragment) {
        TimoToast.show(StrR.string.lR)
        me.refresh()
    }

    private fun onCancelManagerDone(me : TabAgencyMemberListFragment) {
        TimoToast.show(StrR.string.lR)
        me.refresh()
    }

    private fun refresh() {
        // Reloads the adapter's data, and with it loadData.
        mAdapter.refresh(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started here because viewLifecycleOwner is only available once the view exists.
        initObserver()
    }
}
