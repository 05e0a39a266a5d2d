/*
 * Hosts the introduction text box of the new-user guide. The starting text comes from the
 * arguments. Every edit updates the counter and writes the text into the view model shared with
 * the parent fragment, and the length reaches the listener from newInstance only while the page is
 * resumed. The host can also ask for the height the page needs and can close the keyboard. Both
 * requests do nothing until the binding exists and the page is resumed or visible.
 */
package com.pridatra.chatroom.ui.room.dialog.guide

import android.os.Bundle
import android.text.Editable
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.base.widget.SensitiveEmojiEditText
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.databinding.ChatroomFragmentIntroductionLayoutBinding
import com.pridatra.chatroom.ui.room.vm.ChatRoomNewUserGuideViewModel
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.utils.KeyboardUtils

class ChatRoomNewUserIntroductionFragment : BaseMVVMFragment<EmptyViewModel>() {

    /**
     * Assigned in getPageContent; the isInitialized checks protect the public calls that may
     * arrive before that.
     */
    lateinit var mBinding: ChatroomFragmentIntroductionLayoutBinding

    private var shouldTrackExposure: Boolean = true

    private var sizeChangeListener: ((textLength: Int) -> Unit)? = null

    private val viewModel: ChatRoomNewUserGuideViewModel by viewModels(
        ownerProducer = { getParentViewModelStoreOwner() }
    )

    private val introduction: String? by lazy { getIntroductionArg() }

    private fun getParentViewModelStoreOwner(): ViewModelStoreOwner {
        return requireParentFragment()
    }

    private fun getIntroductionArg(): String? {
        return arguments?.getString(introductionKey)
    }

    private fun setSizeChangeListener(listener: (textLength: Int) -> Unit) {
        this.sizeChangeListener = listener
    }

    fun requestContentHeight(postCallback: (height: Int) -> Unit) {
        // If this guard fails the callback is never invoked, so callers get no height at all
        // rather than a zero.
        if (this::mBinding.isInitialized && (isResumed || isVisible)) {
            // 布局完成后回调内容所需高度（含上下间距）
            mBinding.contentLayout.post {
                postCallback(
                    mBinding.contentLayout.measuredHeight + 8.dpToPx(context) + 128.dpToPx(context) + 16.dp2px() * 2
                )
            }
        }
    }

    fun hideKeyboard() {
        if (this::mBinding.isInitialized && (isResumed || isVisible)) {
            KeyboardUtils.hideSoftInput(mBinding.editText)
        }
    }

    override fun getPageContent(): Any {
        mBinding = ChatroomFragmentIntroductionLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun afterInitViews() {
        super.afterInitViews()
        mBinding.editText.setSensitiveList(AppConfigHelper.getConfig().sensitiveEmojiList())
        if (!introduction.isNullOrBlank()) {
            // Set before the text listener is attached, so this initial text neither updates the
            // view model nor the counter here.
            mBinding.editText.setText(introduction)
        }
        // 设置监听器，用于捕获 EditText 文本变化
        mBinding.editText.setTextListener(object : SensitiveEmojiEditText.ITextChangedListener {
            override fun onTextChanged(editable: Editable?) {
                // 更新输入框下方的字数显示
                mBinding.counter.text = "${editable?.length ?: 0}/100"
                viewModel.setUserIntroduction(mBinding.editText.editableText?.toString())
                // Edits made while not resumed still update the counter and the view model but
                // skip the listener; onResume sends the current length instead.
                if (isResumed) {
                    sizeChangeListener?.invoke(editable?.length ?: 0)
                }
            }

        })

        // Needed because the initial setText ran before the listener existed; for example, a
        // 12-character introduction shows 12/100.
        mBinding.counter.text = "${mBinding.editText.editableText?.length ?: 0}/100"
    }

    override fun onResume() {
        super.onResume()
        // Reports the length on each resume so the host sees this page's value even when no edit
        // has happened.
        sizeChangeListener?.invoke(mBinding.editText.editableText?.length ?: 0)
        if (shouldTrackExposure) {
            ChatRoomShuTrackUtils.trackProfileGuideExposure(2)
            shouldTrackExposure = false
        }
    }


    companion object {

        const val introductionKey = "introduction"

        /**
         * A null introduction is stored as null, so getIntroductionArg returns null and no
         * starting text is set.
         */
        fun newInstance(introduction: String?, onIntroductionTextChange: (textLength: Int) -> Unit): ChatRoomNewUserIntroductionFragment {
            val fragment = ChatRoomNewUserIntroductionFragment()
            val args = Bundle()
            args.putString(introductionKey, introduction)
            fragment.arguments = args
            fragment.setSizeChangeListener(onIntroductionTextChange)
            return fragment
        }
    }
}
