/*
 * Hosts the wallet screen and places WalletDouInfoFragment, built from the rechargeCode extra,
 * into the container. It sets up the toolbar with a customer service button and a bill-records
 * button, and asks the view model for wallet info on open and on every DouRefreshEvent. A hint
 * bubble under the bill-records button is shown for three seconds on the first visit only, guarded
 * by a KV flag. The view model's feedback flow switches that same button to a "new" icon by
 * comparing reply times with a stored value. GooglePayHelper is released when the activity is
 * destroyed.
 */
package com.pridatra.wallet.ui.wallet

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.replaceFragment
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.base.utils.GoogleConnectCheckUtil
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.wallet.R
import com.pridatra.wallet.api.pay.GooglePayHelper
import com.pridatra.wallet.databinding.WalletActivityWalletBinding
import com.pridatra.wallet.databinding.WalletBillRecordsEnterLayoutBinding
import com.pridatra.wallet.event.DouRefreshEvent
import com.pridatra.wallet.ui.douinfo.WalletDouInfoFragment
import hb.kotlin_extension.gone
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchRequest
import hb.xstatic.core.view.XToolbarLayout
import kotlinx.coroutines.delay

/**
 * 钱包页面
 */
class WalletRechargeActivity : ChatMVVMActivity<WalletViewModel>() {

    /**
     * Returning true opts in to the base activity's event bus handling, which onEventMainThread
     * relies on.
     */
    override fun useEventBus() = true

    /**
     * Kept so the feedback collector in initData can swap the bill-records icon. It stays null
     * until initViews has run.
     */
    private var toolbarLayout: XToolbarLayout? = null

    companion object {
        /** 首次引导判断的 KV key（用于控制右上角账单记录气泡只提示一次） */
        const val billRecordsEnterKey = "cacheBillRecordsEnter"
    }

    private val activityBinding: WalletActivityWalletBinding by lazy {
        WalletActivityWalletBinding.bind(contentView)
    }

    /**
     * A missing extra falls back to "0", and that value is passed unchanged to the fragment.
     */
    private val rechargeCode: String by lazy {
        intent.getStringExtra("rechargeCode") ?: "0"
    }

    /**
     * Any access inflates vsBillRecordsEnter the first time. That includes the bill-records click
     * handler hiding the bubble, even on visits where it was never shown.
     */
    private val recordsBindingLazy = lazy {
        WalletBillRecordsEnterLayoutBinding.bind(activityBinding.vsBillRecordsEnter.inflate())
    }
    private val recordsBinding: WalletBillRecordsEnterLayoutBinding get() = recordsBindingLazy.value


    override fun getLayoutId(): Any = R.layout.wallet_activity_wallet

    override fun hasTitleBar() = true

    override fun initViews() {
        super.initViews()

        val right1Icon = R.drawable.wallet_ic_customer_service

        val right2Icon = R.drawable.wallet_ic_bill_records
        setupToolbarRes(hb.hwsj.module_str.R.string.str_wallet).apply {
            this.setShowDivider(false)
            this.setToolbarElevation(0f)
            setImmersive(true)
            setTitleColorRes(hb.xstyle.R.color.color_surface)
            setLeftBtnIcon(com.hb.base.R.drawable.ic_back)
            setRightBtn2Icon(right2Icon)
            setRightBtnIcon(right1Icon)

            rightBtn.setOnClickListener {
                MinePinsRouter.getMineProvider().showCustomerServiceContactDialog(5)
            }
            // Opening the records also puts back the plain icon, clearing any "new" marker, and
            // hides the bubble.
            rightBtn2.setOnClickListener {
                RouterLaunch.launch(this@WalletRechargeActivity, "m=personal&a=coinRechargeRecord")
                setRightBtn2Icon(R.drawable.wallet_ic_bill_records)
                recordsBinding.mRootLayout.gone()
            }
            // Posting defers this until the toolbar is laid out, so rightBtn2.height is measured.
            // For example, a 48px button at density 3 gives a top margin of 48 + 90 = 138px.
            rightBtn2.post {
                if (!KVCacheUtils.getBoolean(billRecordsEnterKey, false)) {
                    val layoutParams: ViewGroup.MarginLayoutParams =
                        recordsBinding.mRootLayout.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = rightBtn2.height + 30.dpToPx()
                    layoutParams.marginEnd = 20.dpToPx()
                    recordsBinding.mRootLayout.alpha = 1F
                    recordsBinding.mRootLayout.layoutParams = layoutParams
                    // The hiding delay runs in lifecycleScope, so it is tied to this activity's
                    // lifecycle.
                    lifecycleScope.launchRequest {
                        delay(3000)
                        recordsBinding.mRootLayout.gone()
                    }
                    // The flag is written at once, not after the delay, so the bubble appears at
                    // most once even if the screen closes early.
                    KVCacheUtils.putBoolean(billRecordsEnterKey, true)
                }
            }

            toolbarLayout = this
        }

        // The fragment gets the rechargeCode read from the intent.
        replaceFragment(WalletDouInfoFragment.newInstance(rechargeCode), R.id.fl_wallet_container)
    }


    override fun onDestroy() {
        // The helper is released before the base class tears down.
        GooglePayHelper.release()
        super.onDestroy()
    }

    /**
     * Each refresh event refetches wallet info, and the data reaches the screen through the view
     * model.
     */
    fun onEventMainThread(douRefreshEvent: DouRefreshEvent) {
        viewModel.requestWalletInfo()
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val trackEventBean = TrackEventBean("act_open_Wallet")
        trackEventBean.ignoreAdjustTrackPlatform()
        EventUploadUtils.uploadEvent(trackEventBean)
        // Wallet info is requested here on open, and again on every DouRefreshEvent.
        viewModel.requestWalletInfo()
        GoogleConnectCheckUtil.observeGoogleConnection(this)

        // The reply time requested here arrives through feedbackFlow, which is collected below.
        viewModel.requestFeedbackLastReplyTime()

        // Null emissions are skipped. Collection runs for as long as the lifecycle scope is
        // active.
        this@WalletRechargeActivity.lifecycleScope.safeLaunch {
            viewModel.feedbackFlow.collect {
                it?.let {
                    val lastReplyTime = KVCacheUtils.getLong("cacheFeedbackLastReplyTime", 0L)
                    // The icon shows the new marker when no reply time is stored yet or the
                    // received time is later than the stored one; the stored time then moves
                    // to it.
                    if (lastReplyTime != 0L) {
                        // The comparison is strict, so an equal time changes nothing. With 1000
                        // stored, receiving 1200 shows the marker and stores 1200. A later 1200
                        // leaves the icon as it is, even if the records were never opened.
                        if (it > lastReplyTime) {
                            toolbarLayout?.setRightBtn2Icon(R.drawable.wallet_ic_bill_records_new)
                            KVCacheUtils.putLong("cacheFeedbackLastReplyTime", it)
                        }
                    } else {
                        toolbarLayout?.setRightBtn2Icon(R.drawable.wallet_ic_bill_records_new)
                        KVCacheUtils.putLong("cacheFeedbackLastReplyTime", it)
                    }
                }
            }
        }
    }

}
