/*
 * Shows a bottom-sheet dialog that collects a four-character password and checks it for one party
 * id through ChatRoomRouter. newInstance stores the id in the arguments, and it is read lazily on
 * first use. The input listener keeps password current and enables confirm only at length four. A
 * debounced confirm shows the loading view and sends the check in lifecycleScope. On success the
 * result goes once to resultListener and the dialog dismisses; on failure loading hides and a
 * toast appears.
 */
package com.pridatra.chatroom.api.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.dp
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomAuthorityBean
import com.pridatra.chatroom.api.router.ChatRoomRouter
import com.pridatra.common.api.databinding.ChatroomDialogCheckPwdBinding
import com.sunyuan.debounce.lib.MethodHookParam

import hb.drawable.shape.extend.shapeBackground
import hb.utils.KeyboardUtils
import hb.utils.StringUtils
import hb.xrequest.RequestException
import hb.xrequest.request
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatRoomCheckPwdDialog : XDialogFragment() {
    companion object {
        /**
         * Lives in the companion, so one proxy is shared by every instance and both buttons; it is
         * created on the first click.
         */
        var clickProxy: ClickMethodProxy? = null
        const val KEY_PARTY_ID = "key_party_id"

        fun newInstance(partyId: Long): ChatRoomCheckPwdDialog {
            val args =
                Bundle().apply {
                    putLong(KEY_PARTY_ID, partyId)
                }
            val dialog = ChatRoomCheckPwdDialog()
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Without arguments, or without the key, the id falls back to 0L.
     */
    private val partyId by lazy { arguments?.getLong(KEY_PARTY_ID) ?: 0L }
    var resultListener: ((ChatRoomAuthorityBean) -> Unit)? = null
    private val router by lazy { ChatRoomRouter() }
    /**
     * Written only by the input listener and read by checkPwd when the request runs.
     */
    var password: String = ""

    /**
     * Returns the dialog so it can be chained, as in newInstance(id).setResultListener { ... }.
     */
    fun setResultListener(l: (ChatRoomAuthorityBean) -> Unit): ChatRoomCheckPwdDialog {
        resultListener = l
        return this
    }

    override fun initArguments(argumentBundle: Bundle) {
        setDialogConfig(XDialogFragment.ConfigStyle.BOTTOM.toConfig())
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun getLayoutView(): Any = binding.root

    override fun initViews(view: View?) {
        binding.root.shapeBackground(
            topLeftRadius = 20.dp,
            topRightRadius = 20.dp,
            backgroundColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.X1)
        )
        binding.tvCancel.shapeBackground(
            width = 100.dp,
            backgroundColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.d0)
        )
        binding.passwordInputView.setInputListener { text ->
            password = text
            // Confirm is enabled only at exactly four characters: "123" disables it and "1234"
            // enables it.
            binding.tvConfirm.isEnabled = !TextUtils.isEmpty(text) && text.length == 4
        }
        binding.tvConfirm.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            // A true result from debounceOnClick drops this click, so checkPwd does not run for
            // it.
            if (clickProxy!!.debounceOnClick(
                    MethodHookParam.b(
                        "com/pridatra/chatroom/api/ui/ChatRoomCheckPwdDialog",
                        "initViews\$lambda\$4",
                        arrayOf<Any>(it),
                    ),
                )
            ) {
                return@setOnClickListener
            }
            checkPwd()
        }
        binding.tvCancel.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            // Same debounce check as confirm, under a different method key, so the cancel button
            // is throttled on its own.
            if (clickProxy!!.debounceOnClick(
                    MethodHookParam.b(
                        "com/pridatra/chatroom/api/ui/ChatRoomCheckPwdDialog",
                        "initViews\$lambda\$5",
                        arrayOf<Any>(it),
                    ),
                )
            ) {
                return@setOnClickListener
            }
            dismiss()
        }

        // The loading view starts hidden and is shown only while checkPwd is in flight.
        hideLoading()
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        // Hides the soft keyboard opened by focusPasswordInput before the dialog goes away.
        KeyboardUtils.hideSoftInput(binding.passwordInputView)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        focusPasswordInput()
    }

    private fun focusPasswordInput() {
        val inputView = binding.passwordInputView
        // Posts to the input view's queue, so focus and the keyboard arrive 200 ms after
        // onViewCreated instead of at once.
        inputView.postDelayed(
            {
                inputView.isFocusableInTouchMode = true
                inputView.requestFocus()
                KeyboardUtils.showSoftInput(binding.passwordInputView)
            },
            200,
        )
    }

    /**
     * Inflated on first access, which normally comes from getLayoutView, so every later view
     * lookup uses this same binding.
     */
    val binding: ChatroomDialogCheckPwdBinding by lazy {
        ChatroomDialogCheckPwdBinding.inflate(layoutInflater)
    }

    private fun showLoading() {
        binding.loadingView.show()
    }

    private fun hideLoading() {
        binding.loadingView.hide()
    }

    private fun onRequestError(e: RequestException): Boolean {
        hideLoading()
        // Shows the server message when StringUtils.isNotEmpty accepts it, otherwise a fixed string
        // resource.
        if (StringUtils.isNotEmpty(e.responseMsg)) {
            TimoToast.showMessage(e.responseMsg)
        } else {
            // Uses this fixed string when the server sends no message.
            TimoToast.showMessageRes(hb.hwsj.module_str.R.string.Es)
        }
        return true
    }

    fun checkPwd() {
        showLoading()
        // On success the loading view hides, the listener runs and is then cleared so it fires at
        // most once, and the dialog dismisses. Any RequestException goes to onRequestError
        // instead.
        request(
            lifecycleScope = lifecycleScope,
            apiFunction = {
                val result = router.checkPassword(partyId, password)
                hideLoading()
                resultListener?.invoke(result)
                resultListener = null
                dismiss()
            },
            onError = {
                onRequestError(it)
            },
        )
    }
}
