/*
 * Manages three extra views laid over the chat fragment's content container: an input tip, an
 * additional-award view and an award line. Each view is built on first access to its property,
 * added to contentContainer and hidden straight away. Later calls to the show or bind methods make
 * it appear. The input tip is hidden again once the typed text has content, and its animated form
 * is shown at most once, using a flag kept in KVCache.
 */
package com.pridatra.message.helper.pm

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.hb.lib.base.extension.dp2px
import com.pridatra.message.R
import com.pridatra.message.bean.MessagePrivateChatAwardBean
import com.pridatra.message.databinding.MessageBaseFragmentChatBinding
import com.pridatra.message.widget.MessageAddtionalAwardView
import com.pridatra.message.widget.MessageAwardLineView
import com.pridatra.message.widget.MessageInputTipView

import hb.kotlin_extension.gone
import hb.message.db.entity.HBMessageContentDO
import hb.utils.kvcache.KVCacheUtils

class ChatExtraUIHelper(val binding: MessageBaseFragmentChatBinding) {

    private companion object {
        /**
         * The tip spans the width of the parent, with 22dp side margins, and is pinned to the
         * bottom, start and end of R.id.h4.
         */
        fun createInputTipView(helper: ChatExtraUIHelper): MessageInputTipView {
            return MessageInputTipView(helper.binding.root.context).apply {
                layoutParams =
                    ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        )
                        .apply {
                            marginStart = 22.dp2px()
                            marginEnd = 22.dp2px()
                            bottomToBottom = R.id.h4
                            startToStart = R.id.h4
                            endToEnd = R.id.h4
                        }

                helper.binding.contentContainer.addView(this)

                this.gone()
            }
        }

        fun createAddtionalAwardView(helper: ChatExtraUIHelper): MessageAddtionalAwardView {
            return MessageAddtionalAwardView(helper.binding.root.context).apply {
                layoutParams =
                    ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        )
                        .apply {
                            bottomMargin = 40.dp2px()
                            // 0 is ConstraintLayout's PARENT_ID, so the view sits centred at the
                            // bottom of the container, 40dp above its edge.
                            bottomToBottom = 0
                            startToStart = 0
                            endToEnd = 0
                        }

                helper.binding.contentContainer.addView(this)

                this.gone()
            }
        }

        fun createAwardLineView(helper: ChatExtraUIHelper): MessageAwardLineView {
            return MessageAwardLineView(helper.binding.root.context).apply {
                layoutParams =
                    ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        )
                        .apply { bottomToTop = R.id.e }

                helper.binding.contentContainer.addView(this)

                this.gone()
            }
        }
    }

    /**
     * Each view is created on the first read of its property below and then reused. Because the
     * factory adds the view to the container, the first read, even from a hide method, inserts a
     * hidden view.
     */
    private val inputTipViewLazy = lazy { createInputTipView(this) }

    private val addtionalAwardViewLazy = lazy { createAddtionalAwardView(this) }

    private val awardLineViewLazy = lazy { createAwardLineView(this) }

    val awardLineView by awardLineViewLazy

    val addtionalAwardView by addtionalAwardViewLazy

    val inputTipView by inputTipViewLazy

    fun showInputTipIfText(inputText: CharSequence?) {
        // Acts only while the tip is showing. Text is trimmed first, so "  " keeps the tip, while
        // "hi" (length 2) hides it and cancels its pending callbacks.
        if (inputTipView.visibility != View.VISIBLE) return
        val trimLength = inputText?.trim()?.length ?: 0
        if (trimLength > 0) {
            inputTipView.gone()
            inputTipView.cancelCallbacks()
        }
    }

    fun hideInputTip() {
        // Hides only a tip that is both compact and visible, so an animated tip stays on screen.
        if (inputTipView.isCompact() && inputTipView.visibility == View.VISIBLE) {
            inputTipView.gone()
            inputTipView.cancelCallbacks()
        }
    }

    fun showInputTip() {
        if (!PmMessageCheckHelper.shouldShowInputTip()) return
        inputTipView.isVisible = true
        inputTipView.showCompact()
    }

    /**
     * The cache flag defaults to true and is set to false before showing, so the animation plays
     * once. The trimmed input must also be under 5 characters: "hey" (3) qualifies and "hello" (5)
     * does not.
     */
    fun showAnimatedInputTip(inputText: String?, list: List<HBMessageContentDO>) {
        if (PmMessageCheckHelper.shouldShowInputTipAnim(list)) {
            val replacedText = inputText?.trim()?.length ?: 0
            if (
                replacedText < 5 &&
                    KVCacheUtils.getBoolean(
                            "showAnimWithMessageInputTipGirl",
                            true,
                        )
            ) {
                KVCacheUtils.putBoolean("showAnimWithMessageInputTipGirl", false)
                inputTipView.isVisible = true
                inputTipView.showWithAnim()
            }
        }
    }

    fun showAddtionalAward(awardValue: String) {
        // The first call creates and adds the view before passing the value on; showAwardLine
        // below does the same, and passing a null bean is left to bindData.
        addtionalAwardView.showAward(awardValue)
    }

    fun showAwardLine(awardBean: MessagePrivateChatAwardBean?) {
        awardLineView.bindData(awardBean)
    }
}
