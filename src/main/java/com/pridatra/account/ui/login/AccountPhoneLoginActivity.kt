/*
 * Collects zone, phone and SMS code, and drives the phone sign-in through its view model. Sending
 * a code may first detour through AccountCaptchaActivity. Its RESULT_OK comes back in
 * onActivityResult and, like a direct send, locks the send button for a minute. A successful login
 * only closes this screen here.
 */
package com.pridatra.account.ui.login

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.pridatra.account.ui.login.vm.AccountPhoneLoginViewModel
import hb.hwsj.module_str.R

/**
 * 手机号登录：区号 + 手机号获取短信验证码（服务器要求时先过图片验证码 AccountCaptchaActivity），
 * 验证码登录成功后回到登录页，由 AccountBaseLoginActivity 继续（进入首页或注册资料）。
 */
class AccountPhoneLoginActivity : ChatMVVMActivity<AccountPhoneLoginViewModel>() {

    companion object {
        /**
         * Used only to match the captcha result in onActivityResult.
         */
        private const val REQUEST_CAPTCHA = 999

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AccountPhoneLoginActivity::class.java))
        }
    }

    private lateinit var editZone: EditText
    private lateinit var editPhone: EditText
    private lateinit var editCode: EditText
    private lateinit var btnGetCode: Button

    override fun getLayoutRes(): Any = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val pad = 16.dp.toInt()
        setPadding(pad, pad, pad, pad)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A lambda, so each field gets its own LayoutParams instance rather than sharing one.
        val field = { LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48.dp.toInt()) }
        editZone = EditText(context).apply {
            hint = "+"
            inputType = InputType.TYPE_CLASS_NUMBER
            // Four characters allow for a typed "+", so "+852" fits and zone() then yields "852".
            filters = arrayOf(InputFilter.LengthFilter(4))
        }.also { addView(it, field()) }
        editPhone = EditText(context).apply {
            setHint(com.pridatra.account.R.string.edit_phone)
            inputType = InputType.TYPE_CLASS_PHONE
        }.also { addView(it, field()) }
        btnGetCode = Button(context).apply {
            setText(R.string.Eg)
            setOnClickListener { sendCode() }
        }.also { addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) }
        editCode = EditText(context).apply {
            setHint(com.pridatra.account.R.string.edit_code)
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(6))
        }.also { addView(it, field()) }
        addView(Button(context).apply {
            setText(R.string.confirm)
            setOnClickListener { login() }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun initViews() {
        setToolbarTitle("").setBackVisible(true)
    }

    /**
     * Both values are read again on every call, so what is sent is whatever the fields hold at
     * that moment; a leading "+" is dropped, so " +86 " gives "86".
     */
    private fun zone() = editZone.text.toString().trim().removePrefix("+")
    private fun phone() = editPhone.text.toString().trim()

    private fun sendCode() {
        if (zone().isEmpty() || phone().isEmpty()) return
        getViewModel().sendCode(this, zone(), phone()) { info ->
            if (info.checkCaptcha() && info.picCheckParam != null) {
                AccountCaptchaActivity.start(this, zone(), phone(), info.picCheckParam!!, REQUEST_CAPTCHA)
            } else {
                codeSent()
            }
        }
    }

    /** The code is on its way: the button waits until the next try. */
    private fun codeSent() {
        btnGetCode.isEnabled = false
        // The button comes back on after 60_000 ms, that is 60 s.
        btnGetCode.postDelayed({ btnGetCode.isEnabled = true }, 60_000)
        editCode.requestFocus()
    }

    private fun login() {
        val code = editCode.text.toString().trim()
        // All three fields must be non-blank, or the tap does nothing.
        if (zone().isEmpty() || phone().isEmpty() || code.isEmpty()) return
        getViewModel().login(zone(), phone(), code) { finish() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed captcha leaves the button enabled, so the user can ask again.
        if (requestCode == REQUEST_CAPTCHA && resultCode == RESULT_OK) codeSent()
    }
}
