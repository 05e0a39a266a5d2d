/*
 * Shows the question card of the dice game in a chat: a rounded card background, a title whose
 * text follows the game state, a divider and the question body. The layout is inflated into this
 * view in init before the lazy binding is first read, so bind can find the child views.
 * bindQuestion then restyles and fills them on every call, so a reused view is fully reset.
 */
package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.databinding.MessageChatGameDiceQuestionBinding
import hb.drawable.shape.extend.setShapeBackground
import hb.xstyle.R

/**
 * 骰子游戏-问题
 */
class MessageGameDiceQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first access. It has to come after the inflate in init, because binding to a view
     * without the expected children fails.
     */
    private val binding: MessageChatGameDiceQuestionBinding by lazy {
        createBinding(this)
    }

    init {
        LayoutInflater.from(context).inflate(com.pridatra.message.R.layout.message_chat_game_dice_question, this, true)

        setShapeBackground(
            radius = 8.dp,
            solidColor = R.color.bg_card.toColor(context)
        )

        binding.questionLogo.let { questionLogo ->
            LayoutDirectionUtil.mirrorView(questionLogo)
        }
    }

    /**
     * Re-applies styles and colors before setting text, so a reused view does not keep an earlier
     * look. state is expected to be STATE_PENDING or STATE_DONE.
     */
    fun bindQuestion(bean: MessageChatTextBean, state: Int) {
        binding.tvTitle.setTextAppearance(
            context, R.style.TextStyle_Normal
        )
        // Set after setTextAppearance so that the style's own color cannot replace it.
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_title))

        binding.viewDivider.setBackgroundColor(
            ContextCompat.getColor(
                context,
                com.pridatra.resource.R.color.divider_line
            )
        )
        binding.tvContent.setTextAppearance(
            context,
            R.style.TextStyle_Normal
        )
        binding.tvContent.setTextColor(ContextCompat.getColor(context, R.color.text_content))

        // Any other state leaves the title text from an earlier bind, while the content below is
        // still replaced.
        when (state) {
            STATE_PENDING -> {
                binding.tvTitle.setText(hb.hwsj.module_str.R.string.dice_question_pending)
            }

            STATE_DONE -> {
                binding.tvTitle.setText(hb.hwsj.module_str.R.string.dice_question_done)
            }
        }
        binding.tvContent.text = bean.content
    }

    companion object {
        const val STATE_PENDING = 1
        const val STATE_DONE = 2

        private fun createBinding(view: MessageGameDiceQuestionView): MessageChatGameDiceQuestionBinding {
            return MessageChatGameDiceQuestionBinding.bind(view)
        }
    }
}
