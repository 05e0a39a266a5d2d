/*
 * Drives the screen for binding a mobile phone number: the user picks a country, types a number,
 * requests a verification code and submits it. initView wires the views and then asks the view
 * model for the country list, whose result preselects the country that matches the device locale;
 * onActivityResult replaces it with the country picked on the country screen. Requesting a code
 * goes through the view model's length check, which either opens a picture captcha first (request
 * code 999) or starts a 60 second countdown at once. The view model's isAgreementChecked flag
 * marks a running countdown and, together with the typed phone length, decides whether the
 * get-code button is enabled.
 */
package com.pridatra.account.ui.setup

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.bean.CountryBean
import com.hb.lib.base.extension.resColor
import com.hb.lib.base.extension.resString
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.LocaleUtil
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.view.spanMatches
import com.hb.lib.base.view.span.HighlightSpan
import com.pridatra.account.api.router.AccountPinsRouter
import com.pridatra.account.databinding.AccountSetupAccountBindMobilePhoneActivityBinding
import com.pridatra.account.ui.login.AccountCaptchaActivity
import com.pridatra.account.ui.setup.vm.AccountSetupBindMobilePhoneViewModel
import com.pridatra.mine.api.event.MineRefreshUserBindingInfoEvent
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.xstatic.activity.BaseMVVMActivity
import hb.kotlin_extension.delayLaunch
import hb.xstatic.tools.XEventBus
import hb.xstyle.R

class AccountSetupBindMobilePhoneActivity : BaseMVVMActivity<AccountSetupBindMobilePhoneViewModel>() {

    /**
     * Binds to the already inflated contentView on first access, which first happens in initView.
     */
    private val binding by lazy {
        AccountSetupAccountBindMobilePhoneActivityBinding.bind(contentView)
    }

    /**
     * Kept so onDestroy can cancel it; each startCountdown replaces it with a new timer.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Null until a locale match or a user pick; while null the code label shows the placeholder
     * and the get-code click only shows a toast.
     */
    private var selectedCountry: CountryBean? = null
    /**
     * Filled from the view model's country list result and used only to match the device locale.
     */
    private var countryList: List<CountryBean>? = null

    companion object {

        /**
         * Request code for the country picker, matched in onActivityResult.
         */
        const val countryRequestCode = 101

        /**
         * Shared by every instance and by all three click listeners below, created on the first
         * click.
         */
        @JvmField
        var clickProxy: ClickMethodProxy? = null

        /**
         * 打开手机号绑定页
         */
        fun start2(context: Context) {
            val intent = Intent(context, AccountSetupBindMobilePhoneActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Any {
        return com.pridatra.account.R.layout.account_setup_account_bind_mobile_phone_activity
    }

    override fun initView() {
        super.initView()
        setToolbarTitleRes(hb.hwsj.module_str.R.string.UJ).setBackVisible(true)

        // The verification code field accepts at most 4 characters.
        binding.editCode.filters = arrayOf(InputFilter.LengthFilter(4))
        initListeners()
        updateCountryViews()
        binding.tvGetCode.setOnClickListener { view ->
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            // When debounceOnClick returns true the click is dropped; the other two buttons use
            // the same guard.
            if (clickProxy!!.debounceOnClick(
                    MethodHookParam.b("com/pridatra/account/ui/setup/AccountSetupBindMobilePhoneActivity", "initListener\$lambda\$5", arrayOf(view))
                )
            ) {
                return@setOnClickListener
            }

            // 如果未选择国家，提示用户选择
            if (selectedCountry == null) {
                TimoToast.show(hb.hwsj.module_str.R.string.tg)
                return@setOnClickListener
            }
            // 检测手机号长度
            val phoneNum = binding.editPhone.text.toString().trim()
            // The callback result picks the next step: when it asks for a captcha and carries
            // picCheckParam, the captcha screen opens with request code 999 and the countdown
            // waits for its result; otherwise, a null result included, the countdown starts at
            // once.
            getViewModel().checkMobileLength(
                context, phoneNum, countryCode = selectedCountry?.countryCode ?: ""
            ) {
                if (it != null && it.checkCaptcha() && it.picCheckParam != null) {
                    //图片验证码校验， 注意国家区号，格式如+86,下面传入参数是不带+的国家区号
                    AccountCaptchaActivity.start(
                        this@AccountSetupBindMobilePhoneActivity,
                        selectedCountry?.countryCode ?: "",
                        binding.editPhone.text.toString().trim(),
                        it.picCheckParam!!, 999
                    )
                } else {
                    startCountdown()
                }
                // Checked apart from the captcha branch, so a WhatsApp delivery swaps the tip text
                // either way, with each "WhatsApp" in it highlighted.
                if (it != null && it.isWhatsAppSms) {

                    // 高亮提示文案中的 WhatsApp
                    val spannable = SpannableStringBuilder(
                        resString(
                            hb.hwsj.module_str.R.string.nT, context
                        )
                    )

                    spannable.spanMatches(
                        text = "WhatsApp",
                        highlight = true
                    ) {
                        HighlightSpan(
                            color = resColor(
                                R.color.y0
                            ),
                        )

                    }
                    binding.tvCodeTip.setText(spannable)
                }

            }

        }

        binding.btnSubmit.setOnClickListener { view ->
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy!!.debounceOnClick(
                    MethodHookParam.b("com/pridatra/account/ui/setup/AccountSetupBindMobilePhoneActivity", "initListener\$lambda\$7", arrayOf(view))
                )
            ) {
                return@setOnClickListener
            }

            val phoneNum = binding.editPhone.text.toString()
            val countryCode = selectedCountry?.countryCode ?: ""
            val verifyCode = binding.editCode.text.toString()

            // Without a country code the click does nothing; unlike the get-code path, the phone
            // number is sent untrimmed.
            if (TextUtils.isEmpty(countryCode)) {
                return@setOnClickListener
            }

            // On success the binding-info event is posted before this screen closes.
            getViewModel().bindMobilePhone(
                phoneNum,
                countryCode,
                verifyCode,
            ) {
                // 刷新用户绑定信息
                XEventBus.post(MineRefreshUserBindingInfoEvent())
                finish()
            }
        }

        binding.layoutSelectCountry.setOnClickListener { view ->
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy!!.debounceOnClick(
                    MethodHookParam.b("com/pridatra/account/ui/setup/AccountSetupBindMobilePhoneActivity", "initListener\$lambda\$8", arrayOf(view))
                )
            ) {
                return@setOnClickListener
            }

            AccountPinsRouter.selectCountryForResult(this, countryRequestCode)
        }

        // The result of this request arrives in observeViewModel, which runs updateCountry.
        getViewModel().requestCountryList()
        observeViewModel()
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The picker returns the chosen CountryBean under the "result" extra; a cancelled pick
        // leaves the selection as it was.
        if (requestCode == countryRequestCode && resultCode == RESULT_OK && data != null) {
            selectedCountry = ParcelableCompatUtils.getParcelableExtra(data, "result", CountryBean::class.java)
            updateCountryViews()
        } else if (requestCode == 999 && resultCode == RESULT_OK) {//图片验证码校验成功返回的结果
            // This is the countdown held back by the captcha branch of the get-code click.
            startCountdown()
        }
    }


    /**
     * Shown right away on start, before the timer's first tick.
     */
    private val countdownText = "60s"

    /**
     * 开始验证码倒计时
     */
    private fun startCountdown() {
        // isAgreementChecked serves as the countdown-running flag: while it is true the phone
        // watcher never re-enables the get-code button.
        getViewModel().isAgreementChecked = true
        // 60500 ms in 1000 ms ticks: the first tick sees about 60500 left, 60500 / 1000 = 60, so
        // the label starts at "60s" and counts down to about "1s" before onFinish.
        countDownTimer = object : CountDownTimer(60500, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                binding.tvGetCode.apply {
                    isEnabled = false
                    setTextColor(ContextCompat.getColor(binding.root.context, R.color.C1))
                    text = "${millisUntilFinished / 1000}s"
                }
            }

            override fun onFinish() {
                getViewModel().isAgreementChecked = false
                binding.tvGetCode.apply {
                    setTextColor(ContextCompat.getColor(binding.root.context, R.color.X1))
                    // Same rule as the phone watcher: verifyCodeLength holds the phone length, so
                    // the button comes back only for 5 or more characters.
                    isEnabled = !getViewModel().isAgreementChecked && getViewModel().verifyCodeLength >= 5
                    text = getString(hb.hwsj.module_str.R.string.Eg)
                }
            }
        }.also { countDownTimer = it }.start()
        // Disables the button at once so it cannot be tapped again before the first tick arrives.
        binding.tvGetCode.apply {
            isEnabled = false
            setTextColor(ContextCompat.getColor(binding.root.context, R.color.C1))
            text = countdownText
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a 50 ms delay through delayLaunch on lifecycleScope, the country is matched again
        // against the new configuration's locale.
        lifecycleScope.delayLaunch(delayMillis = 50) {
            updateCountry(configuration = newConfig)
        }
    }

    private fun updateCountry(configuration: Configuration? = null) {
        // The first item whose ISO2 code equals the locale country, both in lower case, becomes
        // selected and ends the loop, replacing any earlier pick; with no list or no match the
        // selection stays. Example: locale "DE" becomes "de" and matches an item with "de".
        countryList?.forEach { item ->
            val countryIso2Code = if (configuration != null) {
                LocaleUtil.getCountryByConfiguration(configuration).lowercase()
            } else LocaleUtil.getCountry2(this)?.lowercase()
            val newCountryISO2Code = item.countryIso2Code?.lowercase()
            if (TextUtils.equals(countryIso2Code, newCountryISO2Code)) {
                this.selectedCountry = item
                updateCountryViews()
                return
            }
        }
    }

    private fun updateCountryViews() {
        // No country: the flag views are hidden and the placeholder code is shown.
        if (selectedCountry == null) {
            binding.ivCountryContainer.visibility = View.GONE
            binding.ivCountry.visibility = View.GONE
            binding.tvCountryCode.apply {
                text = placeholderCode
                setTextColor(ContextCompat.getColor(binding.root.context, R.color.C1))
            }
        } else {
            binding.ivCountryContainer.visibility = View.VISIBLE
            binding.ivCountry.visibility = View.VISIBLE
            // The flag URL is the common public base URL followed by countryLogo.
            binding.ivCountry.loadImage(ChatHostHelper.getCommonPublicUrl2() + selectedCountry?.countryLogo)
            binding.tvCountryCode.apply {
                // A countryCode of "86" shows as "+86".
                text = "+" + (selectedCountry?.countryCode ?: "")
                setTextColor(ContextCompat.getColor(binding.root.context, R.color.z1))
            }
        }

    }

    /**
     * Set when the object is built, so it is ready before initView reads it in updateCountryViews.
     */
    private val placeholderCode = "+999"

    private fun observeViewModel() {
        // 观察提交按钮状态
        getViewModel().submitEnabled.observe(this) { isEnabled ->
            binding.btnSubmit.isEnabled = isEnabled
        }

        // 观察国家列表
        getViewModel().countryListResult.observe(this) { result ->
            if (result.isSuccess) {
                // Failed results are ignored, so countryList keeps its earlier value.
                countryList = result.getOrNull()
                updateCountry()
            }
        }
    }


    private fun initListeners() {
        // 手机号输入监听
        binding.editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The phone length is stored in verifyCodeLength; with no countdown running, 4
                // characters keep the button disabled and 5 enable it.
                val length = s?.length ?: 0
                getViewModel().verifyCodeLength = length
                binding.tvGetCode.isEnabled = !getViewModel().isAgreementChecked && length >= 5
            }
        })

        // 验证码输入监听
        binding.editCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                // The code length is stored on the view model as phoneLength; nothing in this
                // activity reacts to it.
                getViewModel().phoneLength = length
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so they no longer touch the views of a destroyed activity.
        countDownTimer?.cancel()
    }
}
