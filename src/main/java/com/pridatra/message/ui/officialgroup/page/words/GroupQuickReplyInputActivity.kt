/*
 * Lets a user type a quick-reply phrase for a group and submit it through the view model, either
 * as a new entry or as an edit of an existing one. start packs the group uuid, length limit, id
 * and existing content into the intent, and lazy properties read them back. initViews sets up the
 * counted text field and the submit button. initData prefills the text and collects the view
 * model's add and edit success flows. Either success posts a refresh event on XEventBus and
 * finishes the activity.
 */
package com.pridatra.message.ui.officialgroup.page.words

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.asString
import com.hb.lib.base.extension.launchTask
import com.pridatra.message.databinding.MessageActivityGroupQuickReplyInputBinding
import com.pridatra.message.event.GroupQuickReplayRefreshEvent
import com.pridatra.message.ui.officialgroup.vm.OfficialGroupWordsViewModel
import com.sunyuan.debounce.lib.MethodHookParam

import hb.hwsj.module_str.R.string as Module_Str
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus

import kotlinx.coroutines.flow.collectLatest

class GroupQuickReplyInputActivity: ChatMVVMActivity<OfficialGroupWordsViewModel>() {
    companion object {
        const val EXTRA_MAX_SIZE = "maxSize"
        const val EXTRA_GROUP_UUID = "groupUuid"
        const val EXTRA_CONTENT = "content"
        const val EXTRA_ID = "id"

        // Shared debounce guard for the submit button
        @JvmField
        var clickMethodProxy: ClickMethodProxy? = null

        /**
         * id defaults to 0 and content to an empty string. Non-empty content puts the screen in
         * edit mode, and empty content puts it in add mode.
         */
        fun start(context: Context, groupUuid: String, maxSize: Int, id: Int = 0, content: String = "") {
            val intent = Intent(context, GroupQuickReplyInputActivity::class.java)
            intent.putExtra(EXTRA_GROUP_UUID, groupUuid)
            intent.putExtra(EXTRA_MAX_SIZE, maxSize)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_CONTENT, content)
            context.startActivity(intent)
        }
    }

    val binding:MessageActivityGroupQuickReplyInputBinding by lazy {
        MessageActivityGroupQuickReplyInputBinding.bind(rootView)
    }

    /**
     * Falls back to 100 when the caller passed no limit. The value becomes the edit field's max
     * length.
     */
    val maxSize by lazy { intent.getIntExtra(EXTRA_MAX_SIZE, 100) }

    private val groupUuid by lazy { intent.getStringExtra(EXTRA_GROUP_UUID) ?: "" }

    val content by lazy { intent.getStringExtra(EXTRA_CONTENT) }

    private val id by lazy { intent.getIntExtra(EXTRA_ID, 0) }

    /**
     * Returns early when the proxy intercepts this click. Otherwise it edits when the screen was
     * opened with non-empty content, and adds in every other case.
     */
    private fun onSubmitClick(view: View) {
        if (clickMethodProxy == null) {
            clickMethodProxy = ClickMethodProxy()
        }
        val param = MethodHookParam.b("com/pridatra/message/ui/officialgroup/page/words/GroupQuickReplyInputActivity",
            "initViews\$lambda\$7", arrayOf<Any?>(view))
        if (clickMethodProxy!!.intercept(param)) {
            return
        }
        if (StringUtils.isNotEmpty(content)) {
            updateWord()
        }
        else {
            addWord()
        }
    }

    override fun initViews() {
        super.initViews()

        setupTitle(Module_Str.quick_reply_input_title.asString(this)).setShowBack(true)

        binding.editTextCountView.setHintText(Module_Str.quick_reply_input_hint.asString(this))
        binding.editTextCountView.setMaxLength(maxSize)
        // Starts the counter at 0 before initData prefills any text. From then on, the count
        // listener keeps the button state in step with the text.
        binding.editTextCountView.updateCount(0)

        binding.editTextCountView.setCountChangeListener { text, textLength ->
            updateSendButton(text, textLength)
        }

        // Stays disabled until the count listener reports at least one character, so an empty
        // field cannot be submitted.
        binding.replyButton.isEnabled = false
        binding.replyButton.setOnClickListener { view -> onSubmitClick(view) }
    }

    private fun updateSendButton(text: String, count: Int) {
        binding.replyButton.isEnabled = count > 0
    }

    override fun getLayoutId(): Any {
        return com.pridatra.message.R.layout.message_activity_group_quick_reply_input
    }

    fun addWord() {
        val content = binding.editTextCountView.editText.text.toString()
        // Passes 0 as the second argument. The id read from the intent is not used when adding.
        getViewModel().addGroupQuickReplyMsg(groupUuid, 0, content)
    }

    fun updateWord() {
        val content = binding.editTextCountView.editText.text.toString()
        // Uses the id from the intent to pick the entry to replace. That id is 0 when none was
        // passed.
        getViewModel().editGroupReplyMsg(id, groupUuid, content)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        // Only non-empty content is written into the field. onSubmitClick uses the same check to
        // choose between edit and add.
        if (StringUtils.isNotEmpty(content)) {
            binding.editTextCountView.editText.setText(content)
        }

        // Each flow is collected in its own coroutine because collectLatest suspends. On success,
        // listeners of GroupQuickReplayRefreshEvent are notified before the activity finishes.
        launchTask(lifecycleScope) {
            getViewModel().addSuccessFlow.collectLatest {
                XEventBus.post(GroupQuickReplayRefreshEvent())
                finish()
            }
        }

        launchTask(lifecycleScope) {
            getViewModel().editSuccessFlow.collectLatest {
                XEventBus.post(GroupQuickReplayRefreshEvent())
                finish()
            }
        }
    }
}
