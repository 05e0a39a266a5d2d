/*
 * Provides a text-only bottom input bar for the chat page, with a send button and a reply-quote
 * area. Typed text is forwarded to an externally bound TextWatcher. When the app config and source
 * type allow it, typing also slides the send button in or out, and the margin is mirrored into
 * ChatPageViewModel. Reply data arrives through setReplyViewData, which animates the reply
 * container's height open or closed. pendingAction runs once the reply area settles and on
 * repeated TEXT input-type emissions. All animators and jobs are cancelled in onDestroyView, and
 * onViewCreated rebinds the send animators' update listeners.
 */
package com.pridatra.message.ui.chat.input

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.AppConfigInfo
import com.pridatra.message.R
import com.pridatra.message.bean.MessageInputEnum
import com.pridatra.message.bean.MessageVoiceRecordStateEnum
import com.pridatra.message.databinding.MessageBottomInputSimpleViewBinding
import com.pridatra.message.helper.pm.bubble.BubbleActionSupportHelper
import com.pridatra.message.ui.chat.page.base.MessageChatBusinessFragment
import com.pridatra.message.ui.chat.vm.ChatPageViewModel
import com.pridatra.message.ui.chat.vm.MessageInputBottomViewModel
import com.pridatra.message.widget.MessageInputPanelView

import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.kotlin_extension.focusAndShowSoftInput
import hb.kotlin_extension.gone
import hb.kotlin_extension.hideKeyboard
import hb.kotlin_extension.lazyFast
import hb.kotlin_extension.setTextContent
import hb.kotlin_extension.visible
import hb.message.db.entity.HBMessageContentDO

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

import unnamed.dpToPx

/**
 * 极简底部输入栏 Fragment。
 */
class MessageBottomInputSimpleFragment : BaseMVVMFragment<MessageInputBottomViewModel>(),
    TextWatcher, BaseInputListener {

    /**
     * Read once, on first use, from the "KeySource" argument that newInstance writes;
     * requireArguments throws if the fragment was created without arguments.
     */
    private val sourceType: Int by lazy {
        requireArguments().getInt("KeySource")
    }

    private val appConfig: AppConfigInfo by lazyFast { AppConfigHelper.getAppConfig() }

    /**
     * Bound lazily to rootView, so the first access must happen after the fragment's view has been
     * inflated.
     */
    val viewBinding: MessageBottomInputSimpleViewBinding by lazyFast {
        MessageBottomInputSimpleViewBinding.bind(rootView)
    }

    /**
     * Slides firstFrameLayout's end margin from 40dp to 0 over 300 ms and mirrors every frame into
     * chatViewModel so the emoji view's margin follows. The send button is hidden at the start of
     * this slide, so it is gone before the margin shrinks.
     */
    private val sendHideAnimator: ValueAnimator by lazyFast {
        ValueAnimator.ofInt(dpToPx(40), dpToPx(0)).apply {
            addUpdateListener {
                val params =
                    viewBinding.firstFrameLayout.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = it.animatedValue as Int
                viewBinding.firstFrameLayout.layoutParams = params
                chatViewModel.updateSimpleModeEmojiViewMarginEnd(it.animatedValue as Int)
            }
            duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    viewBinding.secondImageView.gone()
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
    }

    /**
     * The reverse slide, from 0 to 40dp. The send button only appears in onAnimationEnd, and
     * cancel() also calls onAnimationEnd, so cancelling this animator midway still makes the
     * button visible.
     */
    private val sendShowAnimator: ValueAnimator by lazyFast {
        ValueAnimator.ofInt(dpToPx(0), dpToPx(40)).apply {
            addUpdateListener {
                val params =
                    viewBinding.firstFrameLayout.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = it.animatedValue as Int
                viewBinding.firstFrameLayout.layoutParams = params
                chatViewModel.updateSimpleModeEmojiViewMarginEnd(it.animatedValue as Int)
            }
            duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.secondImageView.visible()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
        }
    }
    private val chatViewModel: ChatPageViewModel by activityViewModels()


    /**
     * Holds the reply show or hide animator that was started last, so the next reply animation can
     * cancel it before starting its own.
     */
    private var replyAnimator: ValueAnimator? = null
    private val fadeOutAnimation = AlphaAnimation(1f, 0f).apply { duration = 300 }

    // 转发文本变化的外部监听器
    private var boundTextWatcher: TextWatcher? = null
    /**
     * Invoked after the reply area has finished showing (or was already showing the same message)
     * and on each TEXT emission after the first.
     */
    private var pendingAction: (() -> Unit)? = null
    var pendingRunnable: Runnable? = null

    /**
     * Stays false until the first TEXT emission has been seen, so the initial TEXT state does not
     * grab focus or run pendingAction.
     */
    private var focusPending = false

    /**
     * The delayed reply-layout job; each new non-null reply cancels the previous one, so only the
     * latest data is laid out.
     */
    private var replyJob: kotlinx.coroutines.Job? = null

    private var panelOperatorListener: MessageInputPanelView.OnPanelOperatorListener? = null

    private fun isVoiceMessageEnabled(): Boolean {
        return sourceType == 1
    }

    /**
     * Any running animator that goes the opposite way is cancelled first, then the current
     * visibility decides whether anything starts. Example: the user types "a" while the hide slide
     * is running, so the hide is cancelled, the button is still GONE (it was hidden at the hide's
     * start), and the show slide starts.
     */
    private fun updateSendButtonVisibility(hasInput: Boolean) {
        // 收起动画运行中，触发展开，直接取消，下同
        if (sendHideAnimator.isRunning && hasInput) {
            sendHideAnimator.cancel()
        }
        // 展开动画运行中，触发收起，直接取消
        if (sendShowAnimator.isRunning && hasInput.not()) {
            sendShowAnimator.cancel()
        }
        // A repeat request for the direction that is already animating returns here, so the
        // running slide is not restarted.
        if (hasInput && sendShowAnimator.isRunning) return
        // 如果收起动画运行中，再次触发收起，则不执行下面代码
        if (hasInput.not() && sendHideAnimator.isRunning) return
        // 如果有输入，并且发送按钮已可见，则无需处理
        if (hasInput && viewBinding.secondImageView.visibility == View.VISIBLE) return
        // 如果无输入，并且发送按钮已隐藏，则无需处理
        if (hasInput.not() && viewBinding.secondImageView.visibility == View.GONE) return
        if (hasInput) {
            sendShowAnimator.start()
        } else {
            sendHideAnimator.start()
        }
    }

    override fun getLayoutId(): Any {
        return R.layout.message_bottom_input_simple_view
    }

    override fun asFragment(): Fragment = this

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The animators are lazy properties that outlive the view, and onDestroyView strips their
        // update listeners, so they must be rebound here before any text change can start them.
        bindSendAnimatorUpdates()
        observeInputType()
    }

    private fun bindSendAnimatorUpdates() {
        // Clearing first keeps exactly one margin listener per animator, replacing the one added
        // at lazy creation.
        listOf(sendHideAnimator, sendShowAnimator).forEach { animator ->
            animator.removeAllUpdateListeners()
            animator.addUpdateListener {
                val params =
                    viewBinding.firstFrameLayout.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = it.animatedValue as Int
                viewBinding.firstFrameLayout.layoutParams = params
                chatViewModel.updateSimpleModeEmojiViewMarginEnd(it.animatedValue as Int)
            }
        }
    }

    /**
     * 绑定外部 TextWatcher
     */
    override fun bindTextWatcher(bindTextWatcher: TextWatcher) {
        boundTextWatcher = bindTextWatcher
    }

    /**
     * 初始化点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initClick() {
        // Runs whatever Runnable the owner assigned to pendingRunnable; the click does nothing
        // while it is null.
        viewBinding.firstImageView.setOnClickListener {
            pendingRunnable?.run()
        }
        viewBinding.secondImageView.setOnClickListener {
            // A null Editable becomes "", so onSendText always receives a non-null string.
            val sendText = viewBinding.editText.text?.toString() ?: ""
            panelOperatorListener?.onSendText(sendText)
        }
        // Closing the quote collapses the container first. Only after the collapse ends are the
        // views hidden, the cached reply tag cleared and the bubble helper told.
        viewBinding.replyReferenceView.setOnCloseListener {
            animateReplyViewToHide {
                viewBinding.secondFrameLayout.gone()
                viewBinding.replyReferenceView.gone()
                viewBinding.secondFrameLayout.tag = null
                BubbleActionSupportHelper.onReplyClose()
            }
        }
    }

    /**
     * TextWatcher 转发接口实现
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        boundTextWatcher?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The send button only slides when the voice feature is on in the app config and
        // sourceType is 1. The check trims the text, so "  " counts as empty and hides the button,
        // while " hi" shows it.
        if (appConfig.isOpenVoiceMessageFunction() && isVoiceMessageEnabled()) {
            if (TextUtils.isEmpty(s?.trim()?.toString())) {
                updateSendButtonVisibility(false)
            } else {
                updateSendButtonVisibility(true)
            }
        }
        boundTextWatcher?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        boundTextWatcher?.afterTextChanged(s)
    }


    /**
     * MessageInputEnum 切换处理
     */
    private fun observeInputType() {
        // Collection pauses while the view lifecycle is below RESUMED. Because inputType is a
        // StateFlow, a second TEXT only arrives after some other value has come in between, for
        // example TEXT, then another type, then TEXT.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.inputType.collect {
                when (it) {
                    MessageInputEnum.TEXT -> {
                        // 显示文本输入框
                        viewBinding.editText.visible()
                        // First TEXT only arms the flag; later TEXT emissions focus the field and
                        // run pendingAction.
                        if (focusPending) {
                            viewBinding.editText.requestFocus()
                            pendingAction?.invoke()
                        } else {
                            focusPending = true
                        }
                    }

                    else -> {

                    }
                }
            }
        }
    }

    fun setPendingAction(func: () -> Unit) {
        pendingAction = func
    }

    /**
     * 添加文本监听器
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun addTextWatcher() {
        // Removing before adding keeps the watcher registered once, even though onResume calls
        // this repeatedly.
        viewBinding.editText.removeTextChangedListener(this)
        viewBinding.editText.addTextChangedListener(this)
    }

    /**
     * 切换到文本输入
     */
    fun sendTextMessage() {
        viewModel.switchInputType(MessageInputEnum.TEXT)
    }


    fun isSendEnabled(): Boolean {
        return false
    }

    fun focusEditContent() {
        viewBinding.editText.focusAndShowSoftInput()
    }

    override fun voiceRecordStateFlow(): StateFlow<MessageVoiceRecordStateEnum> {
        return viewModel.voiceRecordState
    }

    override fun inputTypeFlow(): StateFlow<MessageInputEnum> {
        return viewModel.inputType
    }


    override fun getInputContent(): String = viewBinding.editText.text?.toString().orEmpty()

    /** Puts [content] in at the cursor (the @-ed name, a quick word). */
    override fun insertContent(content: String) {
        // selectionStart is -1 when the field has no cursor, so it is clamped to 0 and the text
        // goes at the start instead of failing on a negative index.
        viewBinding.editText.text?.insert(viewBinding.editText.selectionStart.coerceAtLeast(0), content)
    }

    override fun hideInputKeyboard() {
        viewBinding.editText.hideKeyboard()
    }

    /** The simple input has text only: it records no voice. */
    override fun isVoiceInput(): Boolean = false

    override fun isVoiceRecording(): Boolean = false

    override fun switchToTextInput() {
        viewModel.switchInputType(MessageInputEnum.TEXT)
    }

    override fun switchToVoiceInput() = Unit

    fun setInputText(content: String) {
        viewBinding.editText.setTextContent(content)
    }

    /**
     * Null data collapses the reply area and runs onAnimReady at the end of the collapse. Non-null
     * data is laid out after a short delay, and in that path pendingAction fires instead of
     * onAnimReady.
     */
    override fun setReplyViewData(data: HBMessageContentDO?, onAnimReady: Runnable?) {
        viewBinding.replyReferenceView.setData(data)
        if (data == null) {
            animateReplyViewToHide {
                viewBinding.secondFrameLayout.gone()
                viewBinding.replyReferenceView.gone()
                viewBinding.secondFrameLayout.tag = null
                onAnimReady?.run()
            }
        } else {
            replyJob?.cancel()
            replyJob = lifecycleScope.launch {
                // 延迟后再计算回复区高度
                delay(200)
                // True when the container's tag already equals the new data, which means the same
                // reply is being shown again.
                val refersh = viewBinding.secondFrameLayout.tag == data
                // The tag is only updated while the reply view is visible, so the height below is
                // measured for whatever message the tag holds at that point.
                if (viewBinding.replyReferenceView.visibility == View.VISIBLE) {
                    viewBinding.secondFrameLayout.tag = data
                }
                if (!refersh) {
                    // If the tag holds no message (for example null after a close), nothing
                    // animates and pendingAction is not invoked.
                    if (viewBinding.secondFrameLayout.tag is HBMessageContentDO) {
                        val replyHeight = viewBinding.replyReferenceView.getReplyViewHeight(viewBinding.secondFrameLayout.tag as? HBMessageContentDO)
                        animateReplyView(replyHeight) {
                            pendingAction?.invoke()
                        }
                    }
                } else {
                    // For the same message only pendingAction runs, and only while the fragment is
                    // still attached to an activity.
                    if (activity != null) {
                        pendingAction?.invoke()
                    }
                }
            }
        }
    }

    override fun animateReplyViewToHide(successTask: Runnable) {
        replyAnimator?.cancel()

        // Posting defers the read until after the next layout pass, so height is the measured one.
        // Example: 96px animates down to 0 over 250 ms.
        viewBinding.secondFrameLayout.post {
            val currentHeight = viewBinding.secondFrameLayout.height
            ValueAnimator.ofInt(currentHeight, 0).apply {
                duration = 250
                addUpdateListener {
                    // Frames whose value is not an Int are skipped rather than cast.
                    val h = it.animatedValue as? Int ?: return@addUpdateListener
                    val params = viewBinding.secondFrameLayout.layoutParams as ViewGroup.MarginLayoutParams
                    params.height = h
                    viewBinding.secondFrameLayout.layoutParams = params
                }
                addListener(object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationStart(animation: android.animation.Animator) {}
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        successTask.run()
                    }

                    // A cancel is followed by onAnimationEnd, so successTask still runs (once)
                    // when a newer reply animation cancels this one.
                    override fun onAnimationCancel(animation: android.animation.Animator) {
                    }

                    override fun onAnimationRepeat(animation: android.animation.Animator) {}
                })
                replyAnimator = this
                start()
            }
        }
    }

    /**
     * 动画展示回复消息区域并在动画结束后回调。
     *
     * @param targetHeight 目标高度
     * @param onAnimReady 动画完成回调
     */
    private fun animateReplyView(targetHeight: Int, onAnimReady: Runnable) {
        // 取消上一次 Reply 动画
        replyAnimator?.cancel()

        // The open animation only runs when the target height is non-zero and the container was
        // hidden. Example: a hidden container with target 120 is set to height 0, its content is
        // hidden, the container is shown, and it grows from 0 to 120. An already visible
        // container, or a target of 0, goes straight to wrap_content.
        val isAlreadyVisible = viewBinding.secondFrameLayout.visibility == View.VISIBLE
        // 如果传入的 targetHeight 为0，则强制不动画，直接展示
        val shouldAnimate = targetHeight != 0 && !isAlreadyVisible

        // 需要动画时提前设置高度为0
        if (shouldAnimate) {
            val params = viewBinding.secondFrameLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.height = 0
            viewBinding.secondFrameLayout.layoutParams = params
        }

        // 需要动画时先隐藏回复内容，动画中再显示
        if (shouldAnimate) {
            viewBinding.replyReferenceView.gone()
        }
        viewBinding.secondFrameLayout.visible()

        if (shouldAnimate) {
            ValueAnimator.ofInt(0, targetHeight).apply {
                duration = 250
                addUpdateListener {
                    val h = it.animatedValue as? Int ?: return@addUpdateListener
                    // The quote content is revealed once the container is more than 1px tall, so
                    // it is not drawn inside a zero-height frame.
                    if (h > 1) {
                        viewBinding.replyReferenceView.visible()
                    }
                    val params = viewBinding.secondFrameLayout.layoutParams as ViewGroup.MarginLayoutParams
                    params.height = h
                    viewBinding.secondFrameLayout.layoutParams = params
                }
                addListener(object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationStart(animation: android.animation.Animator) {}
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        onAnimReady.run()
                    }

                    // A cancel is followed by onAnimationEnd, so pendingAction still fires (once)
                    // when another reply animation takes over.
                    override fun onAnimationCancel(animation: android.animation.Animator) {
                    }

                    override fun onAnimationRepeat(animation: android.animation.Animator) {}
                })
                replyAnimator = this
                start()
            }
        } else {
            // 直接设置高度为自适应
            val params = viewBinding.secondFrameLayout.layoutParams as ViewGroup.MarginLayoutParams
            // Without animation the height goes back to wrap_content and the callback runs
            // synchronously within this call.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            viewBinding.secondFrameLayout.layoutParams = params
            viewBinding.replyReferenceView.visible()
            onAnimReady.run()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        // Caps the field at 480 characters. The meaning of the two false flags depends on
        // setMaxInput, whose code is not shown here.
        viewBinding.editText.setMaxInput(480, false, false)
        val parentFragment = this.parentFragment
        // Only a MessageChatBusinessFragment parent is given the EditText; any other parent is
        // left unbound.
        if (parentFragment is MessageChatBusinessFragment) {
            parentFragment.bindInputEditText(viewBinding.editText)
        }
        initClick()
    }

    override fun onResume() {
        super.onResume()
        // The watcher is added on every resume. Any earlier copy is removed first, so only one
        // is registered.
        addTextWatcher()
    }


    override fun setOnPanelOperatorListener(listener: MessageInputPanelView.OnPanelOperatorListener) {
        panelOperatorListener = listener
    }

    fun isVoiceRecordEnabled(): Boolean = false

    fun isEmojiInputEnabled(): Boolean = false

    fun onPanelVisibilityChanged(show: Boolean) = Unit

    /**
     * Reports the panel as shown (true) to the operator listener; nothing is reported when no
     * listener is set.
     */
    fun notifyPanelShown() {
        panelOperatorListener?.onPanelStateChanged(true)
    }

    fun onPanelHidden() = Unit

    fun onPanelClosed() = Unit

    fun onKeyboardChanged(isVisible: Boolean) = Unit

    /**
     * Stops the reply and send animators, the delayed reply job and the text watcher, so none of
     * them keep touching views or the listener after the view is gone. Stripping the update
     * listeners here is why onViewCreated rebinds them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        replyAnimator?.cancel()
        viewBinding.editText.removeTextChangedListener(this)
        panelOperatorListener = null
        replyJob?.cancel()
        replyJob = null
        fadeOutAnimation.cancel()
        sendHideAnimator.cancel()
        sendHideAnimator.removeAllUpdateListeners()
        sendShowAnimator.cancel()
        sendShowAnimator.removeAllUpdateListeners()
    }

    companion object {
        /**
         * The source value is stored under "KeySource" for sourceType to read later; a value of 1
         * enables the send-button slide.
         */
        fun newInstance(source: Int): MessageBottomInputSimpleFragment =
            MessageBottomInputSimpleFragment().apply {
                arguments = Bundle().apply {
                    putInt("KeySource", source)
                }
            }
    }
}
