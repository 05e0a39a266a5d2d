package com.pridatra.mine.ui.realcertification.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.AliAuthorizeBean
import com.hb.lib.base.bean.EventWithdrawBean
import com.hb.lib.base.extension.dp
import com.hb.lib.base.feature.service.HbAliveImpl
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.realcertification.vm.MineRealCertificationViewModel
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import hb.hwsj.module_str.R as StrR

/**
 * The real-person certification guide (MinePinsRouter.openRealCertificationGuide, the
 * "livenessCertification" link, the "certification" link's avatar check): the account's
 * certification state and the button that runs the liveness check of type
 * [MinePinsRouter.KEY_REAL_CERTIFICATION_TYPE]. Once the server has the passed check the page
 * answers the H5 caller's callback ([KEY_H5_CALLBACK_ID], through the web bridge's EventWithdrawBean)
 * and closes with RESULT_OK.
 */
class RealCertificationGuideActivity : ChatMVVMActivity<MineRealCertificationViewModel>() {

    private lateinit var state: TextView

    override fun createContentView(): Any {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        state = TextView(this)
        state.setPadding(dp(16), dp(16), dp(16), dp(16))
        root.addView(state)
        root.addView(TextView(this).apply {
            setText(StrR.string.mine_real_cert_verify)
            setPadding(dp(16), dp(14), dp(16), dp(14))
            setOnClickListener {
                val type = intent.getIntExtra(MinePinsRouter.KEY_REAL_CERTIFICATION_TYPE, MinePinsRouter.NUMBER_1)
                HbAliveImpl().launchHbAlive(this@RealCertificationGuideActivity, type)
            }
        })
        return root
    }

    override fun isRegisterEventBus(): Boolean = true

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.mine_real_cert_title).setShowBack(true)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        lifecycleScope.launch {
            viewModel.certStateFlow.collect { cert ->
                cert ?: return@collect
                state.setText(if (cert.isValid()) StrR.string.mine_real_cert_valid else StrR.string.mine_real_cert_not_valid)
            }
        }
        viewModel.requestRealCertStateInfo()
    }

    /** HbAliveImpl posts this once the server has accepted the passed check. */
    fun onEventMainThread(event: AliAuthorizeBean) {
        val callbackId = intent.getStringExtra(KEY_H5_CALLBACK_ID)
        if (!callbackId.isNullOrEmpty()) XEventBus.post(EventWithdrawBean(callbackId, "true"))
        setResult(RESULT_OK, Intent().putExtra(KEY_H5_CALLBACK_ID, callbackId))
        finish()
    }

    companion object {
        /** The H5 page's callback (MinePinsRouter.startRealCertificationForH5, the goRealCertPage bridge call). */
        const val KEY_H5_CALLBACK_ID = "real_cert_callback_id"
    }
}
