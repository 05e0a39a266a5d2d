/*
 * Shows a drag-reorderable list of GreetingOrHostRespBean items inside a refresh layout, loads it
 * from WordManagerViewModel.getGreetingList, and saves the user's order through
 * MessageRepository.saveWordSort. The order is tracked as a comma-joined id string. lastIds is
 * captured after each load, and generateIds is compared against it before reloading, before
 * recording and in onStop, so the order is sent only when it differs. Tapping a row's l5 view
 * stops playback and opens a confirm dialog, whose positive button deletes the item through the
 * view model and removes it from the adapter. For any type argument other than "text", a
 * PLMediaPlayerHelper is created, and audio is stopped on pause, on delete taps and on
 * ClosePlayingEvent.
 */
package com.pridatra.message.ui.words.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.utils.PLMediaPlayerHelper
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.message.bean.GreetingOrHostRespBean
import com.pridatra.message.databinding.MessageFragmentWordManagerOptionBinding
import com.pridatra.message.repository.MessageRepository
import com.pridatra.message.ui.words.DragItemTouchHelper
import com.pridatra.message.ui.words.WordVoicePlayer
import com.pridatra.message.ui.words.event.ClosePlayingEvent
import com.pridatra.message.ui.words.event.RaiseWordBeforeEvent
import com.pridatra.message.ui.words.event.RaiseWordSuccessEvent
import com.pridatra.message.ui.words.page.RecordAudioActivity
import com.pridatra.message.ui.words.vm.WordManagerViewModel
import com.pridatra.message.widget.MessageGreetingEmptyView
import com.pridatra.resource.R
import com.sunyuan.debounce.lib.MethodHookParam
import hb.hwsj.module_str.R as StrR
import hb.utils.SizeUtils
import hb.xadapter.XBaseAdapter
import hb.xadapter.XDefaultViewHolder
import hb.xrequest.RequestException
import hb.xstatic.core.interf.IRefreshLayout
import hb.xstatic.list4page.XListPage
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialog.XDialog
import hb.xstyle.xdialog.XDialogUtils

/**
 * useEventBus returns true, and the three onEventMainThread overloads below react to
 * RaiseWordSuccessEvent, RaiseWordBeforeEvent and ClosePlayingEvent. The fragment also serves as
 * the click listener for each row's l5 view.
 */
@OptIn(UnstableApi::class)
class WordManagerControllerChildFragment : XBaseMVVMFragment<EmptyViewModel>(),
    View.OnClickListener {

    override fun useEventBus() = true
    private var listPage: XListPage? = null
    /**
     * Inflated on first access. getContentView returns its root, and initView reads its refresh
     * layout and list container.
     */
    val binding: MessageFragmentWordManagerOptionBinding by lazy {
        MessageFragmentWordManagerOptionBinding.inflate(layoutInflater)
    }
    /**
     * Stays null in text mode, and every use goes through a safe call, so pausing, stopping and
     * releasing do nothing there.
     */
    private var mediaPlayerHelper: PLMediaPlayerHelper? = null
    /**
     * Both helpers are assigned only in initListPage. fetchPlanInfoHolder calls
     * dragHelper.setDragEnable on a non-null result, and reading dragHelper before initListPage
     * has run throws.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var dragHelper: DragItemTouchHelper
    /**
     * Comma-joined ids as of the last non-null load, and empty until then. Example: rows with ids
     * 3, 7 and 9 give "3,7,9". Dragging 9 to the top makes generateIds return "9,3,7", which no
     * longer matches.
     */
    private var lastIds = ""

    // 使用属性委托确保repository在第一次使用时被初始化
    private val repository by lazy { createRepository() }

    companion object {
        const val TEXT_TYPE = "text"

        /**
         * Any type string other than TEXT_TYPE puts the fragment in voice mode, because isTextType
         * compares exactly.
         */
        fun newInstance(type: String = TEXT_TYPE): WordManagerControllerChildFragment {
            val fragment = WordManagerControllerChildFragment()
            val bundle = Bundle()
            bundle.putString(TYPE_KEY, type)
            fragment.arguments = bundle
            return fragment
        }

        const val TYPE_KEY = "type"
    }

    private fun createRepository(): MessageRepository {
        return MessageRepository()
    }

    /**
     * The player helper is created only in voice mode and only while attached. The first loadData
     * cannot save an order, because lastIds is still empty.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        if (!isTextType() && activity != null) {
            mediaPlayerHelper = PLMediaPlayerHelper(activity)
        }
        loadData()
    }

    override fun initView() {
        super.initView()
        val manager = binding
        // Load-more is off, and pull-to-refresh goes through loadData, which may first save a
        // changed order.
        manager.refreshLayout.setEnableLoadMore(false)
        manager.refreshLayout.setOnRefreshListener { refreshLayout: IRefreshLayout -> this.onRefreshLayout(refreshLayout) }
        initListPage()
    }

    private fun initListPage() {
        // Starts from an empty list with a single row type. The list page's own refresh and
        // load-more are disabled, so only the outer refreshLayout drives reloads.
        listPage =
            XListPage.with(this).setData<GreetingOrHostRespBean>(mutableListOf())
                .setLayoutManager(LinearLayoutManager(activity))
                .setEnableRefresh(false)
                .setEnableLoadMore(false)
                .register(GreetingOrHostRespBean::class.java, com.pridatra.message.ui.words.holders.VoiceWordControllerViewHolder::class.java)
                .setItemListener(object :
                    XDefaultViewHolder.IViewHolderListenerAdapter<GreetingOrHostRespBean>() {
                    // onClick reads the bean from this view's tag and returns when the tag is
                    // null.
                    override fun onHolderCreated(v: XDefaultViewHolder) {
                        v.itemView.findViewById<View>(com.pridatra.message.R.id.l5)
                            ?.setOnClickListener(this@WordManagerControllerChildFragment)
                    }
                })
                .setEmptyView(
                    MessageGreetingEmptyView(requireContext()),
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                ).attachTo(binding.listContainer)
        listPage?.recyclerView
            ?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.Yc))
        // The 22dp Space footer leaves blank room below the last row.
        listPage?.adapter?.let { adapter ->
            val spaceDrawable = Space(activity)
            spaceDrawable.minimumHeight = SizeUtils.dp2px(22f)
            adapter.addFooterView(spaceDrawable)
        }

        dragHelper = DragItemTouchHelper(listPage?.adapter as XBaseAdapter)
        itemTouchHelper = ItemTouchHelper(dragHelper)
        itemTouchHelper.attachToRecyclerView(listPage?.recyclerView)
    }

    private fun onRefreshLayout(refreshLayout: IRefreshLayout) {
        loadData()
    }

    /**
     * Missing arguments give null, which does not equal "text", so the fragment then runs in voice
     * mode.
     */
    private fun isTextType(): Boolean {
        return TextUtils.equals(TEXT_TYPE, arguments?.getString(TYPE_KEY))
    }

    override fun isAutoRefreshEnabled(): Boolean {
        return true
    }

    override fun getContentView(): Any {
        return binding.root
    }

    private val clickProxy: ClickMethodProxy by lazy { ClickMethodProxy() }
    private var dialog: android.app.Dialog? = null
    override fun onClick(v: View?) {
        // The class path and method name identify this handler to ClickMethodProxy. When
        // debounceOnClick returns true, the click is dropped.
        val param = MethodHookParam.newInstance(
            "com/pridatra/message/ui/words/fragments/WordManagerControllerChildFragment",
            "onClick", arrayOf<Any?>(v)
        )
        if (clickProxy.debounceOnClick(param)) return

        if (v != null) {
            val tag = v.tag as GreetingOrHostRespBean? ?: return
            if (v.id == com.pridatra.message.R.id.l5) {
                // Audio is stopped before the confirm dialog so nothing keeps playing while the
                // user decides.
                stop()
                showDelDialog(tag)
            }
        }
    }

    private fun stop() {
        mediaPlayerHelper?.pause()
        WordVoicePlayer.stop()
    }

    private fun fetchPlanInfoHolder() {
        activity?.let { fragmentActivity ->
            val viewModel = obtainViewModel(
                fragmentActivity,
                WordManagerViewModel::class.java
            )

            viewModel.getGreetingList()
                .observe(this) { planInfoSetResult: Result<List<GreetingOrHostRespBean?>?> ->
                    if (planInfoSetResult.isSuccess) {
                        val planInfoSet = planInfoSetResult.getOrNull()
                        // A successful but null result empties the list. In this branch lastIds is
                        // not refreshed and drag is not re-enabled.
                        if (planInfoSet == null) {
                            // 传入空数组
                            listPage?.adapter?.setNewData(mutableListOf<GreetingOrHostRespBean>())
                            listPage?.adapter?.notifyDataSetChanged()
                        } else {
                            // The data is copied into a new mutable list, because delHolder later
                            // removes from the adapter's list by casting it to MutableCollection.
                            val planInfos = mutableListOf<GreetingOrHostRespBean?>()
                            planInfos.addAll(planInfoSet)

                            listPage?.adapter?.setNewData(planInfos)
                            listPage?.adapter?.notifyDataSetChanged()

                            // The capture is posted so it reads the adapter data after setNewData
                            // has applied. The result becomes the baseline that loadData and
                            // submitHolder compare against.
                            listPage?.recyclerView?.post { lastIds = this.generateIds() }
                            dragHelper.setDragEnable(true)
                        }
                        // The refresh indicator is finished on both the success and failure paths.
                        binding.refreshLayout.finishRefresh()
                    } else if (planInfoSetResult.isFailure) {
                        binding.refreshLayout.finishRefresh()
                        val exception = planInfoSetResult.exceptionOrNull()
                        // Only a RequestException shows the error view, whose retry calls
                        // loadData. Other failures just end the refresh.
                        if (exception is RequestException) {
                            showErrorView(
                                exception.code,
                                exception.responseMsg,
                                { v -> this.onRetryClick(v) }
                            )
                        }
                    }
                }
        }
    }

    /**
     * Walks the adapter data in display order, keeps the beans, maps them to ids, drops empty ids
     * and joins the rest with commas. Example: ids "12", "" and "5" give "12,5". It returns ""
     * when the list page, adapter or data is missing.
     */
    private fun generateIds(): String {
        return listPage?.adapter?.data?.asSequence()
            ?.filter { o -> o is GreetingOrHostRespBean }
            ?.map { o ->
                if (o is GreetingOrHostRespBean) o.id else ""
            }
            ?.filter { obj -> obj != "" }
            ?.toList()
            ?.joinToString(",") ?: ""
    }

    private fun onRetryClick(v: View?) {
        loadData()
    }

    /**
     * The result is ignored and lastIds is left unchanged. Blank id strings are never sent.
     */
    private fun submitHolder() {
        val ids = generateIds()

        if (!TextUtils.isEmpty(ids.trim()) && !TextUtils.equals(ids, lastIds)) {
            repository.saveWordSort(
                ids
            ) {
                // 不处理结果
            }
        }
    }

    /**
     * Any open dialog is dismissed first, so only one is shown. The reference is kept so onStop
     * can dismiss it.
     */
    private fun showDelDialog(bean: GreetingOrHostRespBean) {
        if (dialog != null) {
            dialog?.dismiss()
        }
        activity?.let { fragmentActivity ->
            dialog = XDialogUtils.createDialog(
                fragmentActivity,
                fragmentActivity.getString(StrR.string.EF),
                fragmentActivity.getString(StrR.string.Vz)
            )
                .setPositiveButton(StrR.string.DA) { dialog, _ -> // 删除问候语
                    delHolder(bean)
                    dialog?.dismiss()
                }
                .setNegativeButton(StrR.string.LE) { dialog, _ -> dialog?.dismiss() }
                .build()

            dialog?.show()
        }
    }

    private fun delHolder(bean: GreetingOrHostRespBean) {
        activity?.let { fragmentActivity ->
            val viewModel = obtainViewModel(
                fragmentActivity,
                WordManagerViewModel::class.java
            )
            // The id is sent as its string form.
            viewModel.delWord(bean.id.toString())
                .observe(this) { bResult: Result<String?> ->
                    if (bResult.isSuccess) {
                        // The row is removed locally by equality, without a refetch. Because
                        // lastIds still holds the old string, the next submitHolder or
                        // loadData(false) sees a difference and sends the shortened order.
                        listPage?.adapter?.data?.let { (it as MutableCollection<Any?>).remove(bean) }
                        listPage?.adapter?.notifyDataSetChanged()
                    } else if (bResult.isFailure) {
                        val exception = bResult.exceptionOrNull() as RequestException?
                        TimoToast.showText(exception?.responseMsg)
                    }
                }
        }
    }

    fun startRecordBefore() {
        // The count is every item in the adapter data. Example: with limitNum 5 and five rows, the
        // toast shows the limit and no recording starts.
        val copySize = listPage?.adapter?.data?.size ?: 0
        activity?.let { fragmentActivity ->
            val viewModel = obtainViewModel(
                fragmentActivity,
                WordManagerViewModel::class.java
            )
            val limitNum = viewModel.limitNum
            if (copySize >= limitNum) {
                TimoToast.showText(getResString(StrR.string.Je, "" + limitNum))
                return
            }

            // This fragment handles the event itself through submitHolder, so the current order is
            // saved before the recording screen opens.
            XEventBus.post(RaiseWordBeforeEvent(true))
            if (activity != null) {
                RecordAudioActivity.start(requireActivity(), true)
            }
        }
    }

    /**
     * Follows the same flow as startRecordBefore, but is also blocked when
     * ChatRoomPinsRouter.isGiftSent() returns true, and it starts recording with false.
     */
    fun startRecordAfter() {
        val copySize = listPage?.adapter?.data?.size ?: 0
        activity?.let { fragmentActivity ->
            val viewModel = obtainViewModel(
                fragmentActivity,
                WordManagerViewModel::class.java
            )
            val limitNum = viewModel.limitNum
            if (copySize >= limitNum) {
                TimoToast.showText(getResString(StrR.string.Je, "" + limitNum))
                return
            }
            if (ChatRoomPinsRouter.isGiftSent()) {
                TimoToast.showToast(StrR.string.Cr)
                return
            }

            XEventBus.post(RaiseWordBeforeEvent(false))
            RecordAudioActivity.start(requireActivity(), false)
        }
    }

    /**
     * 重新加载列表; stopPreviousPlay 为 false 且顺序有变化时, 先保存顺序再加载
     */
    fun loadData(stopPreviousPlay: Boolean = false) {
        // Example: lastIds is "3,7,9" and the rows now read "9,3,7". A pull-to-refresh saves
        // "9,3,7" and fetches only in the save callback, so the reload reflects the new order.
        // When lastIds is empty, it fetches directly.
        val ids = generateIds()

        if (!stopPreviousPlay && !TextUtils.isEmpty(lastIds) && !TextUtils.equals(ids, lastIds)) {
            repository.saveWordSort(
                ids
            ) {
                fetchPlanInfoHolder()
            }
        } else {
            fetchPlanInfoHolder()
        }
    }

    /**
     * Reloads without saving the order first, because stopPreviousPlay is true.
     */
    fun onEventMainThread(event: RaiseWordSuccessEvent) { // 刷新当前列表
        loadData(true)
    }

    override fun onPause() {
        super.onPause()
        mediaPlayerHelper?.pause()
        WordVoicePlayer.stop()
    }

    override fun onResume() {
        super.onResume()
        // In voice mode with rows present, this stops WordVoicePlayer and rebinds every row so
        // each holder redraws its state.
        if (!isTextType()) {
            if ((listPage?.adapter
                    ?.itemCount
                    ?: 0) > 0
            ) {
                WordVoicePlayer.stop()
                listPage?.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Sends a changed order on every stop. Player, dialog and media helper are torn down only
        // when the activity is finishing.
        submitHolder()
        if (activity != null) {
            if (requireActivity().isFinishing) {
                WordVoicePlayer.release()
                if (dialog != null) {
                    dialog!!.dismiss()
                    dialog = null
                }
                if (mediaPlayerHelper != null) {
                    mediaPlayerHelper!!.stop()
                    mediaPlayerHelper!!.release()
                }
            }
        }
    }

    /**
     * Posted by startRecordBefore and startRecordAfter just before RecordAudioActivity starts.
     */
    fun onEventMainThread(event: RaiseWordBeforeEvent) { // 录制前发送
        submitHolder()
    }

    fun onEventMainThread(event: ClosePlayingEvent) {
        // Playback is stopped only when the sender does not ask to keep it playing.
        if (!event.isKeepPlaying) {
            stop()
        }
    }
}
