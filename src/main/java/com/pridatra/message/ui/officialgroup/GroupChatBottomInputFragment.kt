/*
 * Bottom input bar for an official group chat: it lets the user type text, or hold a button to
 * record a voice clip of up to 30 seconds, and shows a preview of the message being replied to
 * above the input. The view model holds two StateFlows, the input mode and the voice record state.
 * observer() collects both and updates the views, while the click and touch listeners only write
 * new states into them. The hold-to-talk button runs through voiceHandler, MediaRecorderUtils and
 * a coroutine countdown, and each result is reported to panelListener. The reply preview's message
 * is kept in replyViewSpace2.tag, so it can come back after the user switches away from text input
 * and returns.
 */
package com.pridatra.message.ui.officialgroup

import android.Manifest
import android.animation.Animator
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
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope

import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.utils.MediaRecorderUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.XPermissionsHelper
import com.hb.lib.base.widget.emoji.CustomerXEmojiEditText
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.message.R
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.bean.MessageInputEnum
import com.pridatra.message.bean.MessageVoiceRecordStateEnum
import com.pridatra.message.databinding.MessageBottomInputOfficialGroupViewBinding
import com.pridatra.message.event.MessageInitPanel
import com.pridatra.message.helper.pm.bubble.BubbleActionSupportHelper
import com.pridatra.message.ui.chat.input.BaseInputListener
import com.pridatra.message.ui.officialgroup.vm.OfficialGroupInputBottomViewModel
import com.pridatra.message.widget.MessageInputPanelView.OnPanelOperatorListener

import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.drawable.shape.bean.ViewDrawableConfigBean
import hb.drawable.shape.extend.createShapeDrawable
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.countDownCoroutines
import hb.kotlin_extension.gone
import hb.kotlin_extension.insertText
import hb.kotlin_extension.resetInput
import hb.kotlin_extension.unsafeLazy
import hb.kotlin_extension.visible
import hb.message.db.entity.HBMessageContentDO
import hb.utils.KeyboardUtils
import hb.utils.Loger
import hb.utils.RandomUtil
import hb.utils.StringUtils
import hb.utils.VibrateUtils
import hb.xstatic.tools.XEventBus

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import unnamed.dp

/**
 * Acts as the TextWatcher of its own edit box and forwards every callback to bindWatcher, after
 * using onTextChanged to drive the send button.
 */
class GroupChatBottomInputFragment : BaseMVVMFragment<OfficialGroupInputBottomViewModel>(),
    TextWatcher , BaseInputListener {

    companion object{
        fun newInstance():GroupChatBottomInputFragment{
            return GroupChatBottomInputFragment()
        }
    }

    /**
     * Receives sent text, voice results, record start, cancel and too-short events, short presses
     * and smart word taps; it is set to null in onDestroyView, so later events are dropped.
     */
    private var panelListener: OnPanelOperatorListener? = null
    /**
     * An outside watcher that gets each text callback after this fragment has handled it.
     */
    private var bindWatcher: TextWatcher? = null
    /**
     * Holds the last second reported by the countdown; stopRecording reads it to reject clips
     * shorter than 1 second, and countdown completion sets it back to 0.
     */
    private var recordSeconds = 0
    private var mediaRecorder: MediaRecorderUtils? = null
    private var countdownJob: Job? = null
    /**
     * Set when the permission check fails or the 30-second cap stops a recording, so the rest of
     * that touch gesture is ignored; the next ACTION_DOWN clears it.
     */
    private var ignoreTouch = false
    /**
     * Runs after the reply preview has finished showing or the edit box takes focus again.
     */
    private var sendCallback: (() -> Unit)? = null

    override fun bindTextWatcher(bindTextWatcher: TextWatcher) {
        bindWatcher = bindTextWatcher
    }

    override fun switchToTextInput() {
        getViewModel().setInputMode(MessageInputEnum.TEXT)
    }

    override fun asFragment() = this

    override fun switchToVoiceInput() {
        getViewModel().setInputMode(MessageInputEnum.VOICE)
    }

    override fun inputTypeFlow(): StateFlow<MessageInputEnum> {
        return getViewModel().getInputModeState()
    }

    override fun voiceRecordStateFlow(): StateFlow<MessageVoiceRecordStateEnum> {
        return getViewModel().getRecordState()
    }

    fun focusEditText() {
        viewBinding.editContent.resetInput()
    }

    override fun getInputContent(): String {
        return viewBinding.editContent.text?.toString() ?: ""
    }

    private var replyAnimator: ValueAnimator? = null

    override fun setOnPanelOperatorListener(listener: OnPanelOperatorListener) {
        this.panelListener = listener
    }

    override fun isVoiceInput(): Boolean {
        return getViewModel().getInputModeState().value == MessageInputEnum.VOICE
    }

    fun onPanelDismiss() {

    }

    fun onPanelShow() {

    }

    override fun insertContent(content: String) {
        viewBinding.editContent.insertText(content)
    }

    override fun hideInputKeyboard() {
        KeyboardUtils.hideSoftInput(viewBinding.editContent)
    }

    /**
     * A null message hides the preview and clears the tag. A non-null message is stored in the tag
     * first, so the observer's TEXT branch can find it when switchToTextInput is called from voice
     * mode.
     */
    override fun setReplyViewData(referenceMessageData: HBMessageContentDO?, afterShowReference: Runnable?) {
        viewBinding.replyView.setData(referenceMessageData)
        if (referenceMessageData == null) {
            // The tag is cleared here so that a later switch back to TEXT mode does not bring back
            // a closed reply.
            animateReplyViewToHide(Runnable {
                viewBinding.replyViewSpace2.gone()
                viewBinding.replyView.gone()
                viewBinding.replyViewSpace2.tag = null
                afterShowReference?.run()
            })
        } else {
            // The comparison uses equals on the stored tag; giving the same message again skips
            // the show animation but still runs sendCallback.
            val diffMsgBean = viewBinding.replyViewSpace2.tag != referenceMessageData

            // 把被回复的消息设置到当前输入框
            viewBinding.replyViewSpace2.tag =
                referenceMessageData
            if (getViewModel().getInputModeState().value == MessageInputEnum.TEXT) {
                lifecycleScope.launch {
                    // After the 200 ms wait, the mode is checked again because the user may have
                    // switched to voice input in the meantime.
                    delay(200)
                    if (diffMsgBean && getViewModel().getInputModeState().value == MessageInputEnum.TEXT) {
                        if (viewBinding.replyViewSpace2.tag != null && viewBinding.replyViewSpace2.tag is HBMessageContentDO) {
                            val replyViewHeight = viewBinding.replyView
                                .getReplyViewHeight(viewBinding.replyViewSpace2.tag as? HBMessageContentDO)
                            animateReplyViewToShow(replyViewHeight) {
                               sendCallback?.invoke()
                            }
                        }
                    } else if (getViewModel().getInputModeState().value == MessageInputEnum.TEXT && activity != null) {
                        sendCallback?.invoke()
                    }
                }
            } else {
                // In voice mode only the mode changes here; the observer's TEXT branch then shows
                // the preview from the tag at height 0, which means no animation.
                switchToTextInput()
            }
        }
    }

    private var focusRequested = false

    override fun initEvent() {
        super.initEvent()
        // The panel event is posted before the listeners are attached.
        XEventBus.post(MessageInitPanel())
        initListener()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
    }

    override fun initView() {
        super.initView()
        viewBinding.editContent.apply {
            setShapeBackground(
                radius = dpToPx(20),
                solidColor = ContextCompat.getColor(context, hb.xstyle.R.color.input_bg)
            )

            setMaxInput(3000, false, false)

            // This fragment is removed as a text watcher again in onDestroyView.
            addTextChangedListener(this@GroupChatBottomInputFragment)

            visible()
        }

        viewBinding.tvMuteText.apply {
            text = resources.getString(hb.hwsj.module_str.R.string.official_group_mute_tip)
            setShapeBackground(
                radius = dpToPx(20),
                solidColor = ContextCompat.getColor(context, hb.xstyle.R.color.input_bg)
            )
            // The mute tip starts hidden; setInputVisible switches it on and off.
            gone()
        }

        viewBinding.tvVoiceLongPress.apply {
            setShapeBackground(
                radius = dpToPx(20),
                solidColor = ContextCompat.getColor(
                    viewBinding.tvVoiceLongPress.context,
                    com.pridatra.resource.R.color.voice_press_bg
                )
            )
        }

        viewBinding.ivMessageType.apply {
            visibility = View.VISIBLE
        }

        viewBinding.replyView.apply {
            background = createShapeDrawable(
                ViewDrawableConfigBean(
                    radius = dpToPx(4),
                    solidColor = ContextCompat.getColor(
                        viewBinding.root.context,
                        com.pridatra.resource.R.color.reply_view_bg
                    )
                )
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        // Only the mode and the keyboard change here; icons, field visibility and the reply
        // preview follow from the observer's reaction to the new mode.
        viewBinding.ivMessageType.setOnClickListener {
            if (getViewModel().getInputModeState().value == MessageInputEnum.TEXT) {
                trackUtil.trackSwitchToVoice(sceneType)
                KeyboardUtils.hideSoftInput(viewBinding.editContent)
                getViewModel().setInputMode(MessageInputEnum.VOICE)
            } else {
                KeyboardUtils.showSoftInput(viewBinding.editContent)
                getViewModel().setInputMode(MessageInputEnum.TEXT)
            }
        }

        viewBinding.ivSend.setOnClickListener {
            val inputText = viewBinding.editContent.text?.toString() ?: ""
            // The text is passed exactly as typed, without trimming, and the field is not cleared
            // here.
            panelListener?.onSendText(inputText)
        }

        // Closing the preview clears the tag, so it will not reappear on the next switch to TEXT
        // mode.
        viewBinding.replyView.setOnCloseClickListener {
            animateReplyViewToHide {
                viewBinding.replyViewSpace2.gone()
                viewBinding.replyView.gone()
                viewBinding.replyViewSpace2.tag = null
                BubbleActionSupportHelper.onReplyClose()
            }
        }

        viewBinding.editContent.setOnClickListener { editClickListener?.invoke() }

        viewBinding.editContent.apply {
            // On ACTION_DOWN the raw screen coordinates are stored on ShareAppViewModel; returning
            // false leaves normal click and focus handling in place.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    ShareAppViewModel.apply {
                        setAvatarScaleX(event.rawX)
                        setAvatarScaleY(event.rawY)
                    }
                }
                false
            }
        }

        // ACTION_DOWN schedules message 1 for 100 ms later. If ACTION_UP arrives while it is still
        // pending, this counts as a short press. Example: lifting the finger at 60 ms removes
        // message 1 and sends 2 (onShortPress); lifting at 500 ms finds recording already started
        // and stops it.
        viewBinding.tvVoiceLongPress.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                ignoreTouch = false
                voiceHandler.removeMessages(1)
                voiceHandler.sendEmptyMessageDelayed(1, 100L)
                trackUtil.trackPressToTalk(sceneType)
                true
            } else {
                // Returning false here means the rest of a refused or auto-finished gesture is not
                // consumed.
                if (ignoreTouch) return@setOnTouchListener false
                val pressed = voiceHandler.hasMessages(1)
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        if (pressed) {
                            voiceHandler.removeMessages(1)
                            voiceHandler.sendEmptyMessage(2)
                        } else {
                            // The release outcome depends on the last state set by ACTION_MOVE:
                            // RELEASE_CANCEL discards the clip, anything else sends it.
                            val cancel =
                                getViewModel().getRecordState().value == MessageVoiceRecordStateEnum.RELEASE_CANCEL
                            getViewModel().setRecordState(
                                if (cancel) {
                                    stopRecording(false)
                                    MessageVoiceRecordStateEnum.CANCEL
                                } else {
                                    stopRecording(true)
                                    MessageVoiceRecordStateEnum.PUBLISH
                                }
                            )
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (pressed) return@setOnTouchListener true
                        // event.y is measured from the button's top edge, so dragging more than
                        // 100 px above the button arms the cancel; moving back down returns the
                        // state to RECORD.
                        if (event.y < -100f) {
                            getViewModel().setRecordState(MessageVoiceRecordStateEnum.RELEASE_CANCEL)
                        } else {
                            getViewModel().setRecordState(MessageVoiceRecordStateEnum.RECORD)
                        }
                    }
                }
                true
            }
        }

        viewBinding.ivSmartWord.setOnClickListener {
            (panelListener)?.onSmartWordClick(true)
        }
    }

    private fun observer() {
        // Collection runs only while the view lifecycle is resumed, and collectLatest drops a
        // handler that is still running when a newer mode arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getViewModel().getInputModeState().collectLatest {
                when (it) {
                    MessageInputEnum.TEXT -> {
                        viewBinding.ivMessageType.setImageDrawable(
                            ContextCompat.getDrawable(viewBinding.root.context, R.drawable.message_ic_input_voice)
                        )
                        viewBinding.tvVoiceLongPress.gone()
                        viewBinding.editContent.visible()
                        // Height 0 makes the preview appear at wrap_content height with no
                        // animation, then sendCallback runs.
                        if (viewBinding.replyViewSpace2.tag != null && viewBinding.replyViewSpace2.tag is HBMessageContentDO) {
                            animateReplyViewToShow(0) {
                                sendCallback?.invoke()
                            }
                        }
                        // The first TEXT value that arrives only sets the flag, so the edit box
                        // does not grab focus then; every later switch to TEXT requests focus and
                        // runs sendCallback.
                        if (focusRequested) {
                            viewBinding.editContent.requestFocus()
                            sendCallback?.invoke()
                        } else {
                            focusRequested = true
                        }
                        // In voice mode the send button was hidden, so it is brought back if the
                        // kept text is not blank.
                        if (viewBinding.ivSend.visibility == View.GONE) {
                            if (viewBinding.editContent.text?.trim()?.length ?: 0 > 0) {
                                updateSendButtonVisibility(true)
                            }
                        }
                    }

                    MessageInputEnum.VOICE -> {
                        viewBinding.ivMessageType.setImageDrawable(
                            ContextCompat.getDrawable(viewBinding.root.context, R.drawable.message_ic_input_keyboard)
                        )
                        viewBinding.editContent.gone()
                        viewBinding.tvVoiceLongPress.visible()
                        viewBinding.editContent.clearFocus()
                        if (viewBinding.ivSend.visibility == View.VISIBLE) {
                            updateSendButtonVisibility(false)
                        }
                        // Only the preview views are hidden; the tag stays, so the reply returns
                        // when the mode goes back to TEXT.
                        hideReplyViewSpace()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getViewModel().getRecordState().collectLatest {
                when (it) {
                    MessageVoiceRecordStateEnum.IDLE -> {
                        viewBinding.tvVoiceLongPress.setTextColor(
                            ContextCompat.getColor(
                                viewBinding.root.context,
                                hb.xstyle.R.color.voice_text_idle
                            )
                        )
                        viewBinding.tvVoiceLongPress.setText(hb.hwsj.module_str.R.string.voice_press_to_talk)
                    }

                    MessageVoiceRecordStateEnum.RECORD -> {
                        viewBinding.tvVoiceLongPress.setTextColor(
                            ContextCompat.getColor(
                                viewBinding.root.context,
                                hb.xstyle.R.color.voice_text_record
                            )
                        )
                        viewBinding.tvVoiceLongPress.setText(hb.hwsj.module_str.R.string.voice_release_to_send)
                    }

                    MessageVoiceRecordStateEnum.RELEASE_CANCEL -> {
                        viewBinding.tvVoiceLongPress.setTextColor(
                            ContextCompat.getColor(
                                viewBinding.root.context,
                                hb.xstyle.R.color.voice_text_cancel
                            )
                        )
                        viewBinding.tvVoiceLongPress.setText(hb.hwsj.module_str.R.string.voice_release_to_cancel)
                    }

                    // PUBLISH and CANCEL only mark that a recording has ended; they are reset to
                    // IDLE at once, which brings back the press-to-talk label.
                    MessageVoiceRecordStateEnum.PUBLISH, MessageVoiceRecordStateEnum.CANCEL -> {
                        getViewModel().setRecordState(MessageVoiceRecordStateEnum.IDLE)
                    }
                }
            }
        }
    }

    /**
     * A request for the opposite direction cancels the running animation. A request is skipped if
     * the same-direction animation is running or the button is already in the target state.
     * Example: typing "a" starts the show animation, and typing "b" during its 300 ms returns
     * early at the isRunning check.
     */
    private fun updateSendButtonVisibility(isVisible: Boolean) {
        if (ivSendMessageGoneAnimation.isRunning && isVisible) {
            ivSendMessageGoneAnimation.cancel()
        }
        if (ivSendMessageVisibleAnimation.isRunning && !isVisible) {
            ivSendMessageVisibleAnimation.cancel()
        }

        // 如果是显示，且已经在执行显示动画，则不再执行
        if (isVisible && ivSendMessageVisibleAnimation.isRunning) {
            return
        }

        // 如果是隐藏，且已经在执行隐藏动画，则不再执行
        if (!isVisible && ivSendMessageGoneAnimation.isRunning) {
            return
        }

        // 如果是显示，且已经在显示状态，则不再执行
        if (isVisible && viewBinding.ivSend.visibility == View.VISIBLE) {
            return
        }

        // 如果是隐藏，且已经在隐藏状态，则不再执行
        if (!isVisible && viewBinding.ivSend.visibility == View.GONE) {
            return
        }

        if (isVisible) {
            ivSendMessageVisibleAnimation.start()
        } else {
            ivSendMessageGoneAnimation.start()
        }
    }

    /**
     * Narrows the edit box's end margin from dp(56) to dp(16) over 300 ms and hides ivSend as soon
     * as it starts, so the box grows into the freed space.
     */
    private val ivSendMessageGoneAnimation by unsafeLazy {
        ValueAnimator.ofInt(
            dp(56), dp(16)
        ).apply {
            addUpdateListener { animator ->
                viewBinding.editBox.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginEnd = animator.animatedValue as Int
                }
            }
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    viewBinding.ivSend.gone()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

            })
        }
    }
    /**
     * Widens the end margin back to dp(56); ivSend is shown only when the animation ends, which
     * also lets the isRunning check in updateSendButtonVisibility cover the time the button is
     * still GONE.
     */
    private val ivSendMessageVisibleAnimation by unsafeLazy {
        ValueAnimator.ofInt(
            dp(16), dp(56)
        ).apply {
            addUpdateListener { animator ->
                viewBinding.editBox.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginEnd = animator.animatedValue as Int
                }
            }
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.ivSend.visible()
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    override fun getLayoutRes(): Any = R.layout.message_bottom_input_official_group_view

    fun setVoiceEnabled(isEnabled: Boolean) {

    }

    fun isRecordingEnabled() = false

    /** Whether the voice button (switch to voice input) is shown: the voice guide points at it. */
    fun isVoiceEnable() = viewBinding.ivMessageType.visibility == View.VISIBLE

    fun getVoiceButton(): View = viewBinding.ivMessageType

    fun setInputEnabled(isEnabled: Boolean) {

    }

    /**
     * Both the normal recording state and the armed-cancel state count as recording in progress.
     */
    override fun isVoiceRecording(): Boolean {
        val state = getViewModel().getRecordState().value
        return state == MessageVoiceRecordStateEnum.RECORD || state == MessageVoiceRecordStateEnum.RELEASE_CANCEL
    }

    private val trackUtilLazy = lazy { MessageShuTrackUtil() }
    private val trackUtil by trackUtilLazy

    /**
     * The binding is created from rootView on first access and cached after that.
     */
    val viewBinding: MessageBottomInputOfficialGroupViewBinding get() = bindingLazy.value
    private val bindingLazy = lazy { MessageBottomInputOfficialGroupViewBinding.bind(rootView) }
    /**
     * Passed to the tracking calls for the voice switch and press-to-talk.
     */
    private var sceneType = ""

    fun setSceneType(sceneType: String) {
        this.sceneType = sceneType
    }

    /** The tribe chat's name for [setSceneType]. */
    fun setPageSource(source: String) = setSceneType(source)

    /** Clears the text ([focusEditText]), then runs [after]. */
    fun clearInputText(after: () -> Unit) {
        focusEditText()
        after()
    }

    private var editClickListener: (() -> Unit)? = null

    /** [listener] runs on each tap on the edit box (set before or after the view exists). */
    fun setOnEditClickListener(listener: () -> Unit) {
        editClickListener = listener
    }

    fun setSmartWordVisible(visible: Boolean) {
        viewBinding.ivSmartWord.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Runs on the main looper. Message 1 starts a recording after the 100 ms hold, or, if the
     * check fails, marks the gesture as ignored. Message 2 reports a short press.
     */
    private val voiceHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    if (checkRecordPermission()) {
                        VibrateUtils.vibrate(200L)
                        getViewModel().setRecordState(MessageVoiceRecordStateEnum.RECORD)
                        startRecording()
                        panelListener?.onRecordStart()
                    } else {
                        ignoreTouch = true
                    }
                }

                2 -> {
                    panelListener?.onShortPress()
                }
            }
        }
    }

    /**
     * Checks run in this order: microphone permission, a minimized call, being in a chat room, and
     * the listener's voice right. Without permission it only asks for it and returns false, so the
     * press that triggered the request never records. A null listener lets recording go ahead.
     */
    private fun checkRecordPermission(): Boolean {
        if (context != null && XPermissionsHelper.hasPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            if (CallPinsRouter.getCallService().checkCallMinimize()) {
                TimoToast.show(hb.hwsj.module_str.R.string.call_minimize_cannot_record)
                return false
            }
            if (ChatRoomPinsRouter.isInChatRoom()) {
                TimoToast.show(hb.hwsj.module_str.R.string.chat_room_cannot_record)
                return false
            }
            val listener = (panelListener)
            if (listener == null || listener.canSendVoice()) {
                return true
            } else {
                listener.showAuthDialog()
                return false
            }
        } else {
            XPermissionsHelper.requestRecordAudio(activity, {})
        }
        return false
    }

    /**
     * A recorder is created only when none exists; stopRecording sets the field back to null, so
     * each clip gets a freshly named file from initRecorder.
     */
    private fun startRecording() {
        if (mediaRecorder == null) {
            initRecorder()
        }
        mediaRecorder?.startRecord()
        startCountdown()
    }

    /**
     * The countdown is cancelled first so no later tick can stop the recording again. A manual
     * stop under 1 second is discarded as too short. Example: releasing after half a second leaves
     * recordSeconds at 0, so cancelRecord and onRecordTooShort run.
     */
    private fun stopRecording(manuallyStopped: Boolean) {
        countdownJob?.cancel()
        mediaRecorder?.let { recorder ->
            if (manuallyStopped) {
                if (recordSeconds < 1) {
                    recorder.cancelRecord()
                    panelListener?.onRecordTooShort()
                } else {
                    recorder.stopRecord()
                    panelListener?.onSendVoice(
                        recorder.getFilePath(),
                        recordSeconds
                    )
                }
            } else {
                recorder.cancelRecord()
                panelListener?.onRecordCancel()
            }
        }
        // Cleared in every case, so a second stop call, such as the release after an auto-stop,
        // finds no recorder and reports nothing.
        mediaRecorder = null
    }

    private fun startCountdown() {
        countdownJob?.cancel()
        // The countdown runs to 30 in the view lifecycle scope, so it also stops when the view is
        // destroyed.
        countdownJob = countDownCoroutines(
            endTime = 30,
            coroutineScope = viewLifecycleOwner.lifecycleScope,
            onTickIn = { seconds ->
                onCountdownTick(seconds)
            },
            onCompletion = {
                recordSeconds = 0
            }
        )
    }

    /**
     * At the 30th tick the recording ends by itself, following the current state: an armed cancel
     * discards it, otherwise it is sent with 30 seconds.
     */
    private fun onCountdownTick(seconds: Int) {
        recordSeconds = seconds
        // Recording is capped at 30 seconds and finished automatically
        if (seconds == 30) {
            // The finger is probably still down at this point; ignoreTouch makes the coming
            // ACTION_UP do nothing.
            ignoreTouch = true
            if (getViewModel().getRecordState().value == MessageVoiceRecordStateEnum.RELEASE_CANCEL) {
                stopRecording(false)
                getViewModel().setRecordState(MessageVoiceRecordStateEnum.CANCEL)
            } else {
                stopRecording(true)
                getViewModel().setRecordState(MessageVoiceRecordStateEnum.PUBLISH)
            }
        }
    }

    private fun initRecorder() {
        val recorder = MediaRecorderUtils()
        recorder.setAudioSource(0)
        recorder.setOutputDir(BaseOptApplication.getInstance().externalCacheDir)
        // The file name joins a random number and the current time in milliseconds, and the file
        // goes in the app's external cache directory.
        recorder.setFileName("chat_android_" + RandomUtil.nextInt(100) + System.currentTimeMillis() + ".aac")
        mediaRecorder = recorder
    }

    /**
     * Used when leaving TEXT mode: the preview is hidden only if it is showing, and its tag is
     * kept.
     */
    private fun hideReplyViewSpace() {
        if (viewBinding.replyViewSpace2.visibility == View.VISIBLE) {
            animateReplyViewToHide {
                viewBinding.replyViewSpace2.gone()
                viewBinding.replyView.gone()
            }
        }
    }

    /**
     * For a non-zero height on a hidden preview, the spacer starts at 0 and grows to that height
     * over 250 ms. Otherwise it is set to wrap_content and successTask runs at once. Any running
     * reply animation is cancelled first, and its own task runs through onAnimationCancel.
     */
    private fun animateReplyViewToShow(replyViewHeight: Int, successTask: Runnable) {
        replyAnimator?.cancel()
        val alreadyShow = viewBinding.replyViewSpace2.isVisible
        if (replyViewHeight != 0 && !alreadyShow) {
            viewBinding.replyViewSpace2.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = 0
            }
        }

        viewBinding.replyViewSpace2.visible()
        viewBinding.replyView.visible()
        if (replyViewHeight != 0 && !alreadyShow) {
            val replyAnimator = ValueAnimator.ofInt(0, replyViewHeight)
            replyAnimator.duration = 250
            replyAnimator.addUpdateListener { animation: ValueAnimator ->
                if (animation.animatedValue is Int) {
                    viewBinding.replyViewSpace2.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        height = animation.animatedValue as Int
                    }
                }
            }
            replyAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    Loger.info("kvd", "animateReplyViewToShow xxxxx 111")
                    successTask.run()
                }

                override fun onAnimationCancel(animation: Animator) {
                    Loger.info("kvd", "animateReplyViewToShow xxxxx 222")
                    // successTask runs on cancel as well, so sendCallback still fires when a hide
                    // interrupts this animation.
                    successTask.run()
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            this.replyAnimator = replyAnimator
            replyAnimator.start()
        } else {
            viewBinding.replyViewSpace2.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            successTask.run()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers start only once the view exists, because they touch viewBinding.
        observer()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        bindWatcher?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Text made only of spaces counts as empty, so it hides the send button.
        val text = s?.trim()?.toString()
        if (!TextUtils.isEmpty(text)) {
            updateSendButtonVisibility(true)
        } else {
            updateSendButtonVisibility(false)
        }
        bindWatcher?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        bindWatcher?.afterTextChanged(s)
    }

    /**
     * Cleans up the pending voice messages, the countdown, any recording in progress and the
     * animators, and drops panelListener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        replyAnimator?.cancel()
        viewBinding.editContent.removeTextChangedListener(this)
        voiceHandler.removeCallbacksAndMessages(null)
        panelListener = null
        countdownJob?.cancel()
        countdownJob = null
        mediaRecorder?.cancelRecord()
        ivSendMessageGoneAnimation.cancel()
        ivSendMessageGoneAnimation.removeAllUpdateListeners()
        ivSendMessageVisibleAnimation.cancel()
        ivSendMessageVisibleAnimation.removeAllUpdateListeners()
    }

    override fun animateReplyViewToHide(successTask: Runnable) {
        replyAnimator?.cancel()
        // Posted so the spacer's height is read after layout. It then animates from that height to
        // 0 over 250 ms and runs successTask on end or on cancel.
        viewBinding.replyViewSpace2.post {
            val replyAnimator =
                ValueAnimator.ofInt(viewBinding.replyViewSpace2.height, 0)
            replyAnimator.duration = 250
            replyAnimator.addUpdateListener { animation: ValueAnimator ->
                if (animation.animatedValue is Int) {
                    viewBinding.replyViewSpace2.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        height = animation.animatedValue as Int
                    }
                }
            }
            replyAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    successTask.run()
                }

                override fun onAnimationCancel(animation: Animator) {
                    successTask.run()
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            this.replyAnimator = replyAnimator
            replyAnimator.start()
        }
    }

    /**
     * The draft is added after the existing text and the cursor is moved to the end; an empty
     * draft changes nothing.
     */
    fun appendDraft(draft: String) {
        if (StringUtils.isNotEmpty(draft)) {
            var input = viewBinding.editContent.text?.toString().orEmpty()
            input += draft
            viewBinding.editContent.setText(input)
            try {
                viewBinding.editContent.setSelection(input.length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * true puts the bar into its muted look: focusEditText is called, the keyboard is hidden, the
     * mute tip is shown, and the send and type buttons are hidden; the edit box itself is not
     * hidden here. false hides the tip and shows the edit box and the type button again.
     */
    fun setInputVisible(visible: Boolean) {
        if (visible) {
            focusEditText()
            KeyboardUtils.hideSoftInput(viewBinding.editContent)
            viewBinding.tvMuteText.visible()
            viewBinding.ivSend.gone()
            viewBinding.ivMessageType.gone()
        }else{
            viewBinding.tvMuteText.gone()
            viewBinding.editContent.visible()
            viewBinding.ivMessageType.visible()
        }
    }

    fun setSendCallback(callback: () -> Unit) {
        sendCallback = callback
    }

    fun getEditContent(): CustomerXEmojiEditText {
        return viewBinding.editContent
    }

    fun getMessageTypeView(): ImageView {
        return viewBinding.ivMessageType
    }

    fun isTipMuteVisible():Boolean{
        return viewBinding.tvMuteText.visibility == View.VISIBLE
    }
    fun isMessageTypeVisible():Boolean{
        return viewBinding.ivMessageType.visibility == View.VISIBLE
    }
    fun hideMessageType() {
        viewBinding.ivMessageType.gone()
    }

    /** The tribe chat's name for [hideMessageType] (its voice button: the voice/text switch). */
    fun hideVoiceButton() = hideMessageType()
}
