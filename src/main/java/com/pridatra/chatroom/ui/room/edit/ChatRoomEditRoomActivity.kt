/*
 * Lets the user edit a chat room's name or its notice and hands the saved text back to the screen
 * that opened it. A caller starts it through startFromFragment or startFromActivity, passing the
 * edit type and the current text. initView reads the type into roomType, and every later step
 * branches on it. initEdit sets the length limit, prefilled text, hint, box size and keyboard.
 * submitEdit rejects empty input, sends only the edited field through the view model, and on
 * success returns RESULT_CODE_EDITED with the new text.
 */
package com.pridatra.chatroom.ui.room.edit

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.EditTextCountView
import com.pridatra.chatroom.databinding.ChatroomActivityRoomEditBinding
import com.pridatra.chatroom.ui.room.vm.ChatRoomDetailViewModel
import hb.utils.BarUtils
import hb.utils.KeyboardUtils

/**
 * 聊天室修改名称公告页面
 */
class ChatRoomEditRoomActivity : ChatMVVMActivity<ChatRoomDetailViewModel>() {

    /**
     * Bound lazily to contentView, so it must not be read before the layout from getLayoutId is
     * set.
     */
    val binding by lazy { ChatroomActivityRoomEditBinding.bind(contentView) }
    var roomType = TYPE_NAME


    override fun initView() {
        super.initView()
        BarUtils.setStatusBarLightMode(this, true)
        // A missing intent or extra falls back to TYPE_NAME. roomType has to be set here, before
        // initEdit, because every later branch reads it. An unknown type gets no toolbar title.
        roomType = intent?.getIntExtra(EXTRA_ROOM_TYPE, TYPE_NAME) ?: TYPE_NAME
        when (roomType) {
            TYPE_NAME -> setupToolbarRes(hb.hwsj.module_str.R.string.chatroom_edit_name_title)
            TYPE_NOTICE -> setupToolbarRes(hb.hwsj.module_str.R.string.chatroom_edit_notice_title)
            else -> {}
        }

        initEdit()
    }


    /**
     * 初始化编辑框
     */
    fun initEdit() = with(binding.editCountView) {
        // A name allows 40 characters; a notice, or any other type, allows 300.
        setMaxLength(if (isNameType()) 40 else 300)
        intent?.getStringExtra(EXTRA_SOURCE_CONTENT)?.let {
            // Only non-empty source text is prefilled, so the start helpers' default "" leaves the
            // hint showing.
            if (it.isNotEmpty()) editText.setText(it)
        }
        // Posted to the view's queue, so the sizing runs after this setup pass instead of during
        // it.
        post { applyEditTextSize() }
        editText.setHint(if (isNameType()) hb.hwsj.module_str.R.string.chatroom_input_name_hint else hb.hwsj.module_str.R.string.chatroom_input_notice_hint)
        // Focus and the soft keyboard are only requested for the two known types.
        if (roomType == TYPE_NAME || roomType == TYPE_NOTICE) {
            editText.requestFocus()
            KeyboardUtils.showSoftInput(editText)
        }
        binding.submitView.setOnClickListener {
            submitEdit()
        }
    }

    fun isNameType(): Boolean {
        return roomType == TYPE_NAME
    }

    /**
     * Name type caps the edit box at 64dp inside a 116dp minimum layout; notice uses 144dp and
     * 196dp. Focus is requested again because this runs later, from the posted task.
     */
    private fun EditTextCountView.applyEditTextSize() {
        val editTextMaxHeight = if (isNameType()) 64.dpToPx() else 144.dpToPx()
        setEditTextMaxHeight(editTextMaxHeight)
        val layoutMinimumHeight = if (isNameType()) 116.dpToPx() else 196.dpToPx()
        minimumHeight = layoutMinimumHeight
        requestLayout()
        editText.requestFocus()
    }

    /**
     * 提交
     */
    fun submitEdit(): Unit = with(binding.editCountView) {
        val content = editText.text.toString()
        // For an unknown type both flags are false, so neither empty check applies and both fields
        // are sent as "".
        val isNewNameType = roomType == TYPE_NAME
        val isNewNoticeType = roomType == TYPE_NOTICE
        if (TextUtils.isEmpty(content) && isNewNameType) {
            TimoToast.showShortToast(hb.hwsj.module_str.R.string.chatroom_input_name_hint);
            return
        }

        if (TextUtils.isEmpty(content) && isNewNoticeType) {
            TimoToast.showShortToast(hb.hwsj.module_str.R.string.chatroom_input_notice_hint);
            return
        }

        // The field not being edited is sent as an empty string.
        getViewModel().updateRoomInfo(name = if (isNewNameType) content else "",
            notice = if (isNewNoticeType) content else "",
            onSuccess = {
                val intent = Intent().apply {
                    // The caller reads this key in its result handler when the result code is
                    // RESULT_CODE_EDITED.
                    putExtra(EXTRA_RESULT_CONTENT, content)
                }
                setResult(RESULT_CODE_EDITED, intent)
                KeyboardUtils.hideSoftInput(editText)
                finish()
            },
            onFail = {
                // 服务端返回对应错误码时清空输入框
                if (TextUtils.equals(it, "B04126") && isNewNameType) {
                    // The box is cleared only when the failure code matches the type being edited.
                    editText.setText("")
                }
                if (TextUtils.equals(it, "B04128") && isNewNoticeType) {
                    editText.setText("")
                }
            })
    }

    /**
     * Hiding the keyboard here covers every call to finish, not only the success path.
     */
    override fun finish() {
        KeyboardUtils.hideSoftInput(binding.editCountView.editText)
        super.finish()
    }

    /**
     * REQUEST_CODE_NAME and REQUEST_CODE_NOTICE are offered for callers to pass as requestCode.
     * The activity never reads them itself.
     */
    companion object {

        /**
         * 修改聊天室名字
         */
        const val TYPE_NAME = 0

        /**
         * 修改编辑公告
         */
        const val TYPE_NOTICE = 1

        /**
         * 请求码
         */
        const val REQUEST_CODE_NAME = 1000

        /**
         * 公告修改请求码
         */
        const val REQUEST_CODE_NOTICE = 1001

        /**
         * 结果码
         */
        const val RESULT_CODE_EDITED = 1002

        /**
         * 原始内容
         */
        const val EXTRA_SOURCE_CONTENT = "edit_source_content"

        /**
         * 修改类型标识
         */
        const val EXTRA_ROOM_TYPE = "edit_room_type"

        /**
         * 结构内容key
         */
        const val EXTRA_RESULT_CONTENT = "edit_result_context"

        /**
         * 启动名字修改
         */
        fun startFromFragment(
            context: Fragment,
            roomType: Int,
            source: String = "",
            requestCode: Int
        ) {
            // requireActivity throws if the fragment is not attached. The result comes back to the
            // fragment because the fragment starts the activity.
            val intent = Intent(context.requireActivity(), ChatRoomEditRoomActivity::class.java)
            intent.putExtra(EXTRA_ROOM_TYPE, roomType)
            intent.putExtra(EXTRA_SOURCE_CONTENT, source)
            context.startActivityForResult(intent, requestCode)
        }

        fun startFromActivity(
            context: FragmentActivity,
            roomType: Int,
            source: String = "",
            requestCode: Int
        ) {
            val intent = Intent(context, ChatRoomEditRoomActivity::class.java)
            intent.putExtra(EXTRA_ROOM_TYPE, roomType)
            intent.putExtra(EXTRA_SOURCE_CONTENT, source)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutId(): Int {
        return com.pridatra.chatroom.R.layout.chatroom_activity_room_edit
    }
}
