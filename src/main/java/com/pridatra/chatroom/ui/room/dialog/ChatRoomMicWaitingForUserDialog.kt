/*
 * Shows a bottom-sheet list of the users waiting for a mic seat in the current chat room and lets
 * the viewer apply for a seat or withdraw. The list is fetched in one page from the repository;
 * each load updates the title count and, if the viewer is in it, marks their status as applied and
 * scrolls to their row. The activity-scoped micStatus drives the action button: 0 and 1 set its
 * two styles, and 2 turns the mic on and closes the dialog. A companion flag records whether a
 * dialog is open and is cleared on dismiss.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.launchOnState
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.chatroom.api.bean.ChatRoomMicUserBean
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.databinding.ChatroomDialogWaitingMicForUserBinding
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomMicWaitingUserForUserViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.tribe.api.helper.TribePinsHelper
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.kotlin_extension.argumentNullable
import hb.utils.ScreenUtils
import hb.utils.ToastUtils
import hb.xrequest.requestLaunch
import hb.xrequest.safeLaunch
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import com.pridatra.common.api.R as CommonR
import hb.hwsj.module_str.R as StrR
import hb.xstyle.R as StyleR

class ChatRoomMicWaitingForUserDialog : XDialogFragment() {

    /**
     * Both arguments are set by newInstance; a missing seat number is sent to applyMicrophone as
     * -1.
     */
    var mSeatNum: Int? by argumentNullable()
    var mApplyMic: Boolean? by argumentNullable()
    val binding by lazy { ChatroomDialogWaitingMicForUserBinding.inflate(layoutInflater) }
    private val chatRoomViewModel: ChatRoomViewModel by activityViewModels()
    private val micManageViewModel by activityViewModels<ChatRoomMicManageViewModel>()
    private var listView: RecyclerView? = null
    private var scrollJob: Job? = null
    /**
     * Each bound row gets two handlers: one opens the user card (an empty id if the row has none),
     * the other posts a minimize event with a tribe-home route for the row's tribe id.
     */
    private val adapter: MultiTypePagingDataAdapter2<ChatRoomMicUserBean> by lazy {
        MultiTypePagingDataAdapter2<ChatRoomMicUserBean>().apply {
            register(
                ChatRoomMicUserBean::class.java,
                ChatRoomMicWaitingUserForUserViewHolder::class.java
            ) {
                if (it is ChatRoomMicWaitingUserForUserViewHolder) {
                    it.setListeners({ info ->
                        ThinkingDataGlobalValue.setUserCardSource(10000)
                        ChatRoomHelper.instance.showUserCard(info.userUuid ?: "")
                    }, { tribeId ->
                        ThinkingDataGlobalValue.setTribeSource(144)
                        XEventBus.post(EventChatRoomMinimize("m=tribe&a=tribeHome&id=$tribeId&source="))
                    })
                }

            }
        }
    }
    private val repository by lazy { ChatRoomRepository() }
    /**
     * Read once on first use, so a later change to ChatRoomHelper's roomId is not seen by this
     * dialog.
     */
    private val roomId by lazy { ChatRoomHelper.instance.roomId }

    companion object {
        /**
         * Lives in the companion, so every dialog instance shares one proxy; it is created on the
         * first click.
         */
        private var clickProxy: ClickMethodProxy? = null
        /**
         * Set true in initViews and false in onDismiss, and shared by all instances.
         */
        var isDialogShowing = false
        fun newInstance(seatNum: Int, applyMic: Boolean = false): ChatRoomMicWaitingForUserDialog {
            val fragment = ChatRoomMicWaitingForUserDialog()
            fragment.mSeatNum = seatNum
            fragment.mApplyMic = applyMic
            return fragment
        }
    }

    override fun initData(argumentBundle: Bundle?) {
    }

    override fun initConfig(argumentBundle: Bundle) {
        val config = XDialogFragment.ConfigStyle.BOTTOM.createConfig()
        // A width of 0 is handed to the config as is; the height is 60% of the screen, so a 2000
        // px screen gives 1200 px.
        config.setWidth(0)
        config.setHeight((ScreenUtils.getScreenHeight() * 0.6f).toInt())
        config.setFullScreen(false)
        config.setCancelableOutside(true)
        config.setCancelable(true)
        setConfig(config)
    }

    override fun initViews(view: View?) {
        isDialogShowing = true
        binding.headerView.titleView.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                StyleR.color.X1
            )
        )
        binding.headerView.rightImageView.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            val methodHookParam = MethodHookParam.b(
                "com/pridatra/chatroom/ui/room/dialog/ChatRoomMicWaitingForUserDialog",
                "initViews\$lambda\$9",
                arrayOf<Any>(it)
            )
            // A true result means the proxy treats this as a repeated click and the handler stops.
            if (clickProxy!!.debounceOnClick(
                    methodHookParam
                )
            ) {
                return@setOnClickListener
            }
            dismiss()
        }
        runIfActivityActive(activity) { activity ->
            binding.root.background =
                ContextCompat.getDrawable(binding.root.context, CommonR.drawable.Z0)
        }
        // The title shows 0 until the first load reports the real count.
        updateTitle(0)
        initXListPage()
        binding.confirmButton.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            val methodHookParam = MethodHookParam.b(
                "com/pridatra/chatroom/ui/room/dialog/ChatRoomMicWaitingForUserDialog",
                "initViews\$lambda\$11",
                arrayOf<Any>(it)
            )
            if (clickProxy!!.debounceOnClick(methodHookParam)) {
                return@setOnClickListener
            }
            // Any status other than 0 or 1 makes the button do nothing.
            when (micManageViewModel.micStatus.value) {
                0 -> {
                    ThinkingDataGlobalValue.setApplyMicSource(3)
                    micManageViewModel.applyMicrophone(roomId, mSeatNum ?: -1)
                }

                1 -> {
                    micManageViewModel.cancelApplyMicrophone(roomId)
                }
            }

        }
        // Each count change re-fetches the list, and that load sets the title again from the list
        // size.
        chatRoomViewModel.countLiveDataLazy.observe(viewLifecycleOwner) {
            updateTitle(it)
            adapter.refresh(false)
        }

        // The flag lives in the activity's view model and LiveData replays its last value, so it
        // is reset to false first; otherwise a later dialog would close as soon as it starts
        // observing.
        chatRoomViewModel.closeWaitingDialog.observe(viewLifecycleOwner){
            if (it){
                micManageViewModel.changeMikeStatus(0)
               chatRoomViewModel.closeWaitingDialog.safeSetValue(false)
                dismiss()
            }
        }
        // A refused application is told by ChatRoomMicManageViewModel.applyMicrophone itself (its
        // toast of the server's message).
        // 自动申请一次
        if (mApplyMic == true) {
            // The automatic apply runs only from status 0, so opening the dialog while already
            // applied sends no second request.
            if (micManageViewModel.micStatus.value == 0) {
                ThinkingDataGlobalValue.setApplyMicSource(3)
                micManageViewModel.applyMicrophone(roomId, mSeatNum ?: -1)
            }
        }
    }

    override fun getContentLayout(): Any {
        return binding.root
    }


    /**
     * 滚动到用户自己的位置
     */
    fun scrollToSelf(users: List<ChatRoomMicUserBean>) {
        // Matches the signed-in account's uuid; -1 means the viewer is not waiting, and then
        // nothing changes.
        val pos = users.indexOfFirst { it.userUuid == AccountHelper.getUuid() }
        if (pos != -1) {
            runIfActivityActive(activity) { activity ->
                micManageViewModel.changeMikeStatus(1)
                // 先停止上一次滚动
                scrollJob?.cancel()
                // Any earlier scroll is cancelled so only the latest list's position is used, and
                // the job is tied to the view's lifecycle. The 300 ms delay lets the new data
                // reach the adapter before the scroll.
                scrollJob = viewLifecycleOwner.lifecycleScope.safeLaunch {
                    delay(300)
                    listView?.smoothScrollToPosition(pos)
                }

            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateTitle(count: Int) {
        runIfActivityActive(activity) { activity ->
            binding.headerView.titleView.text = getResString(StrR.string.fr, context, count.toString())
        }

    }

    private fun initXListPage() {
        // Load-more is off, so only page 1 is ever requested and the whole apply list arrives at
        // once. autoLoad is off, so nothing loads until adapter.refresh() below.
        listView = PagingRecyclerViewHelper2(
            binding.contentLayout,
            adapter,{ page,callBack->
                lifecycleScope.requestLaunch({
                    val users = repository.getApplyList(roomId)
                    // 设置用户位置
                    users.forEachIndexed { index, user ->
                        user.position = index
                    }
                    // 回调数据
                    callBack.onLoadSuccess(page==1,users,page,1)
                    // 更新标题人数并滚动到自己
                    runCatching {
                        // Wrapped in runCatching so a failure while touching the views does not
                        // reach the request's error handler after the data has already been
                        // delivered.
                        updateTitle(users.size)
                        if (users.isNotEmpty()) {
                            scrollToSelf(users)
                        }
                    }

                }, { exception ->
                    // 处理错误
                    callBack.onLoadFailed(page==1,exception.code, exception.responseMsg)
                    true
                })
            },
            enableRefresh = true,
            enableLoadMore = false,
            showEmptyView = true,
            autoLoad = false
        ).build()
        // Starts the first load, since the helper was built with autoLoad off.
        adapter.refresh()

    }

    /**
     * 根据座位状态更新按钮UI
     */
    fun updateActionButton(isAllowed: Boolean) {
        // true applies the style used for status 0 and false the style used for status 1.
        if (isAllowed) {
            binding.confirmButton.setText(StrR.string.gr)
            context?.let {
                binding.confirmButton.setTextColor(ContextCompat.getColor(it, StyleR.color.r2))
            }
            binding.confirmButton.setBackgroundResource(StyleR.drawable.e)
        } else {
            binding.confirmButton.setText(StrR.string.LE)
            context?.let {
                binding.confirmButton.setTextColor(ContextCompat.getColor(it, StyleR.color.s2))
            }
            binding.confirmButton.setBackgroundResource(StyleR.drawable.f)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops a pending scroll so it cannot run against a closed dialog.
        scrollJob?.cancel()
        onDialogDismissed()
    }

    private fun onDialogDismissed() {
        isDialogShowing = false
        // Removes type 6 from the shared set of blocking types once the dialog closes.
        TribePinsHelper.blockingTypes.remove(6)
    }

    /**
     * LiveData gives the current value on observe, so the button is styled as soon as the view
     * exists. Status 0 also asks ChatRoomHelper to sync its mic state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 观察麦位状态变化
        micManageViewModel.micStatus.observe(viewLifecycleOwner) { isAllowed ->
            when (isAllowed) {
                0 -> {
                    updateActionButton(true)
                    ChatRoomHelper.instance.syncMicState()
                }

                1 -> {
                    updateActionButton(false)
                }

                2 -> {
                    // The model's micOn holds the state that the seat's views read.
                    micManageViewModel.setMicEnabled(true, false) {}
                    dismiss()
                }
            }
        }


    }
}
