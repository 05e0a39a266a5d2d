/*
 * Shows the captcha picture named by the intent extras, sends what the user types through the view
 * model, and ends with RESULT_OK when the check passes. The start call packs the zone code, mobile
 * and picture parameter into the intent, and each of them is read back from there when needed. The
 * layout is built in code, and the picture and input views are assigned while it is built. A
 * failed check clears the input and loads the picture again.
 */
package com.pridatra.account.ui.login

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.loadImage
import com.pridatra.account.ui.login.vm.AccountCaptchaViewModel
import hb.hwsj.module_str.R

/**
 * 图片验证码：发送短信验证码前，服务器要求先输入图片中的字符（picCheckParam 为验证码图片）。
 * 通过后以 RESULT_OK 返回，调用方开始倒计时。
 */
class AccountCaptchaActivity : ChatMVVMActivity<AccountCaptchaViewModel>() {

    companion object {
        private const val KEY_ZONE_CODE = "zoneCode"
        private const val KEY_MOBILE = "mobile"
        private const val KEY_PIC_CHECK_PARAM = "picCheckParam"

        /** countryCode without "+", e.g. "86". */
        @JvmStatic
        fun start(activity: Activity, countryCode: String, mobile: String, picCheckParam: String, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, AccountCaptchaActivity::class.java)
                    .putExtra(KEY_ZONE_CODE, countryCode)
                    .putExtra(KEY_MOBILE, mobile)
                    .putExtra(KEY_PIC_CHECK_PARAM, picCheckParam),
                requestCode
            )
        }
    }

    /**
     * Both views are assigned only inside getLayoutRes, so initViews relies on the layout having
     * been built first; reading them earlier throws.
     */
    private lateinit var ivCaptcha: ImageView
    private lateinit var editCaptcha: EditText

    override fun getLayoutRes(): Any = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val pad = 16.dp.toInt()
        setPadding(pad, pad, pad, pad)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The picture is fixed at 120 by 48 dp.
        ivCaptcha = ImageView(context).also { addView(it, LinearLayout.LayoutParams(120.dp.toInt(), 48.dp.toInt())) }
        editCaptcha = EditText(context).apply {
            setHint(com.pridatra.account.R.string.edit_captcha)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }.also { addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48.dp.toInt())) }
        addView(Button(context).apply {
            setText(R.string.confirm)
            setOnClickListener { submit() }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun initViews() {
        setToolbarTitle("").setBackVisible(true)
        // Tapping the picture loads it again.
        ivCaptcha.setOnClickListener { loadCaptcha() }
        loadCaptcha()
    }

    /**
     * Read from the intent on each call; a missing extra yields an empty string rather than null.
     */
    private fun picCheckParam() = intent.getStringExtra(KEY_PIC_CHECK_PARAM).orEmpty()

    private fun loadCaptcha() {
        ivCaptcha.loadImage(picCheckParam())
    }

    private fun submit() {
        val captcha = editCaptcha.text.toString().trim()
        // Blank or whitespace-only input sends nothing; for example "  " trims to "" and the tap
        // is ignored.
        if (captcha.isEmpty()) return
        // On failure the typed text is cleared and the picture is loaded again from the same
        // parameter.
        getViewModel().checkCaptcha(
            intent.getStringExtra(KEY_ZONE_CODE).orEmpty(),
            intent.getStringExtra(KEY_MOBILE).orEmpty(),
            picCheckParam(),
            captcha,
            success = {
                setResult(RESULT_OK)
                finish()
            },
            failure = {
                editCaptcha.setText("")
                loadCaptcha()
            }
        )
    }
}
