/*
 * Bottom sheet dialog shown during an RTC call with three rows: beautify settings, a toggle for
 * the local video state, and opening a personal page. newInstance places it 92 dp above the bottom
 * with no dim and stores whether beautify may be offered. The caller then passes channel info,
 * direction and view model through setup before the views are built. initViews uses that state to
 * decide which rows are visible and wires each row to a debounced click that acts and then
 * dismisses. onViewCreated sets the toggle's icon and label from whether a call has started.
 */
package com.pridatra.call.ui.calling.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.utils.FloatPermissionManager
import com.hb.lib.base.utils.TimoToast
import com.pridatra.call.agora.CallRtcViewModel
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcFactory
import com.pridatra.call.databinding.CallDialogMoreBinding
import com.pridatra.call.ui.match.activity.CallMaleMatchActivity
import com.pridatra.mine.api.router.MinePinsRouter
import com.sunyuan.debounce.lib.MethodHookParam
import com.veltavio.beauty.widget.BeautifySettingView
import hb.drawable.shape.extend.setShapeBackground
import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.utils.SizeUtils
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * setup must be called before the views are initialized. Until then channelInfo and viewModel are
 * null, the close-person and beautify rows stay hidden, and openMinePage opens no page.
 */
class CallRtcMoreDialog : XDialogFragment() {

    /**
     * Inflated on first access; createContentView and initViews both read it, so they share one
     * view tree.
     */
    private val binding: CallDialogMoreBinding by lazy {
        CallDialogMoreBinding.inflate(layoutInflater)
    }

    private var viewModel: CallRtcViewModel? = null
    private var channelInfo: CallChannelInfo? = null
    private var outgoing: Boolean = false
    /**
     * Cached after the first showBeautifyWindow, so later calls on the same instance show this
     * popup again instead of building another.
     */
    private var beautifyView: BeautifySettingView? = null

    /**
     * Evaluated on the first close-person click and then cached, including a null result. A view
     * model set after that point is not picked up.
     */
    private val videoLayoutLazy = lazy {
        viewModel?.activityProvider?.getVideoStackLayout()
    }

    companion object {
        private const val KEY_SHOW_BEAUTIFY = "isShowBeautify"

        /**
         * Lives in the companion, so every instance of this dialog shares one proxy and it
         * outlives each dialog; it is created on the first click.
         */
        private var clickProxy: ClickMethodProxy? = null

        fun newInstance(isShowBeautify: Boolean): CallRtcMoreDialog {
            val dialog = CallRtcMoreDialog()
            dialog.setConfig(XDialogFragment.ConfigStyle.BOTTOM.createConfig().apply {
                setOffsetX(0)
                setOffsetY((SizeUtils.dpToPx(92f)))
                setDimBehind(false)
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            })
            val bundle = Bundle()
            bundle.putBoolean(KEY_SHOW_BEAUTIFY, isShowBeautify)
            dialog.setArguments(bundle)
            return dialog
        }
    }

    /**
     * Returns true when the click on this view falls into the debounce interval and must be ignored.
     */
    private fun View.debounceOnClick(lambdaName: String): Boolean {
        if (clickProxy == null) {
            clickProxy = ClickMethodProxy()
        }
        // The class path and the lambda name together form the key, and each row passes a
        // different name.
        val param = MethodHookParam.b(
            "com/pridatra/call/ui/calling/dialog/CallRtcMoreDialog",
            lambdaName,
            arrayOf<Any>(this)
        )
        return clickProxy!!.isFastClick(param)
    }

    override fun onParseArguments(argumentBundle: Bundle) {

    }

    override fun onInitData(bundle: Bundle?) {

    }

    override fun initViews(view: View?) {
        binding.root.setShapeBackground(
            topLeftRadius = 16.dp,
            topRightRadius = 16.dp,
            solidColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.bg_dialog),
        )
        // Shown only for a video call whose deduction flag is exactly false; a null channelInfo
        // makes both checks fail and hides the row.
        binding.clClosePerson.setVisibility(
            if (channelInfo?.deduction == false && channelInfo?.isVideo == true) View.VISIBLE else View.GONE
        )
        binding.clBeautify.setVisibility(if (isBeautifyEnabled()) View.VISIBLE else View.GONE)
        binding.clBeautify.setOnClickListener {
            if (it.debounceOnClick("initViews\$lambda\$3")) return@setOnClickListener

            // The popup is requested only while the host activity is active; dismiss runs in
            // either case, after the request.
            activity?.runIfActivityActive {
                showBeautifyWindow()
            }
            dismiss()
        }
        binding.clClosePerson.setOnClickListener {
            if (it.debounceOnClick("initViews\$lambda\$4")) return@setOnClickListener
            // isCallStarted is read at click time, and the same value drives both updateVideoState
            // and which toast is shown.
            val isClose = RtcFactory.isCallStarted()
            // When the layout is null the update is skipped, but the toast is still shown.
            videoLayoutLazy.value?.updateVideoState(isClose)
            if (isClose) {
                TimoToast.show(R.string.call_toast_state_on)
            } else {
                TimoToast.show(R.string.call_toast_state_off)
            }
            dismiss()
        }
        binding.clPersonPage.setOnClickListener {
            if (it.debounceOnClick("initViews\$lambda\$7")) return@setOnClickListener
            activity.runIfActivityActive {
                if (FloatPermissionManager.hasFloatPermission(it)) {
                    /*跳个人主页的时候要干掉匹配页 以及当前存在的个人主页*/
                    ActivityUtils.d(CallMaleMatchActivity::class.java)
                    ActivityUtils.d(MinePinsRouter.getMineService().getPersonPageActivityClass())

                    // If the call view model or its activity provider is null, the safe-call chain
                    // skips checkPermission, so no page opens on this path.
                    RtcCallingWindowContainer.getCallViewModel()?.activityProvider?.checkPermission(true){
                        openMinePage()
                    }
                } else {
                    // Without float permission the page opens directly, with no permission check
                    // first.
                    openMinePage()
                }
            }
            dismiss()
        }
    }

    override fun createContentView(): Any {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The icon is selected when no call has started, so false gives a selected icon and the
        // off label.
        val isOpen = RtcFactory.isCallStarted()
        binding.ivClosePerson.setSelected(!isOpen)
        binding.tvClosePerson.setText(
            if (isOpen) {
                binding.root.resources.getString(R.string.call_label_state_on)
            } else {
                binding.root.resources.getString(R.string.call_label_state_off)
            },
        )
    }

    fun openMinePage() {
        MinePinsRouter.startPersonPage(channelInfo?.callUuid ?: "", 10000)
    }

    /**
     * 打开美颜功能的条件,
     * 1 必须是视频通话
     * 2 支持显示
     */
    private fun isBeautifyEnabled(): Boolean {
        // A missing argument counts as false, and a null channelInfo also makes the result false.
        return arguments?.getBoolean(KEY_SHOW_BEAUTIFY, false) == true && channelInfo?.isVideo == true
    }

    fun setup(callChannelInfo: CallChannelInfo, isOutgoing: Boolean, baseViewModel: CallRtcViewModel) {
        this.viewModel = baseViewModel;
        this.channelInfo = callChannelInfo
        this.outgoing = isOutgoing;
    }

    /**
     * Takes the camera render and activity from the global call container rather than this
     * dialog's viewModel. If either is missing it returns without showing anything.
     */
    fun showBeautifyWindow() {
        val cameraRender = RtcCallingWindowContainer.getCallViewModel()
            ?.activityProvider?.getVideoStackLayout()
            ?.videoStackLayoutUtil?.cameraRender
            ?: return

        val activity = RtcCallingWindowContainer.getCallActivity()
            ?: return

        // The popup is anchored to the bottom of the activity's decor view with no offset.
        activity.window?.decorView?.let {
            if (beautifyView == null) {
                val view = BeautifySettingView(
                    it.context,
                    cameraRender.beautifySettingView
                )
                // Both tab frames are resized to 60 by 58 dp and the params are reassigned so the
                // new size applies. The default tab is clicked before the first show, so the popup
                // opens on it.
                with(view.contentView.findViewById<FrameLayout>(com.pridatra.beautify.R.id.fl_default_tab)!!) {
                    layoutParams = layoutParams.apply {
                        width = SizeUtils.dpToPx(60f)
                        height = SizeUtils.dpToPx(58f)
                    }
                }
                with(view.contentView.findViewById<FrameLayout>(com.pridatra.beautify.R.id.fl_other_tab)!!) {
                    layoutParams = layoutParams.apply {
                        width = SizeUtils.dpToPx(60f)
                        height = SizeUtils.dpToPx(58f)
                    }
                }
                view.onClick(
                    view.contentView.findViewById(com.pridatra.beautify.R.id.fl_default_tab)!!
                )
                view.showAtLocation(it, Gravity.BOTTOM, 0, 0)
                beautifyView = view
            } else {
                // The cached popup reuses the beautify settings it was built with; a camera render
                // that changed since then is not picked up.
                beautifyView!!.showAtLocation(it, Gravity.BOTTOM, 0, 0)
            }
        }

    }
}
