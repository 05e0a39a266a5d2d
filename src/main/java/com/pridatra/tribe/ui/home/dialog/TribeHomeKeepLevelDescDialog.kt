/*
 * Shows a centered dialog that describes keeping a tribe level. Tapping the background opens the
 * tribe level web page for the uuid given to newInstance and then closes the dialog, while the
 * close icon only dismisses it. The uuid travels in the fragment arguments, so the dialog can read
 * it again after it is recreated.
 */
package com.pridatra.tribe.ui.home.dialog

import android.os.Bundle
import android.view.View

import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.extension.getStringInContext
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.tribe.databinding.TribeDialogKeepLevelDescLayoutBinding

import hb.common.widget.webview.ChatXWeb
import hb.hwsj.module_str.R
import hb.xstyle.xdialogfragment.XDialogFragment

class TribeHomeKeepLevelDescDialog : XDialogFragment() {
    companion object {

        const val ARG_TRIBE_UUID = "tribe_uuid"

        fun newInstance(tribeUuid: String?): TribeHomeKeepLevelDescDialog {
            return TribeHomeKeepLevelDescDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TRIBE_UUID, tribeUuid)
                }
            }
        }

    }

    /**
     * This is read once on first use and is null when there are no arguments or no uuid was
     * stored.
     */
    val tribeUuid by lazy {
        arguments?.getString(ARG_TRIBE_UUID)
    }


    private lateinit var mBinding: TribeDialogKeepLevelDescLayoutBinding

    override fun getContentView(): Any {
        mBinding = TribeDialogKeepLevelDescLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initConfig(argumentBundle: Bundle) {
        // The dialog is centered with no margin, and the content behind it is dimmed to 60
        // percent.
        val style = ConfigStyle.CENTER.createConfig().apply {
            setMargin(0)
            setDimAmount(0.6f)
        }
        setConfig(style)
    }

    override fun initViews(view: View?) {
        // Both images are flipped in right-to-left layouts so that they match the tilt chosen
        // below.
        LayoutDirectionUtil.mirrorForRtl(mBinding.mIvNotice)
        LayoutDirectionUtil.mirrorForRtl(mBinding.mIvBg)
        // Tilt the description text according to the layout direction
        if (LayoutDirectionUtil.isRtl()) {
            mBinding.mTvDesc.setRotation(8f)
        }else{
            mBinding.mTvDesc.setRotation(-8f)
        }
        mBinding.mIvClose.setOnClickListener {
            dismiss()
        }
        mBinding.mIvBg.setOnClickListener {
            val uuid = tribeUuid
            // A null or blank uuid makes the background tap do nothing, and the dialog stays open.
            if (!uuid.isNullOrBlank()) {
                val url = UrlH5.getTribeLevelUrl(uuid)
                ChatXWeb.openActivity(mBinding.root.context, url, "", true)
                dismiss()
            }
        }
        // The description is two string resources, each resolved through the fragment's context
        // and shown on separate lines.
        mBinding.mTvDesc.text = "${getStringInContext(R.string.W40,context)}\n${getStringInContext(R.string.X40,context)}"
    }

}
