/*
 * Shows a centered confirmation of a task reward, displaying the points from the response bean
 * passed as a Parcelable argument. When initData runs, it posts a TribeHomeRefreshEvent with true
 * on XEventBus so that listeners can reload. Both the close icon and the confirm button only
 * dismiss the dialog.
 */
package com.pridatra.tribe.ui.home.dialog

import android.os.Bundle
import android.view.View

import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.tribe.api.event.TribeHomeRefreshEvent
import com.pridatra.tribe.bean.TribeTaskRewardResponseBean
import com.pridatra.tribe.databinding.TribeDialogTaskRewardSuccessLayoutBinding

import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment

class TribeTaskRewardSuccessDialog : XDialogFragment() {
    companion object{

        const val ARG_DATA = "data"

        fun newInstance(info: TribeTaskRewardResponseBean): TribeTaskRewardSuccessDialog {
            return TribeTaskRewardSuccessDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_DATA,info)
                }
            }
        }

    }


    /**
     * The value is read lazily and is null when there are no arguments or when they do not hold
     * the bean.
     */
    val rewardInfo by lazy {
        arguments?.let {
            ParcelableCompatUtils.getParcelable(it,ARG_DATA, TribeTaskRewardResponseBean::class.java)
        }
    }

    private lateinit var mBinding: TribeDialogTaskRewardSuccessLayoutBinding

    override fun getContentView(): Any {
        mBinding = TribeDialogTaskRewardSuccessLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData(bundle: Bundle?) {
        // The refresh event is posted whichever button later closes the dialog.
        XEventBus.post(TribeHomeRefreshEvent(true))
    }

    override fun initConfig(argumentBundle: Bundle) {
        val style = ConfigStyle.CENTER.createConfig().apply {
            setMargin(64)
        }
        setConfig(style)
    }

    override fun initViews(view: View?) {
        // The points get a plus sign in front, so 30 points shows as +30.
        mBinding.mTvPoints.text = "+${rewardInfo?.points}"
        mBinding.mIvClose.setOnClickListener {
            dismiss()
        }
        mBinding.mBtnConfirm.setOnClickListener {
            dismiss()
        }
    }

}
