/*
 * Bottom-sheet dialog where the user picks one confession question from a server list and sends it
 * to the host activity. The fetch in onViewCreated appends into the questions list, the same list
 * the adapter was given, then notifies the RecyclerView. Tapping a row selects only that row,
 * stores its text in selectedContent and enables confirm. On confirm, if the activity implements
 * OnMessageGameConfessListener, the selected text and the msgId argument go to onConfess; the
 * dialog then closes whether or not anything was sent.
 */
package com.pridatra.message.ui.chat.dialog

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.message.bean.MessageDiceConfessQuestionBean
import com.pridatra.message.databinding.MessageChatDialogConfessBinding
import com.pridatra.message.repository.MessageRepository
import com.pridatra.message.ui.chat.holders.MessageConfessViewHolder

import hb.drawable.shape.extend.setShapeBackground
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.xadapter.XBaseAdapter
import hb.xrequest.launchRequest
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * 表白问题选择弹框
 */
class MessageChatConfessDialog : XDialogFragment() {
    private val binding by lazy {
        MessageChatDialogConfessBinding.inflate(layoutInflater)
    }
    private val repository: MessageRepository by lazy {
        MessageRepository()
    }
    /**
     * Never reassigned: the adapter holds this list, so later addAll calls show up after a notify.
     */
    private var questions: MutableList<MessageDiceConfessQuestionBean> = mutableListOf()
    /**
     * Null until a row is tapped; afterwards it holds the last tapped row's content, or an empty
     * string if that content was null.
     */
    private var selectedContent: String? = null

    interface OnMessageGameConfessListener {
        fun onConfess(content: String, msgId: String)
    }

    companion object {
        const val TYPE_CONFESS = 1
        const val ARG_MSG_ID = "msgId"
        fun newInstance(msgId: String): MessageChatConfessDialog {
            val args = Bundle()
            args.putString(ARG_MSG_ID, msgId)
            val fragment = MessageChatConfessDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initArguments(argumentBundle: Bundle) {
        // Bottom style with height at 45% of the screen; for example, a 2000 px screen gives 900
        // px, and toInt drops any fraction.
        val config = XDialogFragment.ConfigStyle.BOTTOM.createConfig()
        config.setHeight((ScreenUtils.getScreenHeight() * 0.45).toInt())
        setConfig(config)
    }

    override fun initData(bundle: Bundle?) {}
    override fun initViews(view: View?) {
        binding.root.setShapeBackground(
            backColor = ContextCompat.getColor(
                binding.root.context,
                android.R.color.white
            ),
            topLeftRadius = resources.getDimension(com.hb.base.R.dimen.dialog_corner_radius),
            topRightRadius = resources.getDimension(com.hb.base.R.dimen.dialog_corner_radius)
        )
        // Starts disabled so confirm cannot be pressed before a question is chosen.
        binding.btnConfirm.isEnabled = false
        binding.rvQuestions.layoutManager = LinearLayoutManager(activity)
        binding.rvQuestions.addItemDecoration(
            VerticalSpaceItemDecoration.Builder(context).space(SizeUtils.dp2px(8f)).applyDefaults()
                .build()
        )
        val adapter = XBaseAdapter(activity, questions)
        adapter.register(MessageDiceConfessQuestionBean::class.java, MessageConfessViewHolder::class.java)
        // Single choice: only the tapped index is marked selected and every other row is cleared.
        // For example, tapping position 2 of 4 leaves only index 2 true, then the whole list is
        // redrawn.
        adapter.setOnItemClickListener { v, position ->
            val data = adapter.getData() as MutableList<MessageDiceConfessQuestionBean>
            data.forEachIndexed { index, it ->
                if (position == index) {
                    it.isUserSelect = true
                    selectedContent = it.content ?: ""
                } else {
                    it.isUserSelect = false
                }
            }
            adapter.notifyDataSetChanged()
            // Enabled when any row is marked selected, which is true after any tap on a position
            // inside the list.
            binding.btnConfirm.isEnabled = data.filter { it.isUserSelect == true }.isNotEmpty()
        }
        adapter.setViewHolderListener {
        }
        binding.rvQuestions.adapter = adapter
        binding.btnConfirm.setOnClickListener {
            // If the activity does not implement the listener, nothing is sent and the dialog just
            // closes.
            if (activity is OnMessageGameConfessListener) {
                // An empty or missing selection shows a toast instead of calling onConfess.
                if (StringUtils.isNotEmpty(selectedContent ?: "")) {
                    (activity as OnMessageGameConfessListener).onConfess(
                        selectedContent ?: "",
                        arguments?.getString(ARG_MSG_ID, "") ?: ""
                    )
                } else {
                    TimoToast.Companion.show(hb.hwsj.module_str.R.string.confess_select_question_tip)
                }
            }
            dismiss()
        }
    }

    override fun getLayout(): Any = binding.root
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first block loads and shows the questions; the second runs on failure, hiding the
        // loader and closing the dialog.
        launchRequest(
            lifecycleScope, {
                binding.loadingView.showLoading()
                questions.addAll(
                    repository.getConfessQuestions(TYPE_CONFESS) as MutableList<MessageDiceConfessQuestionBean>
                )
                // The null-safe call skips the notify if no adapter is attached yet.
                binding.rvQuestions.adapter?.notifyDataSetChanged()
                binding.loadingView.hideLoading()
            },
            {
                binding.loadingView.hideLoading()
                dismiss()
                return@launchRequest false
            }
        )
    }
}
