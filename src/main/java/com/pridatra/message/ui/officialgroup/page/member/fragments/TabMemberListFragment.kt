/*
 * Shows one room's member list for a chosen filter mode and lets the current user act on members.
 * lazyLoad asks the view model for the list, and memberListFlow then drives either the empty state
 * or updateMembersOnUi, which rebuilds the section headers and refills the adapter. An item click
 * returns the picked member to the calling activity, requests a user card, or opens the member's
 * home page. A requested card arrives on getUserInfoFlow and opens UserCardBottomDialog. Actions
 * from that dialog come back as UserCardActionEvent, go to the view model with a toast on success,
 * and then the user info is reset.
 */
package com.pridatra.message.ui.officialgroup.page.member.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.BaseLazyFragment
import com.hb.lib.base.extension.dp
import com.hb.lib.base.utils.TimoToast
import com.pridatra.message.R
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import com.pridatra.message.databinding.MessageOfficialGroupFragmentTabMemberBinding
import com.pridatra.message.ui.holder.official.OfficialMemberItemViewHolder
import com.pridatra.message.ui.officialgroup.dialog.UserCardBottomDialog
import com.pridatra.message.ui.officialgroup.event.UserCardActionEvent
import com.pridatra.message.ui.officialgroup.vm.OfficialGroupMemberViewModel
import com.pridatra.message.widget.decoration.TitleItemDecoration
import com.pridatra.mine.api.router.MinePinsRouter
import hb.kotlin_extension.argument
import hb.xadapter.XBaseAdapter
import hb.xstyle.xdialog.XDialogUtils
import hb.xthread.XThreadPool
import kotlinx.coroutines.flow.collectLatest
import hb.hwsj.module_str.R as StrR
import hb.xstyle.R as XStyleR

class TabMemberListFragment : BaseLazyFragment<OfficialGroupMemberViewModel>() {

    /**
     * Turns on the event bus, which onEventMainThread relies on to receive UserCardActionEvent.
     */
    override fun useEventBus() = true
    companion object {
        /**
         * Each mode is passed to requestMemberList, and the two AT_PICK modes also make item
         * clicks pick a member and return it.
         */
        const val FILTER_ALL = 0
        const val FILTER_MANAGER = 1
        const val FILTER_MUTED = 2
        const val FILTER_AT_PICK = 3
        const val FILTER_AT_PICK_ALL = 4

        /**
         * filterMode defaults to FILTER_ALL, but permissionRole has no default; it is compared
         * against each member's memberRole to decide what a click does.
         */
        fun newInstance(roomId: String, filterMode: Int = FILTER_ALL, permissionRole: Int): TabMemberListFragment {
            return TabMemberListFragment().apply {
                this.mRoomId = roomId
                this.mFilterMode = filterMode
                this.mPermissionRole = permissionRole
            }
        }
    }

    /**
     * Bound lazily from rootView, so it must not be touched before the base class has created the
     * view.
     */
    private val binding by lazy {  MessageOfficialGroupFragmentTabMemberBinding.bind(rootView) }

    private var mRoomId by argument("")
    private var mFilterMode by argument(FILTER_ALL)
    /**
     * At 0 the user can do nothing with non-pick clicks; above 0 it is compared with the target's
     * role.
     */
    private var mPermissionRole by argument(0)

    /**
     * Kept so the previous decoration can be removed before a new one is added; otherwise every
     * update would stack another set of headers.
     */
    private var titleDecoration: TitleItemDecoration? = null

    private val adapter by lazy { XBaseAdapter(requireActivity()) }

    fun shouldLazyLoad(): Boolean = true
    override fun getLayoutId(): Any = R.layout.message_official_group_fragment_tab_member

    override fun initViews() {
        super.initViews()
        binding.rvContent.layoutManager = LinearLayoutManager(activity)
        adapter.register(OfficialMemberInfoBean::class.java, OfficialMemberItemViewHolder::class.java)
        // Subtracting the header count turns the adapter position into a data index, so with one
        // header a click at position 3 reads item 2.
        adapter.setOnItemClickListener { view, position ->
            val data = adapter.getItem<OfficialMemberInfoBean>(position - adapter.getHeaderCount())

            // @ 选人模式，点击将所选成员返回给上一页
            if (mFilterMode == FILTER_AT_PICK || mFilterMode == FILTER_AT_PICK_ALL) {
                // Ends this screen and hands the member's uuid and nickname to the caller as
                // RESULT_OK extras.
                activity?.let {
                    val intent = Intent().apply {
                        putExtra("isAll",data.userUuid)
                        putExtra("atName",data.nickName)
                    }
                    it.setResult(Activity.RESULT_OK, intent)
                    it.finish()
                }
                return@setOnItemClickListener
            }

            // 其他模式，只有当前用户的权限角色大于0才可操作
            if (mPermissionRole > 0) {
                // A missing role counts as 0, an ordinary member.
                val targetRole = data.memberRole ?: 0

                // 当前用户权限角色大于目标用户，且目标用户为普通成员，获取弹窗数据
                if ((mPermissionRole > targetRole) && targetRole == 0) {
                    viewModel.requestMemberUserInfo(mRoomId, data.userUuid ?: "")
                } else {
                    // 否则打开用户个人主页
                    MinePinsRouter.openUserHomeByAccount(
                        data.userUuid ?: "",
                        10000
                    )
                }
            }
        }
        binding.rvContent.adapter = adapter
        binding.rvContent.setHasFixedSize(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    private fun initObservers() {
        // Collects only while the view is resumed; collectLatest drops an unfinished handler when
        // a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.memberListFlow.collectLatest {
                if (it.isNullOrEmpty()) {
                    binding.stateLayout.showEmpty()
                    // Clearing the data keeps stale rows from remaining behind the empty state.
                    adapter.getData().clear()
                    adapter.notifyDataSetChanged()
                } else {
                    binding.stateLayout.showContent()
                    updateMembers(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.getUserInfoFlow().collectLatest {
                // Null values open no dialog.
                if (it != null) {
                    UserCardBottomDialog.newInstance(mRoomId, it, mPermissionRole)
                        .show(childFragmentManager.beginTransaction())
                }
            }
        }
    }
    override fun lazyLoad() {
        loadMembers()
    }
    fun loadMembers() {
        viewModel.requestMemberList(mRoomId, mFilterMode)
    }

    fun updateMembers(members: List<OfficialMemberInfoBean>) {
        // Views may only be changed on the UI thread, so calls from other threads are posted to
        // the main executor.
        if (!XThreadPool.isMainThread()) {
            // 当前线程非UI线程
            XThreadPool.mainExecutor().execute {
                updateMembersOnUi(members)
            }
        } else {
            // 当前线程UI线程
            updateMembersOnUi(members)
        }
    }

    private fun updateMembersOnUi(members: List<OfficialMemberInfoBean>) {
        if (titleDecoration != null) {
            binding.rvContent.removeItemDecoration(titleDecoration!!)
        }

        // One header entry per member in the same order, so entry i labels row i: members with
        // manager permission get the manager title, all others the member title.
        val list = members.map { bean ->
            object : TitleItemDecoration.OnTitleAlphaListener {
                override fun getTag(): String = if (bean.hasManagerPermission()) {
                    binding.root.resources.getString(StrR.string.official_group_manager)
                } else {
                    binding.root.resources.getString(StrR.string.official_group_member)
                }
                override fun setTag(tag: String?) {}
            }
        }.toList()
        // A new decoration is built on each update because it takes the header list when created.
        titleDecoration = TitleItemDecoration(activity, list).apply {
            setTitleBgColor(ContextCompat.getColor(binding.root.context, XStyleR.color.color_bg_title))
            setTitleHeight(40.dp())
            setTitleTextColor(ContextCompat.getColor(binding.root.context, XStyleR.color.color_text_title))
            setTitleTextSize((binding.root.resources.getDimensionPixelSize(XStyleR.dimen.text_size_title)))
        }
        binding.rvContent.addItemDecoration(titleDecoration!!)

        // The data is set after the decoration so both describe the same list.
        adapter.setData(members)
        adapter.notifyDataSetChanged()
    }

    fun onEventMainThread(event: UserCardActionEvent) {
        // Mute and unmute go straight to the view model; a kick-out needs confirmation first.
        if (event.action == "mute") {
            // 禁言
            viewModel.requestUserController(mRoomId, event.userUuid, event.action) {
                showMuteToast()
            }
        } else if (event.action == "unmute") {
            // 解禁
            viewModel.requestUserController(mRoomId, event.userUuid, event.action) {
                showUnmuteToast()
            }
        } else if (event.action == "tick_out") {
            // 开启踢出弹窗
            val kickTitleId = if (event.flag == true) {
                StrR.string.official_group_kick_out_title_checked
            } else {
                StrR.string.official_group_kick_out_title
            }
            XDialogUtils.showDialog(
                activity,
                getString(kickTitleId),
                getString(StrR.string.official_group_kick_out_content),
                getString(StrR.string.confirm),
                { dialog, _ ->
                    dialog.dismiss()
                    viewModel.requestUserController(mRoomId, event.userUuid, event.action) {
                        showKickToast()
                    }
                },
                getString(StrR.string.cancel),
                { dialog, _ -> dialog.dismiss() }
            )
        }
        // Runs for every event, including unknown actions, and for tick_out it runs at once while
        // the confirm dialog is still open.
        viewModel.resetUserInfo()
    }

    private fun showMuteToast(){
        TimoToast.show(StrR.string.official_group_mute_success)
    }
    private fun showUnmuteToast(){
        TimoToast.show(StrR.string.official_group_unmute_success)
    }
    private fun showKickToast(){
        TimoToast.show(StrR.string.official_group_kick_out_success)
    }
}
