/*
 * Summarises a finished call in a centred dialog: call income, gift income and, when present, the
 * call length as mm:ss. The CallEndTalkBean travels in the fragment arguments and is read lazily
 * the first time the views are filled. The caller assigns onConfirm after newInstance, and it runs
 * when confirm is tapped, just before the dialog closes.
 */
package com.hb.lib.base.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.hb.base.R
import com.hb.base.databinding.CallEndBalanceDialogBinding
import com.hb.lib.base.bean.CallEndTalkBean
import com.hb.lib.base.extension.toSafeInt
import com.hb.lib.base.utils.ParcelableCompatUtils
import hb.utils.SpanUtils
import hb.utils.StringUtils
import hb.xstyle.xdialogfragment.XDialogFragment

class CallEndBalanceDialogFragment : XDialogFragment() {
    companion object {
        const val KEY_END_TALK_BEAN = "END_TALK_BEAN_KEY"
        fun newInstance(callEndTalkBean: CallEndTalkBean): CallEndBalanceDialogFragment {
            return CallEndBalanceDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_END_TALK_BEAN, callEndTalkBean)
                }
            }
        }
    }

    private lateinit var mBinding: CallEndBalanceDialogBinding
    override fun configureDialog(argumentBundle: Bundle) {
        val config = XDialogFragment.ConfigStyle.CENTER.createConfig()
        // Centre style with a margin of 64 passed to the config.
        config.setMargin(64)
        applyConfig(config)
    }

    private val callEndTalkBean by lazy {
        // requireArguments throws if the fragment was built without arguments, so the fragment
        // must be created through newInstance.
        ParcelableCompatUtils.getParcelable(requireArguments(), KEY_END_TALK_BEAN, CallEndTalkBean::class.java)
    }
    override fun createContentView(): Any {
        // mBinding is lateinit and is assigned here, so this must run before initViews touches it.
        mBinding = CallEndBalanceDialogBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onPrepareView(savedInstanceState: Bundle?) {
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(rootView: View?) {
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
        mBinding.tvConfirm.setOnClickListener {
            // The callback runs before dismiss; with the default empty lambda, confirm just closes
            // the dialog.
            onConfirm.invoke()
            dismiss()
        }
        // A local copy lets the lazy value be read once and smart-cast for the checks below.
        val callEndTalkBean=callEndTalkBean
        //通话收益
        mBinding.tvCallIncome.text = SpanUtils().append(StringUtils.getString(hb.hwsj.module_str.R.string.pi)).appendImage(R.drawable.j3).append(callEndTalkBean?.callIncome?:"").create()
        //礼物收益
        mBinding.tvGiftIncome.text = SpanUtils().append(StringUtils.getString(hb.hwsj.module_str.R.string.qi)).appendImage(R.drawable.j3).append(callEndTalkBean?.giftIncome?:"").create()
        //本次通话时长
        if (StringUtils.isNotBlank(callEndTalkBean?.callDuration)) {
            // The duration row keeps its layout text unless the bean has a non-blank duration.
            val duration = StringUtils.getString(hb.hwsj.module_str.R.string.Th) + " " + formatDuration(callEndTalkBean?.callDuration.toSafeInt())
            mBinding.tvDuration.text = duration
        }
    }

    fun formatDuration(intSecond: Int?): String {
        // Null, zero and negative inputs all show "00:00".
        if (intSecond == null || intSecond <= 0) {
            return "00:00"
        }
        val minutes = intSecond / 60
        val seconds = intSecond % 60
        // Minutes are not capped at 59: 75 gives "01:15" and 3725 gives "62:05".
        return (if (minutes < 10) "0$minutes" else minutes).toString() + ":" + if (seconds < 10) "0$seconds" else seconds
    }

    /**
     * Defaults to doing nothing so that confirm works even when no callback was assigned.
     */
    var onConfirm: () -> Unit = {}
}
