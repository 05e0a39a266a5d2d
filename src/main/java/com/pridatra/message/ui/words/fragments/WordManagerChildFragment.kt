/*
 * Shows one account's list of greeting scripts, either text or voice depending on the type
 * argument, and sends the chosen one. On lazy load, requestData asks the parent fragment's
 * WordManagerViewModel for the list and feeds it through SimpleDataSource into an XListPage. It
 * then loads question texts that rotate in a TextSwitcherAnimation. Tapping a row stores it in
 * selectedGreeting, and the send button posts it as a SendWordEvent on XEventBus. Voice playback
 * goes through the shared WordVoicePlayer and one PLMediaPlayerHelper, paused on onPause or
 * ClosePlayingEvent and released in onStop when the activity is finishing.
 */
package com.pridatra.message.ui.words.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.fragment.app.Fragment
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.BaseLazyFragment
import com.hb.lib.base.extension.canRecordAudio
import com.hb.lib.base.extension.show
import com.hb.lib.base.utils.PLMediaPlayerHelper
import com.hb.lib.base.view.TextSwitcherAnimation
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.message.R
import com.pridatra.message.bean.GreetingOrHostRespBean
import com.pridatra.message.databinding.MessageFragmentWordManagerChildBinding
import com.pridatra.message.ui.words.SimpleDataSource
import com.pridatra.message.ui.words.WordVoicePlayer
import com.pridatra.message.ui.words.event.CloseGreetingDialogEvent
import com.pridatra.message.ui.words.event.ClosePlayingEvent
import com.pridatra.message.ui.words.event.SendWordEvent
import com.pridatra.message.ui.words.holders.VoiceWordViewHolder
import com.pridatra.message.ui.words.page.RecordAudioActivity
import com.pridatra.message.ui.words.vm.WordManagerViewModel
import com.pridatra.message.widget.MessageGreetingEmptyView
import hb.utils.Loger
import hb.utils.SizeUtils
import hb.xadapter.XBaseViewHolder
import hb.xrequest.RequestException
import hb.xstatic.list4page.XListInnerAdapterDelegate
import hb.xstatic.list4page.XListPage
import hb.xstatic.tools.XEventBus

/**
 * 管理互动话术的子页：根据类型展示文本或语音列表。
 */
@OptIn(UnstableApi::class)
class WordManagerChildFragment : BaseLazyFragment<EmptyViewModel>(), View.OnClickListener {

    /**
     * Returning true opts into event bus delivery, which onEventMainThread needs to receive
     * ClosePlayingEvent.
     */
    override fun useEventBus() = true
    companion object {
        const val ARG_TYPE = "type"
        const val TYPE_TEXT = "text"
        const val TYPE_VOICE = "voice"
        /**
         * Type defaults to TYPE_TEXT, and isTextType treats any other value as voice. The uuid
         * goes under "intent_extra_account_uuid", the key accountUuid reads back, and ends up in
         * every SendWordEvent.
         */
        fun newInstance(type: String = TYPE_TEXT, targetUserUuid: String) = WordManagerChildFragment().apply {
            val bundle = Bundle(); bundle.putString(ARG_TYPE, type); bundle.putString("intent_extra_account_uuid", targetUserUuid)
            this.arguments = bundle
        }
    }

    /** 布局绑定 */
    val binding by lazy { MessageFragmentWordManagerChildBinding.inflate(layoutInflater) }

    // 当前目标用户 uuid
    private val accountUuid by lazy { arguments?.getString("intent_extra_account_uuid", "") ?: "" }
    /**
     * Set only by a row click, so it stays null until the user taps an item; with a non-empty list
     * and no selection the send button posts nothing.
     */
    var selectedGreeting: GreetingOrHostRespBean? = null
    var listPage: XListPage? = null
    var dataSource: SimpleDataSource? = null
    
    // 语音播放器
    var mediaPlayer: PLMediaPlayerHelper? = null
    
    // 文本轮播动画
    var switcherAnimation: TextSwitcherAnimation? = null

    /**
     * For the voice type the player is created up front when attached to an activity; for text it
     * is created later in onCreateViewHolder if still null.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        if (!isTextType() && activity != null) {
            mediaPlayer = PLMediaPlayerHelper(activity)
        }
    }
    
    override fun initView() {
        super.initView()
        
        // 禁用刷新功能
        binding.refreshLayout.setRefreshEnabled(false)
        
        // setupList must run before any click, because the send handler dereferences listPage with
        // !!.
        setupList()
        setClickListeners()
    }

    override fun getLayoutView(): Any = binding.root

    override fun onDestroy() {
        // The rotation is destroyed before super.onDestroy, so it does not keep driving
        // greetingSwitcher after the fragment goes.
        switcherAnimation?.destroy()
        super.onDestroy()
        
    }

    /**
     * 当需要关闭播放事件进来时
     */
    fun onEventMainThread(event: ClosePlayingEvent) {
        // Playback stops only when isClose is true; other ClosePlayingEvents are ignored.
        if (event.isClose) {
            stopPlaying()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the shared voice, the helper and the rotation while hidden; onResume restarts the
        // rotation but not the voice.
        WordVoicePlayer.stop()
        mediaPlayer?.pause()
        // 暂停轮播动画
        switcherAnimation?.pause()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // 如果切换到语音tab，刷新列表确保播放动画正确
        if (!isTextType()) {
            listPage?.adapter?.let { listPage->
                if(listPage.itemCount>0){
                    WordVoicePlayer.stop()
                    listPage.notifyDataSetChanged()
                }
            }

        }
        // 重启轮播动画
        switcherAnimation?.resume()
    }

    override fun onStop() {
        super.onStop()
        // Release happens only when the activity is finishing, so a fragment stopped by going to
        // the background keeps its player for the next resume.
        activity?.let { activity ->
            if (activity.isFinishing) {
                WordVoicePlayer.release()
                mediaPlayer?.stop()
                mediaPlayer?.release()
            }
        }
    }

    override fun lazyLoad() {
        requestData()
    }

    override fun onClick(v: View?) {}

    /**
     * 释放播放器资源
     */
    fun releasePlayer() {
        // Pauses, stops, then releases the helper; the field is not cleared.
        mediaPlayer?.pause()
        mediaPlayer?.stop()
        mediaPlayer?.release()
    }

    fun setClickListeners() {
        binding.addVoiceButton.setOnClickListener {
            // Without record permission the tap does nothing; otherwise it opens recording with
            // true and asks the greeting dialog to close.
            if (!canRecordAudio(activity)) return@setOnClickListener
            RecordAudioActivity.start(requireActivity(), true)
            // 准备发送语音消息
            XEventBus.post(CloseGreetingDialogEvent())
        }

        binding.sendButton.setOnClickListener {
            // Reads the adapter's live data, which setData or dataSource replaces after each load.
            val listData = listPage!!.adapter.data as ArrayList<GreetingOrHostRespBean>
            if (!listData.isNullOrEmpty()) {
                // docType 0 is sent as text with the second flag true. Content is checked after
                // trimming but sent untrimmed: "  " posts nothing, while " hi " posts " hi ". Any
                // other docType sends an empty content with the url and voiceDuration.
                if (selectedGreeting?.docType == 0) {
                    var text = selectedGreeting?.content?.trim()
                    if (!TextUtils.isEmpty(text)) {
                        val content = selectedGreeting?.content ?: ""
                        val url = selectedGreeting?.url ?: ""
                        val voiceDuration = selectedGreeting?.voiceDuration ?: 0
                        val docSource = selectedGreeting?.docSource ?: 0
                        XEventBus.post(SendWordEvent(true,true,content,url,voiceDuration,docSource, accountUuid, selectedGreeting?.id?:0))
                    }
                } else if (selectedGreeting != null) {
                    val url = selectedGreeting?.url ?: ""
                    val voiceDuration = selectedGreeting?.voiceDuration ?: 0
                    val docSource = selectedGreeting?.docSource ?: 0
                    XEventBus.post(SendWordEvent(true,false,"",url,voiceDuration,docSource, accountUuid, selectedGreeting?.id?:0))
                }
            } else {
                 // With an empty list the send button becomes a record entry like addVoiceButton,
                 // but passes false to RecordAudioActivity.start.
                 if (!canRecordAudio(activity)) return@setOnClickListener
              RecordAudioActivity.start(requireActivity(), false)
                // 准备发送语音消息
                XEventBus.post(CloseGreetingDialogEvent())
            }
        }
    }

    /**
     * Init list
     */
    private fun setupList() {
        // The same list backs dataSource; later loads replace its contents through
        // dataSource.setData.
        val listData = arrayListOf<GreetingOrHostRespBean>()
        dataSource = SimpleDataSource(listData)
        listPage = XListPage.with(this)
            .setDataSource(dataSource)
            .setLayoutManager(LinearLayoutManager(activity))
            .setAdapterDelegate(object : XListInnerAdapterDelegate() {
                // Every row is a VoiceWordViewHolder whatever the type. Each new holder is bound
                // to WordVoicePlayer with the one shared helper, which is created here if initData
                // skipped it.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XBaseViewHolder<*> {
                    val voiceWordVewHolder = VoiceWordViewHolder(parent)
                    // 获取播放器
                    if (mediaPlayer == null && activity != null) {
                        mediaPlayer = PLMediaPlayerHelper(activity)
                    }
                    mediaPlayer?.let { WordVoicePlayer.bind(it, voiceWordVewHolder) }
                    return voiceWordVewHolder
                }
            })
            .setEmptyView(
                MessageGreetingEmptyView(requireContext()),
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            .setRefreshEnabled(false)
            .setLoadMoreEnabled(false)
            .attachTo(binding.listContainer)
        
        // 添加分割线
        listPage?.let { page ->
            page.recyclerView?.addItemDecoration(
                VerticalSpaceItemDecoration.Builder(activity)
                .setColor(0)
                .setSpace(SizeUtils.dp2px(12.0f))
                .build())
        }

        // Keeps a single selection: all rows are unchecked, row i is checked and stored, and a
        // full redraw shows the change.
        listPage!!.adapter.setOnItemClickListener { v, i ->
            val listData = listPage!!.adapter.data as ArrayList<GreetingOrHostRespBean>
            listData.forEach { it.isChecked = false }
            listData[i].isChecked = true
            selectedGreeting = listData[i]

            listPage!!.adapter.notifyDataSetChanged()
            
            // 更新选中状态
            binding.sendButton.setBackgroundResource(R.drawable.message_bg_send_enabled)
        }
    }

    /**
     * Request data
     */
    private fun requestData() {
        // The view model is fetched with the parent fragment as owner, so sibling tabs share its
        // data; with no parent only a warning is logged and neither list nor questions load.
        var parentFragment: Fragment? = parentFragment
        if (parentFragment != null) {
            val data = getViewModel(parentFragment, WordManagerViewModel::class.java)
                .getGreetingOrHostList(isTextType())
            data.observe(this) { result ->
                if (result.isSuccess) {
                    val response = result.getOrNull()
                    // A null or empty response shows the add button and turns the send button into
                    // an enabled confirm button.
                    if (response == null || response.isEmpty()) {
                        binding.addVoiceButton.setVisibility(View.VISIBLE)
                        binding.sendButton.text = binding.root.resources.getString(hb.hwsj.module_str.R.string.hb_message_confirm)
                        binding.sendButton.setBackgroundResource(R.drawable.message_bg_send_enabled)
                    }
                    // A null response empties the adapter directly, while a real list goes through
                    // dataSource; both then redraw the whole adapter.
                    if (response == null) {
                        listPage?.adapter?.setData(arrayListOf<GreetingOrHostRespBean>())
                        listPage?.adapter?.notifyDataSetChanged()
                    } else {
                        dataSource?.setData(response)
                        listPage?.adapter?.notifyDataSetChanged()
                    }
                } else if (result.isFailure) {
                    // Only a RequestException shows the error view, whose retry calls requestData
                    // again; any other failure leaves the page unchanged.
                    when (result.exceptionOrNull()) {
                        is RequestException -> {
                            val requestException = result.exceptionOrNull() as RequestException
                            showErrorView(requestException.code, requestException.responseMsg) { requestData() }
                        }

                        else -> {

                        }
                    }
                }
            }
            // 加载问题
            loadQuestions()
        } else {
            Loger.warn("WordManagerChildFragment", "requestData failure")
        }
    }

    /**
     * 加载问题
     */
    fun loadQuestions() {
        // Uses the same parent-scoped view model as requestData and observes with this fragment as
        // lifecycle owner.
        val parentFragment = this@WordManagerChildFragment.parentFragment
        if (parentFragment != null) {
            getViewModel(parentFragment, WordManagerViewModel::class.java)
                .getSocialDocList(6).observe(this) { result ->
                    val questions = ArrayList<String>()
                    result.getOrNull()?.let {
                        for (data in it) {
                            // Entries with empty content are skipped, so two results where one is
                            // blank give one question.
                            val ask = data.content
                            if (!TextUtils.isEmpty(ask)) {
                                questions.add(ask.toString())
                            }
                        }
                    }

                    // The switcher is cleared and shown on every result, even when no question
                    // remains.
                    binding.greetingSwitcher.removeAllViews()
                    binding.greetingSwitcher.show()

                    // 初始化轮播动画
                    if (questions.size > 0) {
                        // The old animation is destroyed before replacement so only one drives the
                        // switcher; with zero questions the previous instance is kept.
                        switcherAnimation?.destroy()
                        switcherAnimation = TextSwitcherAnimation(binding.greetingSwitcher, questions)
                        switcherAnimation!!.start()
                    }
                }
        }
    }

    /**
     * 是否是文本类型
     */
    fun isTextType() = TextUtils.equals(TYPE_TEXT, arguments?.getString(ARG_TYPE))

    /**
     * 暂停播放
     */
    fun stopPlaying() {
        // Stops both the helper and the shared player without releasing them, so playback can
        // start again later.
        mediaPlayer?.pause()
        WordVoicePlayer.stop()
    }
}
