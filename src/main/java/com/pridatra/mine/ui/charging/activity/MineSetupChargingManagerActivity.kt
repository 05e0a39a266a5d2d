/*
 * Shows and edits the user's charging settings for messages, voice calls and video calls. The view
 * model's chargeData feeds bindChargeData, which sets the price labels, the visibility and
 * selection of the two switches and the mask section, and keeps the bean in chargeBean for the
 * price dialogs. A price row click opens MineChargePriceManagerDialog. The entered value returns
 * through onUserInputPrice, may pass an over-maximum confirmation, and reaches updatePrice and the
 * view model. Switch clicks pass a chain of guards before toggling through the view model, with
 * voiceBusy or videoBusy held while a toggle is pending.
 */
package com.pridatra.mine.ui.charging.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.dialog.SheetDialog
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.extension.isContextValid
import com.hb.lib.base.extension.resString
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.XPermissionsHelper
import com.pridatra.call.api.dialog.StickerListDialog
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.api.track.MineTrackUtils
import com.pridatra.mine.bean.MineSetupChargeManagerBean
import com.pridatra.mine.databinding.MineSetupChargingDetailsActivityBinding
import com.pridatra.mine.ui.charging.dialog.MineChargePriceManagerDialog
import com.pridatra.mine.ui.charging.dialog.MineChargePriceOutMaxTipsDialog
import com.pridatra.mine.ui.charging.vm.MineSetupChargingManagerViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.SpanUtils
import hb.xstyle.xdialog.XDialogUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 计费管理
 */
class MineSetupChargingManagerActivity : ChatMVVMActivity<MineSetupChargingManagerViewModel>(),
    MineChargePriceManagerDialog.IUserInputPriceListener {

    /**
     * The binding is built from contentView on first access, so its first use must come after the
     * layout from getLayoutId has been set as content.
     */
    val bindingLazy = lazy {
        MineSetupChargingDetailsActivityBinding.bind(contentView)
    }

    fun getBinding(): MineSetupChargingDetailsActivityBinding = bindingLazy.value

    /**
     * Set true once a voice switch click passes every guard. It is cleared by the toggle's success
     * or error callback, or by the cancel button of the off-confirmation dialog; clicks while it
     * is true are dropped.
     */
    var voiceBusy = AtomicBoolean(false) // 语音开关的重入锁
    var videoBusy = AtomicBoolean(false) // 视频开关的重入锁

    /**
     * Last bean bound by bindChargeData. While it is null, a price row click from a real-person
     * user does nothing.
     */
    var chargeBean: MineSetupChargeManagerBean? = null

    override fun initView() {
        super.initView()
        setupToolbarRes(R.string.mine_charge_manager_title).setShowBack(true)
        initClicks()
        MineTrackUtils.trackChargeManagerShow()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        observeData()
        refreshData()
    }

    override fun getLayoutId(): Any {
        return com.pridatra.mine.R.layout.mine_setup_charging_details_activity
    }

    /** 观察数据变化 */
    fun observeData() {
        // The observer is bound to this activity's lifecycle, so bindChargeData only runs while
        // the activity is at least started.
        getViewModel().chargeData.observe(this) {
            bindChargeData(it)
        }
    }

    private fun bindChargeData(data: MineSetupChargeManagerBean?) {
        // A null value leaves every view and chargeBean unchanged.
        if (data == null) return
        // The strict comparisons make a null isRealPersonFemale hide the real-person row, the
        // available texts and both switches, because the else branches below run for null as well
        // as true.
        getBinding().realPersonView.isVisible = data.isRealPersonFemale == false
        getBinding().tvMessagePrice.text = R.string.mine_charge_message_price.formatString(context, "${data.privateMsgPrice}")
        // 语音
        getBinding().tvVoiceAvailable.isVisible = data.isRealPersonFemale == false
        if (data.isRealPersonFemale == true) {
            getBinding().switchVoiceButton.isVisible = true
            getBinding().switchVoiceButton.isEnabled = true
            // Selected only if status key is not 0 and both flags are exactly true. For example,
            // key 1 with isVoiceHost true and isEnableVoice null gives an unselected switch; a
            // null status passes the key test here because null != 0.
            getBinding().switchVoiceButton.isSelected = data.status?.key != 0 && data.isVoiceHost == true && data.isEnableVoice == true
        } else {
            getBinding().switchVoiceButton.isVisible = false
        }
        getBinding().tvVoicePrice.text = R.string.mine_charge_call_price.formatString(context, "${data.voicePrice}")
        // isInvisible keeps the label's space in the layout, so the rows do not shift when a price
        // is missing.
        getBinding().tvVoicePrice.isInvisible = data.voicePrice == null
        // 视频
        getBinding().tvVideoAvailable.isVisible = data.isRealPersonFemale == false
        if (data.isRealPersonFemale == true) {
            getBinding().switchVideoButton.isVisible = true
            getBinding().switchVideoButton.isEnabled = true
            getBinding().switchVideoButton.isSelected =
                data.status?.key != 0 && data.isVideoHost == true && data.isEnableVideo == true
        } else {
            getBinding().switchVideoButton.isVisible = false
        }
        getBinding().tvVideoPrice.text = R.string.mine_charge_call_price.formatString(context, "${data.videoPrice}")
        getBinding().tvVideoPrice.isInvisible = data.videoPrice == null
        // 开启了面具设置且内存充足时显示视频模式
        if (data.maskSettingInfo?.maskSettingIsEnabled() == true &&
            MemoryUtils.hasEnoughMemory(context)
        ) {
            getBinding().groupVideoMode.visible()
            // Inside the mask branch, the mask group additionally depends on the beautify flag,
            // while groupVideoMode shows whenever this branch runs.
            getBinding().groupVideoMask.isVisible = CallPinsRouter.isMatchGuideShown().isShowBeautify

            // 面具类型文案
            val isCallMaskType = data.maskSettingInfo?.isCallMaskType() == true
            // The call mask type passes true for both applyMaskMode arguments, and the normal type
            // passes only false, the same values the sheet actions in showSheetDialog use.
            if (isCallMaskType) {
                getBinding().tvMaskType.setText(R.string.mine_mask_type_call)
                StickerListDialog.applyMaskMode(true, true)
            } else {
                getBinding().tvMaskType.setText(R.string.mine_mask_type_normal)
                StickerListDialog.applyMaskMode(false)
            }
        } else {
            getBinding().groupVideoMode.gone()
            getBinding().groupVideoMask.gone()
        }
        // Stored after all views are updated. The price dialogs read this copy, while the switch
        // guards read chargeData.value directly.
        chargeBean = data
    }

    private fun initClicks() {
        // 真人认证
        getBinding().realPersonView.setActionListener {
            verifyCertification()
        }
        // 语音价格
        getBinding().viewVoicePrice.setOnClickListener {
            // Gated on the account bean rather than on the loaded data, so this check works even
            // before chargeData arrives.
            if (!AppAccountBean.get().isRealPerson()) {
                showRealPersonDialog()
                return@setOnClickListener
            }
            chargeBean?.let { data ->
                showPriceDialog(TYPE_VOICE_PRICE, data)
            }
        }
        // 语音开关
        getBinding().viewVoiceSwitch.setOnClickListener {
            // Disables the switch view itself. It stays disabled until bindChargeData re-enables
            // it, which only happens for a real-person female.
            if (getViewModel().chargeData.value == null) {
                // 如果价格没有初始化好不让点击
                getBinding().switchVoiceButton.isEnabled = false
                return@setOnClickListener
            }
            // 未真人认证
            if (!AppAccountBean.get().isRealPerson()) {
                showRealPersonDialog()
                return@setOnClickListener
            }
            // Blocked when the status key is 0 or missing, or when isVoiceHost is exactly false; a
            // null isVoiceHost counts as allowed. For example, key 2 with isVoiceHost null passes,
            // and a null status blocks.
            val isVoiceBlocked =
                (getViewModel().chargeData.value?.status?.key ?: 0) == 0 || !(getViewModel().chargeData.value?.isVoiceHost ?: true)
            if (isVoiceBlocked) {
                showVoiceBlockedDialog()
                return@setOnClickListener
            }
            // 防重复点击
            if (voiceBusy.get()) return@setOnClickListener
            // Taken before either path, so a second tap during the confirmation dialog or the
            // network call is ignored.
            voiceBusy.set(true) // 加锁
            // 根据开关状态判断弹不弹自定义带文字的提示框
            val switch = getBinding().switchVoiceButton
            // isSelected stands for the current on state. bindChargeData sets it, and only a
            // successful toggle flips it.
            if (switch.isSelected) {
                // 【开】→【关】需要弹窗
                showSwitchOnDialog(switch, TYPE_VOICE_SWITCH)
            } else {
                // 【关】→【开】直接切
                animateVoiceSwitch(switch)
            }
        }
        // 文字价格
        getBinding().viewMessagePrice.setOnClickListener {
            if (!AppAccountBean.get().isRealPerson()) {
                showRealPersonDialog()
                return@setOnClickListener
            }
            chargeBean?.let { data ->
                showPriceDialog(TYPE_MESSAGE_PRICE, data)
            }
        }
        // 视频开关
        getBinding().viewVideoSwitch.setOnClickListener {
            // Same guard chain as the voice switch, using videoBusy and isVideoHost.
            if (getViewModel().chargeData.value == null) {
                // 如果价格没有初始化好不让点击
                getBinding().switchVideoButton.isEnabled = false
                return@setOnClickListener
            }
            // 未真人认证
            if (!AppAccountBean.get().isRealPerson()) {
                showRealPersonDialog()
                return@setOnClickListener
            }
            val isVideoBlocked =
                (getViewModel().chargeData.value?.status?.key ?: 0) == 0 || !(getViewModel().chargeData.value?.isVideoHost ?: true)
            // Same rule as voice: a key of 0 or null blocks, and so does isVideoHost exactly
            // false. The shared blocked dialog is shown for both.
            if (isVideoBlocked) {
                showVoiceBlockedDialog()
                return@setOnClickListener
            }
            // 防重复点击
            if (videoBusy.get()) return@setOnClickListener
            videoBusy.set(true) // 加锁
            // 根据开关状态判断弹不弹自定义带文字的提示框
            val switch = getBinding().switchVideoButton
            if (switch.isSelected) {
                // 【开】→【关】需要弹窗
                showSwitchOnDialog(switch, TYPE_VIDEO_SWITCH)
            } else {
                // 【关】→【开】直接切
                animateVideoSwitch(switch)
            }
        }
        // 视频价格
        getBinding().viewVideoPrice.setOnClickListener {
            if (!AppAccountBean.get().isRealPerson()) {
                showRealPersonDialog()
                return@setOnClickListener
            }
            chargeBean?.let { data ->
                showPriceDialog(TYPE_VIDEO_PRICE, data)
            }
        }
        // 不支持美颜或内存不足时隐藏美颜设置
        if (!CallPinsRouter.isMatchGuideShown().isShowBeautify || !MemoryUtils.hasEnoughMemory(context)) {
            getBinding().viewBeautySetting.isVisible = false
            getBinding().viewBeautySettingLine.isVisible = false
            getBinding().tvBeautySetting.isVisible = false
            getBinding().ivBeautySettingArrow.isVisible = false
            getBinding().groupVideoMask.gone()
        }
        // 美颜预览
        getBinding().viewBeautySetting.setOnClickListener {
            // Preview is refused while a call is minimized or the user is in a chat room. The
            // permission request only starts after this check.
            if (CallPinsRouter.isMatchGuideShown().checkCallMinimize() || ChatRoomPinsRouter.isInChatRoom()) {
                TimoToast.show(R.string.mine_in_call_tips)
                return@setOnClickListener

            }
            // The preview screen opens only from the granted callback.
            XPermissionsHelper.requestPermission(this, {
                // 允许
                MineSetupBeautyPreviewActivity.start(this)
            })
        }
        // 面具类型选择弹窗
        getBinding().viewMaskType.setOnClickListener {
            showSheetDialog()
        }
        // 面具预览
        getBinding().viewMaskPreview.setOnClickListener {
            // Same call and chat room guard as the beauty preview.
            if (CallPinsRouter.isMatchGuideShown().checkCallMinimize() || ChatRoomPinsRouter.isInChatRoom()) {
                TimoToast.show(R.string.mine_in_call_tips)
                return@setOnClickListener
            }
            XPermissionsHelper.requestPermission(this, {
                // 允许
                MineSetupMaskPreviewActivity.start(activity)
            })
        }
    }

    /** 显示修改价格弹窗 */
    fun showPriceDialog(type: Int, data: MineSetupChargeManagerBean) {
        // The activity registers itself as the listener, so an entered price comes back to
        // onUserInputPrice.
        val dialog = MineChargePriceManagerDialog.newInstance(type, data)
        dialog.setUserInputPriceListener(this)
        // Reloads on every dismiss, whether or not a price was saved.
        dialog.setOnDismissCallback {
            refreshData() // 关闭 Dialog 后刷新数据
        }
        dialog.showDialog(supportFragmentManager.beginTransaction())
    }

    // Also reached by a price dialog that the system restored without its listener.
    override fun onUserInputPrice(type: Int, inputPrice: String, maxPrice: String) {
        // 用户价格 > 最大价格，弹窗提醒
        if (inputPrice.toLong() > maxPrice.toLong()) {
            // For example, input 120 with max 100 shows this dialog, and on confirm updatePrice
            // stores 100. Input 80 skips the dialog and goes straight through.
            val dialog = MineChargePriceOutMaxTipsDialog.newInstance()
            dialog.setOnConfirmListener { updatePrice(type, inputPrice.toLong(), maxPrice.toLong()) } // 点击确定后在上送服务器
            dialog.showDialog(supportFragmentManager.beginTransaction())
        } else {
            updatePrice(type, inputPrice.toLong(), maxPrice.toLong())
        }
    }

    /**
     * Clamps the price to maxPrice and passes the view model 1, 2 or 3 for voice, message or
     * video; an unknown type falls back to 1. On success it shows a toast, tracks the change and
     * reloads. The error callback does nothing.
     */
    fun updatePrice(type: Int, price: Long, maxPrice: Long) {
        // 如果 price > maxPrice 则设置为 maxPrice
        val finalPrice = if (price > maxPrice) maxPrice else price
        // 这里做修改价格操作
        getViewModel().modifyPrice(when (type) {
            TYPE_VOICE_PRICE -> 1
            TYPE_MESSAGE_PRICE -> 2
            TYPE_VIDEO_PRICE -> 3
            else -> 1
        }, finalPrice, {
            TimoToast.show(R.string.mine_charge_price_update_success)
            trackPriceType(type)
            refreshData()
        }, { })
    }

    // 切换语音开关
    fun animateVoiceSwitch(switch: View) {
        // The switch is flipped only on success, so the view follows the request result. Both
        // outcomes release voiceBusy, which is the only release once the toggle has started.
        getViewModel().switchVoice(
            onSuccess = {
                switch.isSelected = !switch.isSelected
                voiceBusy.set(false) // 完成后解锁
            }, onError = { voiceBusy.set(false) })
    }

    // 切换视频开关
    fun animateVideoSwitch(switch: View) {
        // Mirrors animateVoiceSwitch for video and releases videoBusy on either outcome.
        getViewModel().switchVideo(
            onSuccess = {
                switch.isSelected = !switch.isSelected
                videoBusy.set(false)
            }, onError = { videoBusy.set(false) })
    }

    /**
     * Created lazily by showSheetDialog and reused for later clicks.
     */
    var sheetDialog: SheetDialog? = null

    override fun onDestroy() {
        // Dismisses a showing sheet before the activity goes away and drops the reference, so a
        // later showSheetDialog on this instance would build a new one.
        sheetDialog?.let { if (it.isShowing) it.dismiss() }
        sheetDialog = null
        super.onDestroy()
    }

    fun showSheetDialog() {
        // Built once. Each action changes the label and the mask mode only inside updateMaskType's
        // callback, then dismisses the sheet.
        if (sheetDialog == null) {
            sheetDialog = SheetDialog.Builder(activity)
                .addTextAction(resString(R.string.mine_mask_type_call, activity)) {
                    // The view model gets 1 for the call mask type and 0 for the normal type.
                    getViewModel().updateMaskType(1) {
                        getBinding().tvMaskType.setText(R.string.mine_mask_type_call)
                        StickerListDialog.applyMaskMode(true, true)
                        sheetDialog?.dismiss()
                    }
                }
                .addTextAction(resString(R.string.mine_mask_type_normal, activity)) {
                    getViewModel().updateMaskType(0) {
                        getBinding().tvMaskType.setText(R.string.mine_mask_type_normal)
                        StickerListDialog.applyMaskMode(false)
                        sheetDialog?.dismiss()
                    }
                }
                .setDarkTheme(false)
                .create()
        }
        sheetDialog?.show()
    }

    fun refreshData(callback: ((Boolean) -> Unit)? = null) {
        // callback receives the Boolean that verifyCertification branches on. The trailing block,
        // whenever loadChargeData runs it, switches both rows to the available text with the
        // switches hidden.
        getViewModel().loadChargeData(callback) {
            // 显示可用提示，隐藏开关
            getBinding().tvVideoAvailable.isVisible = true
            getBinding().tvVoiceAvailable.isVisible = true
            getBinding().switchVideoButton.isVisible = false
            getBinding().switchVoiceButton.isVisible = false
        }
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the certification screen started in verifyCertification
        // reloads the data.
        if (requestCode == REQUEST_CODE_CERTIFICATION && resultCode == Activity.RESULT_OK) {
            refreshData()
        }
    }

    /**
     * 验证是否实名认证
     */
    fun verifyCertification() {
        // Reloads first and decides from the result. False launches certification with
        // REQUEST_CODE_CERTIFICATION so onActivityResult can reload afterwards. On true, a
        // real-person user gets a toast naming the verification kind, and anyone else gets a toast
        // only when a call is minimized.
        refreshData { callback ->
            if (!callback) {
                MinePinsRouter.getMineService().launchCertificationActivity(this, REQUEST_CODE_CERTIFICATION, "")
            } else {
                if (AppAccountBean.get().isRealPerson()) {
                    if (AppAccountBean.get().isLiveDetectionAuthType()) {
                        TimoToast.show(R.string.mine_real_person_live_verified)
                    } else {
                        TimoToast.show(R.string.mine_real_person_verified)
                    }
                } else {
                    if (CallPinsRouter.isMatchGuideShown().checkCallMinimize()) {
                        TimoToast.show(R.string.mine_call_minimize_tips)
                    }
                }
            }
        }
    }

    fun showRealPersonDialog() {
        // The body is the content text, a space, then a link text styled by the span in the link
        // color without underline. Confirming runs verifyCertification.
        XDialogUtils.createDialog(
            this,
            getString(R.string.mine_real_person_title),
            SpanUtils()
                .append(
                    if (AppAccountBean.get().isLiveDetectionAuthType()) {
                        getString(R.string.mine_real_person_live_content)
                    } else {
                        getString(R.string.mine_real_person_content)
                    }
                )
                .append(" ")
                .append(getString(R.string.mine_real_person_link))
                .setClickSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = ContextCompat.getColor(activity, hb.xstyle.R.color.xstyle_link_color)
                    }

                    override fun onClick(widget: View) {

                    }
                }).create(),
            getString(R.string.mine_real_person_confirm),
            { _, _ -> verifyCertification() },
            getString(R.string.mine_real_person_cancel),
            { _, _ -> }
        )
            .show()
    }


    /**
     * 语音和视频开关切换确认
     */
    fun showSwitchOnDialog(view: View, type: Int) {
        // Shown only when turning a switch off. Cancel releases the matching busy flag without
        // toggling; confirm starts the toggle, and its callbacks release the flag.
        XDialogUtils.createDialog(
            this,
            getString(R.string.mine_charge_tips_title),
            getString(if (type == TYPE_VOICE_SWITCH) R.string.mine_voice_switch_tips else R.string.mine_video_switch_tips),
            getString(R.string.mine_switch_tips_cancel),
            { _, _ ->
                when (type) {
                    TYPE_VOICE_SWITCH -> {
                        voiceBusy.set(false)
                    }

                    TYPE_VIDEO_SWITCH -> {
                        videoBusy.set(false)
                    }
                }
            },
            getString(R.string.mine_switch_tips_confirm),
            { _, _ ->
                when (type) {
                    TYPE_VOICE_SWITCH -> {
                        animateVoiceSwitch(view)
                    }

                    TYPE_VIDEO_SWITCH -> {
                        animateVideoSwitch(view)
                    }
                }
            },
        )
            .show()
    }

    /**
     * 语音和视频不可用提醒
     */
    fun showVoiceBlockedDialog() {
        // Used for both voice and video. The contact button opens customer service feedback with
        // the arguments -1L and false; the other button only closes the dialog.
        XDialogUtils.createDialog(
            this,
            getString(R.string.mine_charge_tips_title),
            getString(R.string.mine_charge_unavailable_tips),
            getString(R.string.mine_charge_unavailable_contact),
            { _, _ -> MinePinsRouter.openCustomerServiceFeedback(-1L, false) },
            getString(R.string.mine_charge_unavailable_ok),
            { _, _ -> },
        )
            .show()
    }

    /**
     * Uses the same 1, 2 and 3 codes that updatePrice sends; any other type records nothing.
     */
    fun trackPriceType(type: Int) {
        when (type) {
            TYPE_VOICE_PRICE -> MineTrackUtils.trackPriceModified(1)
            TYPE_MESSAGE_PRICE -> MineTrackUtils.trackPriceModified(2)
            TYPE_VIDEO_PRICE -> MineTrackUtils.trackPriceModified(3)
        }
    }

    companion object {
        /** 启动计费管理页 */
        fun start(context: Context) {
            // Does nothing when isContextValid rejects the context.
            if (context.isContextValid()) {
                context.startActivity(Intent(context, MineSetupChargingManagerActivity::class.java))
            }
        }

        // 语音开关
        const val TYPE_VOICE_SWITCH = 4097

        // 视频开关
        const val TYPE_VIDEO_SWITCH = 4098

        // 语音价格
        const val TYPE_VOICE_PRICE = 4099

        // 文字价格
        const val TYPE_MESSAGE_PRICE = 4100

        // 视频价格
        const val TYPE_VIDEO_PRICE = 4101

        /**
         * Matched in onActivityResult to recognize the certification screen's result.
         */
        const val REQUEST_CODE_CERTIFICATION = 100
    }
}
