/*
 * Shows a bottom sheet that lists room members who can be invited to mic seat mSeatNum. The list
 * comes from the repository's user list, or its manager list when mIsManagerSeat is true, and the
 * current user is removed from it. Each row's onMic flag is first set from
 * chatRoomViewModel.isOnMike when the page loads. It is then recomputed from the view model's
 * mikeQueue and mikeList2 each time the ban or game-enabled live data emits. Row callbacks open a
 * profile, post a tribe-home event, or send an invite through micManageViewModel, after which that
 * row's button is disabled.
 */
package com.pridatra.chatroom.ui.room.dialog.mic

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.chatroom.api.bean.ChatRoomMikeBean
import com.pridatra.chatroom.api.bean.ChatRoomOnlineOldBean
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.databinding.ChatroomDialogMicInvitationBinding
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomMicInvitationViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.common.api.R
import hb.common.data.AccountHelper
import hb.kotlin_extension.argument
import hb.utils.ScreenUtils
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment

//未上麦用户邀请上麦
class ChatRoomMicInvitationDialog : XDialogFragment() {

    companion object {

        /**
         * Both values are stored through the argument delegates declared below; a dialog built
         * without this factory falls back to seat -1 and a non-manager list.
         */
        fun newInstance(seatNum: Int, managerSeat: Boolean): ChatRoomMicInvitationDialog {

            val fragment = ChatRoomMicInvitationDialog()
            fragment.mSeatNum = seatNum
            fragment.mIsManagerSeat = managerSeat
            return fragment
        }
    }

    //座位号
    var mSeatNum: Int by argument(-1)
    /**
     * Decides which repository list loadPage requests: managers when true, ordinary users
     * otherwise.
     */
    var mIsManagerSeat: Boolean by argument(false)
    /**
     * Snapshot of chatRoomViewModel.mikeQueue, taken on each ban live-data emission; it stays null
     * until the first emission.
     */
    var micBeans: MutableList<ChatRoomMikeBean?>? = null
    /**
     * Snapshot of chatRoomViewModel.mikeList2, taken on each gameEnabledLive emission;
     * updateOnMicStatus merges it with micBeans.
     */
    var managerMicBeans: MutableList<ChatRoomMikeBean?>? = null

    /**
     * Both view models are scoped to the hosting activity, so the dialog reads the seat state held
     * by the room screen.
     */
    private val chatRoomViewModel: ChatRoomViewModel by activityViewModels()
    private val micManageViewModel: ChatRoomMicManageViewModel by activityViewModels()

    /**
     * Inflated on first access, which happens through initViews or getContentView.
     */
    val binding by lazy { createBinding(); }
    private fun createBinding() = ChatroomDialogMicInvitationBinding.inflate(layoutInflater)

    private val repository by lazy { createRepository(); }
    private fun createRepository() = ChatRoomRepository()

    /**
     * The room id is read once on first use and then cached for every later request and invite.
     */
    private val roomId by lazy { getCurrentUid(); }
    private fun getCurrentUid() = ChatRoomHelper.getInstance().currentRoomId()


    private val adapter by lazy {

        createAdapter()
    }

    /**
     * A single row type is registered, and the lambda receives each created holder so its click
     * listeners can be wired.
     */
    private fun createAdapter(): MultiTypePagingDataAdapter2<ChatRoomOnlineOldBean> {

        return MultiTypePagingDataAdapter2<ChatRoomOnlineOldBean>().apply {

            /**注册ViewHolder**/
            registerViewHolder(
                ChatRoomOnlineOldBean::class.java,
                ChatRoomMicInvitationViewHolder::class.java
            ) {
                bindViewHolder(it)
            }
        }
    }

    /**
     * Only ChatRoomMicInvitationViewHolder gets listeners; the three callbacks are row click,
     * tribe click and, as the trailing lambda, invite click.
     */
    private fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {

        if (viewHolder is ChatRoomMicInvitationViewHolder) {

            viewHolder.setListeners(
                {
                    onBeanClicked(it)
                },
                {
                    onTribeClicked(it)
                },
            ) {
                onInviteClicked(it)
            }
        }

    }

    private fun onBeanClicked(it: ChatRoomOnlineOldBean) {

        // The source value is set before the profile is opened.
        ThinkingDataGlobalValue.setUserCardSource(10000)
        ChatRoomHelper.getInstance().openUserProfile(it.uuid.toString())
    }

    private fun onTribeClicked(it: Long) {

        ThinkingDataGlobalValue.setTribeHomeSource(145)
        // The tribe id is embedded in the route string carried by EventChatRoomMinimize, with the
        // source parameter left empty.
        XEventBus.post(EventChatRoomMinimize("m=tribe&a=tribeHome&id=${it}&source="))
    }

    /**
     * The pair holds the tapped invite view first and the row bean second; a null uuid is sent as
     * an empty string.
     */
    private fun onInviteClicked(it: Pair<View, ChatRoomOnlineOldBean>) {

        // The invite is sent only while the activity is active.
        runIfActivityActive(activity) { _ ->
            //邀请上麦
            micManageViewModel.inviteMike(roomId, it.second.uuid ?: "", mSeatNum) {
                onInviteSent(it)
            }
        }
    }

    private fun onInviteSent(it: Pair<View, ChatRoomOnlineOldBean>) {
        // Disabling the view blocks repeat taps, and the cast requires the invite view to be a
        // TextView.
        it.first.isEnabled = false
        (it.first as TextView).text = binding.root.context.getString(hb.hwsj.module_str.R.string.mic_invited)
    }

    private fun onCloseClicked(v: View) {

        dismiss()
    }

    override fun configureDialog(argumentBundle: Bundle) {

        val helper = XDialogFragment.ConfigStyle.BOTTOM.createConfig()
        helper.setWidth(0)
        // Height is 60% of the screen; for example, a 2000 px screen gives a 1200 px sheet.
        helper.setHeight((ScreenUtils.getScreenHeight() * 0.6).toInt())
        helper.setFullScreen(false)
        helper.setCanceledOnTouchOutside(true)
        helper.setCancelable(true)
        setConfig(helper)
    }

    override fun observeViewModel(bundle: Bundle?) {

        // Both observers are bound to viewLifecycleOwner, and the emitted Boolean serves only as a
        // trigger to recompute seat state.
        chatRoomViewModel.getBanLiveData().observe(viewLifecycleOwner) {

            onSeatDataChanged(it)
        }
        chatRoomViewModel.gameEnabledLive.observe(viewLifecycleOwner) {

            onManagerSeatDataChanged(it)
        }
    }

    /**
     * The current list is copied before updating, and an empty list, such as one before the first
     * page loads, is left alone.
     */
    private fun onSeatDataChanged(it: Boolean) {

        micBeans = chatRoomViewModel.mikeQueue
        //管理是否上麦状态
        (adapter.currentList() as? MutableList<ChatRoomOnlineOldBean>)?.let {
            if (it.isNotEmpty())
                updateOnMicStatus(it.toMutableList())
        }
    }

    private fun onManagerSeatDataChanged(it: Boolean) {
        // Same flow as onSeatDataChanged, but it refreshes the manager seat snapshot.
        managerMicBeans = chatRoomViewModel.mikeList2
        //管理是否上麦状态
        (adapter.currentList() as? MutableList<ChatRoomOnlineOldBean>)?.let {
            if (it.isNotEmpty())
                updateOnMicStatus(it.toMutableList())
        }
    }

    private fun applyRootBackground(it: Activity) {
        binding.root.background =
            ContextCompat.getDrawable(binding.root.context, R.drawable.bg_bottom_dialog)
    }

    override fun initViews(view: View?) {

        // The background is applied only while the activity is active.
        runIfActivityActive(activity) { activity ->
            applyRootBackground(activity)
        }
        binding.headerView.run {
            titleView.setTextColor(ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.text_primary))
            subTitleView.setTextColor(ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.text_secondary))
            rightImageView.setOnClickListener {
                onCloseClicked(it)
            }
        }
        initXListPage()
    }

    private fun initXListPage() {

        // Refresh is on and load-more is off, and loadPage reports a total of one page.
        PagingRecyclerViewHelper2(
            binding.listContainer,
            adapter,
            { page, loadCallback ->
                loadPage(page, loadCallback)
            },
            refreshEnable = true,
            loadMoreEnable = false,
            isOrderEnable = true
        )
        // load the first page
        adapter.refresh()
    }

    private fun loadPage(
        page: Int,
        loadCallback: HbPagingLoadCallback<ChatRoomOnlineOldBean>
    ) {

        // The success block runs in lifecycleScope; on failure, the lambda forwards the request's
        // code and message to the paging callback.
        launchRequest(lifecycleScope, {
            val list = if (!mIsManagerSeat) repository.getMicInviteUsers(roomId) else repository.getMicInviteManagers(
                roomId
            )
            // A null or empty result skips filtering and is delivered as an empty list.
            if (list != null && list.isNotEmpty()) {
                //移除用户自己
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (android.text.TextUtils.equals(
                            item.uuid,
                            AccountHelper.getUuid()
                        )
                    ) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the list, so the returned list must be mutable.
                        iterator.remove()
                    }
                    //是否在麦位
                    if (chatRoomViewModel.isOnMike(item.uuid.toString())) {
                        // This is the seat status at load time; later live-data emissions
                        // recompute it through updateOnMicStatus.
                        item.onMic = true
                    }
                }
            }
            // Page 1 is reported as a refresh. For example, five returned users that include the
            // current user deliver four rows, with page 1 of 1 total.
            loadCallback.onLoadSuccess(page == 1, list ?: listOf(), page, 1)
        }) { e: RequestException ->
            loadCallback.onLoadError(page == 1, e.code, e.responseMsg)
            true
        }
    }

    override fun getContentView(): Any {

        return binding.root
    }

    /**
     * Rows are matched to seats by uuid. For example, rows A, B and C with mikeQueue [A] and
     * mikeList2 [C] end with A and C on mic and B off.
     */
    private fun updateOnMicStatus(items: MutableList<ChatRoomOnlineOldBean>) {
        //清空所有坑位数据

        if ((micBeans == null || micBeans?.size == 0) && (managerMicBeans == null || managerMicBeans?.size == 0)) {
            items.run {
                items.forEach {
                    it.onMic = false
                }
            }
            // When both seat lists are empty, every row is shown as off-mic.
            adapter.replaceItems(items, false)
            return
        }

        // General and manager seats are combined into one list so the single loop below checks
        // both lists.
        val allBeans = (micBeans ?: emptyList<ChatRoomMikeBean?>()) + (managerMicBeans ?: emptyList<ChatRoomMikeBean?>())

        // Each row is first reset to off-mic, then set to onMic if it matches a seat uuid.
        items.run {
            items.forEach { item ->
                item.onMic = false
                // Each row is compared against every seat entry, so the work grows with rows ×
                // seats.
                allBeans.forEach {
                    if (android.text.TextUtils.equals(
                            item.uuid,
                            it?.uuid
                        )
                    ) {
                        item.onMic = true
                    }
                }
            }
        }
        // The updated copy replaces the adapter's items so each row redraws with its new onMic
        // flag.
        adapter.replaceItems(items, false)


    }
}
