/*
 * Runs the chat screen's bottom input bar: a text box with a send button that slides in when the
 * trimmed text is non-empty, a hold-to-record voice button, a reply preview that animates open and
 * closed, and a private-chat award mode that switches the input type, flashes the border and
 * limits what can be sent. Touches on the voice button post delayed messages to a main-thread
 * handler. That handler checks permission and call state, then starts a recorder and a 30-second
 * tick job. Lifting or cancelling the touch ends in finishRecording, which sends or discards the
 * file. Input type and record state live in the fragment's view model and are collected while
 * resumed to update visibility, while the activity-scoped chat view model supplies the award bean.
 * Outgoing actions go through the panel listener set by the host, and text changes are passed to
 * an optional outside TextWatcher after local handling.
 */
package com.pridatra.message.ui.chat.input

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation

import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.AppConfigInfo
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.utils.MediaRecorderUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.XPermissionsHelper
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.message.bean.MessageInputEnum
import com.pridatra.message.bean.MessagePrivateChatAwardBean
import com.pridatra.message.bean.MessageVoiceRecordStateEnum
import com.pridatra.message.databinding.MessageBottomInputViewBinding
import com.pridatra.message.helper.pm.PmMessageCheckHelper
import com.pridatra.message.helper.pm.bubble.BubbleActionSupportHelper
import com.pridatra.message.ui.chat.page.base.MessageChatBusinessFragment
import com.pridatra.message.ui.chat.vm.ChatPageViewModel
import com.pridatra.message.ui.chat.vm.MessageInputBottomViewModel
import com.pridatra.message.widget.MessageInputPanelView

import hb.common.helper.ServerTime
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.drawable.shape.extend.setShapeDrawable
import hb.kotlin_extension.countDownCoroutines
import hb.kotlin_extension.fastLazy
import hb.kotlin_extension.hide
import hb.kotlin_extension.hideKeyboard
import hb.kotlin_extension.insertText
import hb.kotlin_extension.isNull
import hb.kotlin_extension.safeLaunch
import hb.kotlin_extension.show
import hb.message.db.entity.HBMessageContentDO
import hb.utils.KeyboardUtils
import hb.utils.Loger
import hb.utils.RandomUtil
import hb.utils.VibrateUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import unnamed.dp

/**
 * Implements BaseInputListener so a host can drive it through that interface: the host registers
 * the panel listener and a text watcher, and reads input type, record state and award state
 * through the overrides below; it is also the edit box's own TextWatcher.
 */
class MessageBottomInputFragment : BaseMVVMFragment<MessageInputBottomViewModel>(), TextWatcher,
    BaseInputListener {

    /**
     * Read lazily from the arguments written by newInstance; requireArguments throws if the
     * fragment was created without arguments, so create it through newInstance.
     */
    private val sourceType by lazy { requireArguments().getInt(KEY_SOURCE) }
    val appConfig: AppConfigInfo by fastLazy { AppConfigHelper.getAppConfig() }

    /**
     * Bound to the inflated rootView on first access; every view access in this class goes through
     * it, so it must not be touched before the view exists.
     */
    val binding: MessageBottomInputViewBinding by fastLazy {
        MessageBottomInputViewBinding.bind(rootView)
    }

    companion object {

        /**
         * MSG_START_RECORD is posted LONG_PRESS_DELAY_MS after touch down, and MSG_CANCEL_PRESS
         * marks a press released before that delay ran out.
         */
        const val MSG_START_RECORD = 1 // 开始录音消息
        /**
         * Compared with each countdown tick in startCountdown; when a tick equals it, the
         * recording is finished automatically.
         */
        const val MAX_RECORD_SECONDS = 30 // 最大录音秒数
        /**
         * In finishRecording, a publish under an active voice award that is shorter than this is
         * cancelled: 3 seconds is rejected, 5 is sent.
         */
        const val MIN_ROUND_COUNT = 5 // 语音激励最短录音秒数
        /**
         * Checked against the filtered, trimmed text when sending under a text award; for example,
         * four remaining characters show a toast and nothing is sent.
         */
        const val MIN_TEXT_LENGTH = 5 // 文本最小长度
        const val ENABLED_FLAG = 1

        // 长按开始录音时延
        const val LONG_PRESS_DELAY_MS = 100L

        const val MSG_CANCEL_PRESS = 2 // 取消长按消息
        const val COUNTDOWN_SECONDS = 6 // 倒计时秒数
        const val KEY_SOURCE = "KeySource"
        const val STATE_VISIBLE = 1
        const val STATE_HIDDEN = 2
        const val SOURCE_VOICE_TYPE = 3

        /**
         * The sourceType value comes from the KEY_SOURCE argument stored here.
         */
        fun newInstance(type: Int): MessageBottomInputFragment {
            val fragment = MessageBottomInputFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_SOURCE, type)
            }
            return fragment
        }
    }

    /**
     * Shrinks the edit box's end margin from 56dp to 16dp over 300 ms and hides the send button as
     * soon as it starts, so the box can widen into that space.
     */
    val ivSendGoneAnimator: ValueAnimator by fastLazy {
        ValueAnimator.ofInt(56.dp, 16.dp).apply {
            addUpdateListener { animation ->
                val layoutParams = binding.editBox.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginEnd = animation.animatedValue as Int
                binding.editBox.layoutParams = layoutParams
            }
            duration = 300L
            doOnStart {
                binding.ivSend.visibility = View.GONE
            }
        }
    }

    /**
     * Reverse of ivSendGoneAnimator: the margin grows from 16dp to 56dp, and the send button is
     * shown only at the end, once the space has been made.
     */
    val ivSendVisibleAnimator: ValueAnimator by fastLazy {
        ValueAnimator.ofInt(16.dp, 56.dp).apply {
            addUpdateListener { animation ->
                val layoutParams = binding.editBox.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginEnd = animation.animatedValue as Int
                binding.editBox.layoutParams = layoutParams
            }
            duration = 300L
            doOnEnd {
                binding.ivSend.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Activity-scoped, so the award bean read here is shared with other fragments of the same
     * activity.
     */
    private val chatPageViewModel: ChatPageViewModel by activityViewModels()

    /**
     * 检查是否可以开始录音
     */
    fun checkCanStartRecord(): Boolean {
        // Checks run in a fixed order: record permission, minimized call, the chat room gift
        // check, then the listener's own voice check; the first failure shows its toast or dialog
        // and returns false. With no permission or no attached context, a permission request is
        // started and false is returned, so the press that triggered it never records.
        if (context != null && XPermissionsHelper.hasPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            // 通话最小化，不允许发送语音消息
            if (CallPinsRouter.getCallService().checkCallMinimize()) {
                TimoToast.show(hb.hwsj.module_str.R.string.jk)
                return false
            }

            if (ChatRoomPinsRouter.isGiftSent()) {
                TimoToast.show(hb.hwsj.module_str.R.string.Cr)
                return false
            }

            // 由监听方校验是否允许发送语音
            val canSendPrivateMessage =
                panelOperatorListener == null || panelOperatorListener!!.canSendVoice()

            // A missing listener counts as permission to send voice; a listener that refuses gets
            // to show its auth dialog.
            if (canSendPrivateMessage) {
                return true
            } else {
                panelOperatorListener?.showAuthDialog()
                return false
            }
        }

        // 没有录音权限，去申请
        XPermissionsHelper.requestRecordAudio(activity, {
        })
        return false
    }

    /**
     * 初始化编辑框监听器
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindEditListeners() {
        // Only records the raw touch position of each press in the shared view model; returning
        // false lets the edit text still handle the touch normally.
        binding.editContent.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                ShareAppViewModel.setAvatarScaleX(event.rawX)
                ShareAppViewModel.setAvatarScaleY(event.rawY)
            }
            false
        }
        // The fragment itself is the watcher; onDestroyView removes it again.
        binding.editContent.addTextChangedListener(this)

        //  语音录制
        binding.tvVoiceLongPress.setOnTouchListener { _, motionEvent ->
            //  0 - 长按开始录音
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // Each new press clears the timeout flag and restarts the 100 ms start delay, so a
                // press that arrives while a start is still pending replaces it rather than
                // stacking.
                isRecordTimeOut = false
                voiceHandler.removeMessages(MSG_START_RECORD)
                voiceHandler.sendEmptyMessageDelayed(
                    MSG_START_RECORD,
                    LONG_PRESS_DELAY_MS
                )
                return@setOnTouchListener true
            } else if (isRecordTimeOut) {
                // After a timeout, or after checkCanStartRecord refused, the rest of this gesture
                // is ignored until the next ACTION_DOWN.
                return@setOnTouchListener false
            }
            // A start message that is still pending means the finger has been down for less than
            // LONG_PRESS_DELAY_MS and recording has not begun; this splits every later event into
            // a short-press case and a recording case.
            val onLongPressed = voiceHandler.hasMessages(MSG_START_RECORD)
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    // 录音结束或取消
                    if (onLongPressed) {
                        // Short press: the pending start is dropped and the handler reports a
                        // short press instead of recording.
                        voiceHandler.removeMessages(MSG_START_RECORD)
                        voiceHandler.sendEmptyMessage(MSG_CANCEL_PRESS)
                    } else {
                        // Release after recording started: if the finger was last dragged into the
                        // cancel zone the file is discarded, otherwise it is published;
                        // finishRecording runs before the new state is set.
                        val isCancel =
                            viewModel.voiceRecordState.value == MessageVoiceRecordStateEnum.RELEASE_CANCEL
                        viewModel.switchVoiceRecordState(if (isCancel) {
                            finishRecording(false)
                            MessageVoiceRecordStateEnum.CANCEL
                        } else {
                            finishRecording(true)
                            MessageVoiceRecordStateEnum.PUBLISH
                        })
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    // 手势被拦截时取消录音，不发送
                    if (onLongPressed) {
                        // Intercepted gesture: a pending start is simply dropped, and an active
                        // recording is discarded, never sent.
                        voiceHandler.removeMessages(MSG_START_RECORD)
                    } else {
                        finishRecording(false)
                        viewModel.switchVoiceRecordState(MessageVoiceRecordStateEnum.CANCEL)
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    // 还未开始录音时不处理滑动
                    if (!onLongPressed) {
                        // y is relative to the button's top, so dragging more than 100 pixels
                        // above it arms release-to-cancel, and dragging back lower restores
                        // RECORD; for example, y = -150 gives RELEASE_CANCEL and y = -40 gives
                        // RECORD.
                        if (motionEvent.y < -100) {
                            viewModel.switchVoiceRecordState(MessageVoiceRecordStateEnum.RELEASE_CANCEL)
                        } else {
                            viewModel.switchVoiceRecordState(MessageVoiceRecordStateEnum.RECORD)
                        }
                    }
                }
            }
            // Every event is consumed so the button keeps receiving the whole gesture.
            true
        }
    }

    private fun observeViewModel() {
        // Each collector runs only while the view is resumed and is suspended otherwise; the
        // voice-function flag is read once when collection starts.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val beOpen = appConfig.isOpenVoiceMessageFunction

            // With voice enabled, the type button depends only on the source, the cover sits over
            // the edit box in TEXT mode, and the hold-to-record button shows in VOICE mode; with
            // voice disabled, only the cover follows the type.
            viewModel.inputType.collectLatest { type ->
                if (beOpen) {
                    binding.ivMessageType.visibility =
                        if (isSourceTypeVoice()) View.VISIBLE else View.GONE
                    binding.viewEditCover.visibility =
                        if (type == MessageInputEnum.TEXT) View.VISIBLE else View.GONE
                    binding.tvVoiceLongPress.visibility =
                        if (type == MessageInputEnum.VOICE) View.VISIBLE else View.GONE
                } else {
                    binding.viewEditCover.visibility =
                        if (type == MessageInputEnum.TEXT) View.VISIBLE else View.GONE
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.voiceRecordState.collectLatest { state ->
                val isPressedRecording =
                    state == MessageVoiceRecordStateEnum.RECORD || state == MessageVoiceRecordStateEnum.RELEASE_CANCEL
                // Gives the hold button its pressed look for both RECORD and RELEASE_CANCEL, the
                // two states in which the finger is still down on a live recording.
                binding.tvVoiceLongPress.isSelected = isPressedRecording
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Every new award value restarts the award flow in startSkipFlashAnimation.
            chatPageViewModel.getPrivateChatAward().collectLatest { messagePrivateChatAwardBean ->
                startSkipFlashAnimation(messagePrivateChatAwardBean)
            }
        }
    }

    /**
     * 发送按钮执行动画操作
     */
    private fun animateSendVoiceSwitch(isShowIVSend: Boolean) {

        // 先取消之前的
        if (ivSendGoneAnimator.isRunning && isShowIVSend) {
            // Starting one direction cancels the opposite animation first, so the margin is never
            // driven by both at once.
            ivSendGoneAnimator.cancel()
        }
        if (ivSendVisibleAnimator.isRunning && !isShowIVSend) {
            ivSendVisibleAnimator.cancel()
        }

        // 优化重复操作问题
        if (isShowIVSend && ivSendVisibleAnimator.isRunning) return
        // After that, the call does nothing if the requested direction is already running or the
        // send button already has the target visibility; for example, typing a second character
        // while the button is visible starts nothing.
        if (!isShowIVSend && ivSendGoneAnimator.isRunning) return
        if (isShowIVSend && binding.ivSend.visibility == View.VISIBLE) return
        if (!isShowIVSend && binding.ivSend.visibility == View.GONE) return

        if (isShowIVSend) {
            ivSendVisibleAnimator
                .start()
        } else {
            ivSendGoneAnimator
                .start()
        }
    }

    /**
     * 当前来源是否支持语音输入
     */
    fun isSourceTypeVoice() = sourceType == 1

    // 是否录音超过指定判断
    private var isRecordTimeOut = false

    // 录音秒数
    private var recordSeconds = 0

    // 录音读秒
    private var countdownJob: Job? = null

    /**
     * 倒数读秒
     */
    fun startCountdown() {
        // Any earlier countdown is cancelled so a new recording never shares ticks with an old
        // one.
        countdownJob?.cancel()

        // Each tick stores its value in recordSeconds, which finishRecording later uses as the
        // recording length. On reaching MAX_RECORD_SECONDS the recording ends by itself, published
        // unless the finger is in the cancel zone, and isRecordTimeOut makes the touch listener
        // ignore the rest of the gesture. The completion callback resets recordSeconds to 0.
        countdownJob =
            countDownCoroutines(
                timeExtra = MAX_RECORD_SECONDS,
                scope = viewLifecycleOwner.lifecycleScope,
                onNext = {
                    recordSeconds = it
                    if (recordSeconds == MAX_RECORD_SECONDS) {
                        isRecordTimeOut = true
                        val isCancel =
                            viewModel.voiceRecordState.value == MessageVoiceRecordStateEnum.RELEASE_CANCEL
                        if (isCancel) {
                            finishRecording(false)
                            viewModel.switchVoiceRecordState(MessageVoiceRecordStateEnum.CANCEL)
                        } else {
                            finishRecording(true)
                            viewModel.switchVoiceRecordState(MessageVoiceRecordStateEnum.PUBLISH)
                        }
                    }
                },
                onComplete = {
                    recordSeconds = 0
                })
    }

    /**
     * Created lazily by startRecording and set back to null by finishRecording, so each recording
     * gets a new instance and a new file name.
     */
    private var mediaRecorder: MediaRecorderUtils? = null

    /**
     * The file name joins a random number and the current millisecond time, and the file goes in
     * the app's external cache directory.
     */
    fun initRecorder() {
        mediaRecorder = MediaRecorderUtils().apply {
            setOutputFormat(0)
            setOutputDir(BaseOptApplication.getApp().externalCacheDir)
            setFileName("chat_android_" + RandomUtil.nextInt(100) + System.currentTimeMillis() + ".aac")
        }
    }

    /**
     * 长按开始录音
     */
    private val voiceHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper. MSG_START_RECORD arrives once the press has lasted
        // LONG_PRESS_DELAY_MS; if the checks fail, isRecordTimeOut makes the touch listener drop
        // the rest of the gesture. Otherwise it vibrates, sets RECORD, starts the recorder and
        // countdown, and notifies the listener.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_START_RECORD -> {
                    if (!checkCanStartRecord()) {
                        isRecordTimeOut = true
                        return
                    }
                    VibrateUtils.vibrate(200L)
                    viewModel.switchVoiceRecordState(MessageVoiceRecordStateEnum.RECORD)
                    startRecording()
                    panelOperatorListener?.onRecordStart()
                }

                // Sent by the touch listener when the finger lifts before recording began.
                MSG_CANCEL_PRESS -> panelOperatorListener?.onShortPress()
            }
        }
    }

    /**
     * 开始录音
     */
    fun startRecording() {
        // finishRecording nulls the recorder, so this normally builds a fresh one with a new file
        // name before starting; the countdown then times the recording.
        if (mediaRecorder == null) {
            initRecorder()
        }
        mediaRecorder?.start()
        startCountdown()
    }

    /**
     * Delays the border flash and the pending action; it is replaced on every new award, so only
     * the latest award's timing applies.
     */
    private var awardCountdownJob: Job? = null

    /**
     * 根据私聊激励切换输入方式并提示
     */
    fun startSkipFlashAnimation(messagePrivateChatAwardBean: MessagePrivateChatAwardBean?) {
        // A null award does nothing and leaves the input type and hint unchanged.
        if (messagePrivateChatAwardBean == null) {
            return
        }

        // sendTime is the time since the award started, in whole seconds, and dispatchTime is the
        // remaining award time in milliseconds. For example, a start 2 s ago with decayTime 10
        // gives sendTime 2 and dispatchTime 8000. An award that has already expired returns here
        // without changing the UI.
        val sendTime = (ServerTime.currentTimeMillis() - messagePrivateChatAwardBean.startTime) / 1000
        val dispatchTime = (messagePrivateChatAwardBean.decayTime - sendTime) * 1000
        if (dispatchTime <= 0) {
            return
        }
        // 语音激励：切换到语音输入
        if (messagePrivateChatAwardBean.isVoiceAward) {
            // Voice award: shows the tip, sets the award hint and switches to VOICE input.
            binding.tvMultiRoundTip.show()
            binding.editContent.setHintTextColor(
                ContextCompat.getColor(
                    binding.viewBorder.context,
                    hb.xstyle.R.color.b2
                )
            )
            binding.editContent.hint = rootView.resources.getString(hb.hwsj.module_str.R.string.tA)
            binding.tvMultiRoundTip.text =
                rootView.resources.getString(hb.hwsj.module_str.R.string.ID)
            viewModel.switchInputType(MessageInputEnum.VOICE)
        } else {
            // Any other award restores the normal hint color and text, hides the tip and switches
            // to TEXT input.
            binding.editContent.setHintTextColor(
                ContextCompat.getColor(
                    binding.viewBorder.context,
                    hb.xstyle.R.color.f2
                )
            )
            binding.editContent.hint = rootView.resources.getString(hb.hwsj.module_str.R.string.HD)
            binding.tvMultiRoundTip.text = rootView.resources.getString(hb.hwsj.module_str.R.string.HD)
            binding.tvMultiRoundTip.hide()
            viewModel.switchInputType(MessageInputEnum.TEXT)
        }

        // The border flash begins six seconds after the award start, or at once if that time has
        // passed; sendTime 2 gives 4000 ms. The pending action runs once dispatchTime has elapsed
        // in total, so with 8000 it waits 4000 ms more. If dispatchTime is the smaller value, the
        // second delay is negative and returns at once.
        val startTime = maxOf(6 - sendTime, 0L) * 1000
        awardCountdownJob?.cancel()
        awardCountdownJob = viewLifecycleOwner.lifecycleScope.safeLaunch {
            onLaunch {
                delay(startTime)
                // voiceAwardFlag is only ever set to true, so the flash plays at most once per
                // fragment instance, however many awards arrive.
                if (!voiceAwardFlag) {
                    voiceAwardFlag = true
                    binding.viewBorder.startAnimation(borderFlashAnimation)
                }
                delay(dispatchTime - startTime)
                // Whatever was last passed to setPendingAction runs when the award expires; if
                // nothing was set, nothing happens.
                pendingAction?.invoke()
            }
        }
    }

    /**
     * 结束录音，按需发送语音
     */
    fun finishRecording(isPublish: Boolean) {
        // Stops the tick job first so a later tick cannot finish the same recording again; the
        // recorder is nulled at the end on every path.
        countdownJob?.cancel()
        mediaRecorder?.let { recorder ->
            if (isPublish) {
                // Publishing has three outcomes, checked in order. Under an active voice award,
                // fewer than MIN_ROUND_COUNT seconds cancels with a toast. Otherwise at least 1
                // second stops the recorder and sends its file path and length, and 0 seconds
                // cancels and reports too short. For example, 3 s under a voice award is
                // cancelled, while 3 s without one is sent.
                val messagePrivateChatAwardBean =
                    chatPageViewModel.getPrivateChatAward().value
                // 语音激励下录音时长不足时不发送
                if (isMultiRoundAwardActive() &&
                    messagePrivateChatAwardBean != null &&
                    messagePrivateChatAwardBean.isVoiceAward &&
                    recordSeconds < MIN_ROUND_COUNT
                ) {
                    recorder.cancel()
                    panelOperatorListener?.onRecordCancel()
                    TimoToast.show(hb.hwsj.module_str.R.string.xD)
                } else if (recordSeconds >= 1) {
                    recorder.stop()
                    panelOperatorListener?.onSendVoice(recorder.getFilePath(), recordSeconds)
                } else {
                    recorder.cancel()
                    panelOperatorListener?.onRecordTooShort()
                }
            } else {
                // A non-publish discards the recording and reports a cancel.
                recorder.cancel()
                panelOperatorListener?.onRecordCancel()
            }
        }
        // Cleared even when no recorder existed, so the next startRecording builds a new one.
        mediaRecorder = null
    }

    /**
     * Set by the host through setOnPanelOperatorListener and cleared in onDestroyView; every
     * outgoing action calls it with ?., so with no listener those sends and notifications do
     * nothing.
     */
    private var panelOperatorListener: MessageInputPanelView.OnPanelOperatorListener? = null
    override fun insertContent(content: String) {
        binding.editContent.insertText(content)
    }

    override fun release() {

    }

    override fun voiceRecordStateFlow(): StateFlow<MessageVoiceRecordStateEnum> {
        return viewModel.voiceRecordState
    }

    /**
     * Optional outside watcher; each TextWatcher callback is passed on to it after this fragment's
     * own handling.
     */
    private var bindTextWatcher: TextWatcher? = null

    override fun afterTextChanged(s: Editable?) {
        bindTextWatcher?.afterTextChanged(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        bindTextWatcher?.beforeTextChanged(s, start, count, after)
    }

    /**
     * With voice messages enabled for this source, the send button is shown only while the trimmed
     * text is non-empty; typing only spaces keeps it hidden.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 是否开启了语音功能
        if (appConfig.isOpenVoiceMessageFunction && isSourceTypeVoice()) {
            if (TextUtils.isEmpty(s?.trim()?.toString())) {
                animateSendVoiceSwitch(false)
            } else {
                animateSendVoiceSwitch(true)
            }
        }
        // 文本玩法状态下有一个边框闪烁动画
        if (isMultiRoundAwardActive()) {
            // During a text award, typing stops a running border flash and redraws the border as a
            // 1dp stroke with 20dp corners.
            val messagePrivateChatAwardBean =
                chatPageViewModel.getPrivateChatAward().value
            if (messagePrivateChatAwardBean != null && messagePrivateChatAwardBean.isTextAward) {
                // 动画正在执行时取消并恢复边框
                if (borderFlashAnimation.hasStarted() && !borderFlashAnimation.hasEnded()) {
                    borderFlashAnimation.cancel()
                    binding.viewBorder.setShapeDrawable(
                        20.dp2px,
                        strokeColor = ContextCompat.getColor(binding.viewBorder.context, hb.xstyle.R.color.f2),
                        strokeSize = 1.dp
                    )
                }
            }
        }

        bindTextWatcher?.onTextChanged(s, start, before, count)
    }

    override fun switchToTextInput() {
        viewModel.switchInputType(MessageInputEnum.TEXT)
    }

    override fun openSmartWord() {
        panelOperatorListener?.onSmartWordClick(true)
    }

    override fun switchToVoiceInput() {
        viewModel.switchInputType(MessageInputEnum.VOICE)
    }

    /**
     * Never null; an empty edit text gives an empty string.
     */
    override fun getInputContent(): String {
        return binding.editContent.text?.toString() ?: ""
    }

    override fun initListener() {
        super.initListener()
        bindEditListeners()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
    }

    override fun inputTypeFlow(): StateFlow<MessageInputEnum> {
        return viewModel.inputType
    }

    override fun isVoiceInput(): Boolean {
        return viewModel.inputType.value == MessageInputEnum.VOICE
    }

    override fun asFragment(): Fragment {
        return this
    }

    /**
     * The tag remembers the enabled flag so setSmartWordHidden can restore it after hiding.
     */
    override fun setSmartWordEnabled(isResumeReplayInput: Boolean) {
        binding.ivSmartWord.tag = isResumeReplayInput
        binding.ivSmartWord.visibility = if (isResumeReplayInput) View.VISIBLE else View.GONE
    }

    /**
     * Outside the group the button is hidden; otherwise it reappears only if setSmartWordEnabled
     * last stored true. For example, enabled false followed by hidden false leaves it gone.
     */
    override fun setSmartWordHidden(isOutGroup: Boolean) {
        binding.ivSmartWord.visibility = if (isOutGroup) View.GONE else View.VISIBLE
        if (!isOutGroup) {
            binding.ivSmartWord.visibility =
                if (binding.ivSmartWord.tag == true) View.VISIBLE else View.GONE
        }
    }

    override fun bindTextWatcher(bindTextWatcher: TextWatcher) {
        this.bindTextWatcher = bindTextWatcher
    }

    override fun setOnPanelOperatorListener(listener: MessageInputPanelView.OnPanelOperatorListener) {
        panelOperatorListener = listener
    }

    override fun hideInputKeyboard() {
        binding.editContent.hideKeyboard()
    }

    /**
     * Run by the award job when the award time runs out; a later setPendingAction call replaces
     * the earlier action.
     */
    private var pendingAction: (() -> Unit)? = null

    fun setPendingAction(action: () -> Unit) {
        pendingAction = action
    }

    /**
     * Shared by the show and hide animations; each cancels the current animator before starting
     * its own, so only one drives the spacer height at a time.
     */
    private var replyAnimator: ValueAnimator? = null

    override fun animateReplyViewToHide(successTask: Runnable) {
        replyAnimator?.cancel()
        // Posted so the spacer has its measured height before it is animated down to 0 over 250
        // ms. Android delivers onAnimationEnd on cancel too, so a hide that is superseded still
        // runs its successTask.
        binding.replyViewSpace2.post {
            val animator = ValueAnimator.ofInt(binding.replyViewSpace2.height, 0)
            animator.duration = 250
            animator.addUpdateListener { animation ->
                if (animation.animatedValue is Int) {
                    val value = animation.animatedValue as Int
                    val params = binding.replyViewSpace2.layoutParams as ViewGroup.MarginLayoutParams
                    params.height = value
                    binding.replyViewSpace2.layoutParams = params
                }
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    successTask.run()
                }
            })
            replyAnimator = animator
            animator.start()
        }
    }

    /**
     * The reply view receives the data first in every case, including null.
     */
    override fun setReplyViewData(hbMessageContentEntity: HBMessageContentDO?, runnable: Runnable?) {
        binding.replyView.setData(hbMessageContentEntity)
        // 回复为空 则隐藏回复框
        if (hbMessageContentEntity == null) {
            // Null hides the reply area after the collapse animation, clears the remembered
            // message and then runs runnable; runnable is not run for a non-null message.
            animateReplyViewToHide {
                binding.replyViewSpace2.hide()
                binding.replyView.hide()
                binding.replyViewSpace2.tag = null
                runnable?.run()
            }
        } else {
            // The spacer tag holds the last message shown, and only a message that differs from it
            // starts the show animation. The tag is updated only when the reply view is already
            // visible.
            val currentTag = binding.replyViewSpace2.tag
            val isChangeClick = currentTag != hbMessageContentEntity
            if (binding.replyView.visibility == View.VISIBLE) {
                binding.replyViewSpace2.tag = hbMessageContentEntity
            }
            // In TEXT mode the show animation is launched in lifecycleScope using the reply view's
            // current height; in VOICE mode the input only switches to TEXT, and this call does
            // not show the reply area.
            val messageInputEnum = viewModel.inputType.value
            if (messageInputEnum == MessageInputEnum.TEXT) {
                lifecycleScope.launch {
                    if (isChangeClick) {
                        animateReplyViewToShow(binding.replyView.height) {}
                    }
                }
            } else {
                switchToTextInput()
            }
        }
    }

    override fun initView() {
        super.initView()
        // Caps the edit text through setInputLimit with 480, and hands the edit text to a parent
        // of type MessageChatBusinessFragment.
        binding.editContent.setInputLimit(480, false, false)
        parentFragment.let {
            if (it is MessageChatBusinessFragment) {
                it.bindInputEditText(binding.editContent)
            }
        }

        binding.tvVoiceLongPress.setShapeDrawable(
            20.dp2px,
            pressedColor = ContextCompat.getColor(
                binding.tvVoiceLongPress.context,
                com.pridatra.resource.R.color.Ld
            )
        )
        binding.ivMessageType.visibility = if (isSourceTypeVoice()) View.VISIBLE else View.GONE
        // Click listeners are bound first, then the edit and voice touch listeners, after the
        // views above are set up.
        bindClickListeners()
        initListener()
    }

    /**
     * 展示回复view
     */
    fun animateReplyViewToShow(replyViewHeight: Int, action: Runnable) {
        Loger.d(
            "reply",
            "animateReplyViewToShow xxxxx"
        )
        replyAnimator?.cancel()
        // Read before show() below because it decides whether to animate: only a hidden spacer
        // with a known height grows from 0. For example, replyViewHeight 120 on a hidden spacer
        // animates from 0 to 120 over 250 ms.
        val isReplyViewVisible = binding.replyViewSpace2.visibility == View.VISIBLE
        if (replyViewHeight != 0 && !isReplyViewVisible) {
            val params = binding.replyViewSpace2.layoutParams as ViewGroup.MarginLayoutParams
            params.height = 0
            binding.replyViewSpace2.layoutParams = params
        }
        binding.replyViewSpace2.show()
        binding.replyView.show()
        if (replyViewHeight != 0 && !isReplyViewVisible) {
            Loger.d(
                "reply",
                "animateReplyViewToShow ${binding.replyView.height}"
            )
            val animator = ValueAnimator.ofInt(0, replyViewHeight)
            animator.duration = 250
            animator.addUpdateListener { animation ->
                if (animation.animatedValue is Int) {
                    val value = animation.animatedValue as Int
                    val params = binding.replyViewSpace2.layoutParams as ViewGroup.MarginLayoutParams
                    params.height = value
                    binding.replyViewSpace2.layoutParams = params
                }
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    action.run()
                }

            })

            replyAnimator = animator
            animator.start()
        } else {
            // If the spacer is already visible or no height is known, it is set to WRAP_CONTENT
            // (-2) and action runs at once with no animation.
            val params = binding.replyViewSpace2.layoutParams as ViewGroup.MarginLayoutParams
            params.height = -2
            binding.replyViewSpace2.layoutParams = params
            action.run()
        }
    }

    /**
     * RELEASE_CANCEL counts as recording because the finger is still down and the recorder is
     * still running.
     */
    override fun isVoiceRecording(): Boolean {
        val voiceRecordState = viewModel.voiceRecordState.value
        return (voiceRecordState == MessageVoiceRecordStateEnum.RECORD)
                || voiceRecordState == MessageVoiceRecordStateEnum.RELEASE_CANCEL
    }

    /**
     * No award or an expired one counts as inactive; otherwise the award is active unless
     * isMultiRoundAward is false.
     */
    override fun isMultiRoundAwardActive(): Boolean {
        val messagePrivateChatAwardBean = chatPageViewModel.getPrivateChatAward().value
        if (messagePrivateChatAwardBean.isNull()) {
            return false
        }
        // 如果超过了激励时长，则跳过
        if (messagePrivateChatAwardBean?.isValidTime == false) {
            return false
        }
        return messagePrivateChatAwardBean?.isMultiRoundAward != false
    }

    override fun getLayoutId(): Any = com.pridatra.message.R.layout.G

    /**
     * Animator listeners are reattached and the flows collected once per view, after the base
     * class has created it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSendAnimatorUpdates()
        observeViewModel()
    }

    /**
     * onDestroyView strips the update listeners from the two animators, which outlive the view.
     * This puts back exactly one margin listener on each, removing any first so none is doubled.
     */
    private fun bindSendAnimatorUpdates() {
        listOf(ivSendGoneAnimator, ivSendVisibleAnimator).forEach { animator ->
            animator.removeAllUpdateListeners()
            animator.addUpdateListener { animation ->
                val layoutParams = binding.editBox.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginEnd = animation.animatedValue as Int
                binding.editBox.layoutParams = layoutParams
            }
        }
    }

    /**
     * 绑定点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        // 切换语音和文字
        binding.ivMessageType.setOnClickListener {
            // Going from TEXT to VOICE hides the keyboard, and going from VOICE to TEXT shows it,
            // before the type switches.
            if (viewModel.inputType.value == MessageInputEnum.TEXT) {
                KeyboardUtils.hideSoftInput(binding.editContent)
                viewModel.switchInputType(MessageInputEnum.VOICE)
            } else {
                KeyboardUtils.showSoftInput(binding.editContent)
                viewModel.switchInputType(MessageInputEnum.TEXT)
            }
        }
        // 发送消息
        binding.ivSend.setOnClickListener {
            // Under an active text award, the filtered, trimmed text must have at least
            // MIN_TEXT_LENGTH characters, but the unfiltered text is what gets sent. Without a
            // text award the text is sent as it is, with no length check here.
            val sendStr = binding.editContent.text?.toString() ?: ""
            if (isMultiRoundAwardActive()) {
                val messageEarnChatItemBean =
                    chatPageViewModel.getPrivateChatAward().value// 激励消息
                if (messageEarnChatItemBean != null && messageEarnChatItemBean.isTextAward) {
                    // 文字激励消息不少于5个字
                    if (PmMessageCheckHelper.filterContent(sendStr.trim())
                            .length < MIN_TEXT_LENGTH
                    ) { // 校验字数
                        TimoToast.show(hb.hwsj.module_str.R.string.wD)
                        return@setOnClickListener
                    }
                    panelOperatorListener?.onSendText(sendStr)
                    return@setOnClickListener
                }
            }
            panelOperatorListener?.onSendText(sendStr)
        }
        binding.ivSmartWord.setOnClickListener {
            panelOperatorListener?.onSmartWordClick(true)
        }
        // The cover catches touches on the edit box in TEXT mode. A press stops a running border
        // flash and redraws the border, and every event is forwarded to the edit box, whose result
        // becomes this listener's result.
        binding.viewEditCover.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (borderFlashAnimation.hasStarted() && !borderFlashAnimation.hasEnded()) {
                    borderFlashAnimation.cancel()
                    binding.viewBorder.setShapeDrawable(
                        20.dp2px,
                        strokeColor = ContextCompat.getColor(
                            binding.viewBorder.context,
                            hb.xstyle.R.color.D0
                        ),
                        strokeSize = 1.dp
                    )
                }
            }
            binding.editBox.dispatchTouchEvent(event)
        }
        // Closing the reply collapses it, then clears the remembered message and notifies
        // BubbleActionSupportHelper only after the animation ends.
        binding.replyView.setOnCloseListener {
            animateReplyViewToHide {
                binding.replyViewSpace2.hide()
                binding.replyView.hide()
                binding.replyViewSpace2.tag = null
                BubbleActionSupportHelper.onReplyClose()
            }
        }
    }

    /**
     * 文本边框动画
     */
    private val borderFlashAnimation = AlphaAnimation(1.0f, 0.0f).apply {
        // A single fade from full to zero opacity in 300 ms; no fillAfter is set, so the border
        // shows again when it ends. Other code checks hasStarted and hasEnded on it to tell
        // whether a flash is running.
        duration = 300
    }

    private var voiceAwardFlag = false

    /**
     * Unlike the close button, this hide keeps the spacer tag, so showing the same message again
     * later does not count as a change.
     */
    fun hideReplyViewIfVisible() {
        val needHideReply = binding.replyViewSpace2.visibility == View.VISIBLE
        if (needHideReply) {
            animateReplyViewToHide {
                binding.replyViewSpace2.hide()
                binding.replyView.hide()
            }
        }
    }

    /**
     * Releases everything tied to the view: pending handler messages, jobs, the recorder and
     * animations. The send animators also lose their listeners because they outlive the view, and
     * bindSendAnimatorUpdates re-adds them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        replyAnimator?.cancel()
        binding.editContent.removeTextChangedListener(this@MessageBottomInputFragment)
        voiceHandler.removeCallbacksAndMessages(null)
        panelOperatorListener = null
        awardCountdownJob?.cancel()
        countdownJob?.cancel()
        countdownJob = null
        awardCountdownJob = null
        // An unfinished recording is discarded here, not sent.
        mediaRecorder?.cancel()
        borderFlashAnimation.cancel()
        ivSendGoneAnimator
            .cancel()
        ivSendGoneAnimator
            .removeAllUpdateListeners()
        ivSendVisibleAnimator
            .cancel()
        ivSendVisibleAnimator
            .removeAllUpdateListeners()
    }

}
