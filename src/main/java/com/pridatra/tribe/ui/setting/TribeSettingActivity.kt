/*
 * Runs the settings screen for one tribe: an Activity that takes the tribe id from its launching
 * intent, hands it to TribeSettingViewModel and redraws itself from each TribeSettingBean posted
 * on tribeSettingLiveData. Nearly every row first asks the view model's canPerformAction with a
 * numeric code, then opens another screen or dialog, calls a view-model request, or shows a toast.
 * Chosen images go through MediaSelector and sometimes a crop screen, whose result comes back in
 * onActivityResult before reaching the view model's upload calls. Settings are fetched again on
 * every onResume, and coolingJob, shared by initInfo and onDestroy, counts down a disband cooling
 * period and then closes the screen.
 */
package com.pridatra.tribe.ui.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.*
import com.hb.lib.base.imgselector.MediaSelector
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.TimoToast
import com.pridatra.message.api.event.TribeApplyChangeEvent
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.tribe.api.bean.TribeTaillightInfoBean
import com.pridatra.tribe.api.event.TribeDismissEvent
import com.pridatra.tribe.bean.TribeDisbandCheckInfoBean
import com.pridatra.tribe.bean.TribeSettingBean
import com.pridatra.tribe.databinding.TribeActivitySettingLayoutBinding
import com.pridatra.tribe.dialog.TribeBackgroundSettingDialog
import com.pridatra.tribe.dialog.TribeTaillightEditDialog
import com.pridatra.tribe.event.TribeInfoUpdateEvent
import com.pridatra.tribe.ui.setting.vm.TribeSettingViewModel
import hb.common.helper.ServerTime
import hb.drawable.shape.extend.*
import hb.hwsj.module_str.R
import hb.kotlin_extension.*
import hb.utils.FileUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialog.XDialog
import java.io.File
import kotlinx.coroutines.Job

class TribeSettingActivity : ChatMVVMActivity<TribeSettingViewModel>() {

    /**
     * Binds to the base class's rootView on first access, so no handler or observer here may read
     * binding before that view exists.
     */
    val binding by lazy { TribeActivitySettingLayoutBinding.bind(rootView) }
    /**
     * Reads TRIBE_ID only once; a null intent or a missing extra gives 0, and that 0 is the id
     * every request on this screen then sends.
     */
    private val tribeId by lazy { intent?.getLongExtra("TRIBE_ID", 0L) ?: 0L }
    /**
     * Holds the running disband countdown; initInfo cancels and replaces it for each new bean and
     * onDestroy cancels it, so at most one countdown writes to the dismiss button.
     */
    private var coolingJob: Job? = null
    /**
     * Stays true only until the first onResume, so getTribeSetting receives true exactly once and
     * false on every later resume.
     */
    private var firstResume = true

    companion object {

        /**
         * The two request codes go to the crop screen and are matched again in onActivityResult,
         * so they must stay distinct.
         */
        const val REQUEST_COVER = 108
        const val REQUEST_HOME_BACKGROUND = 109

        /**
         * Writes tribeId under the same "TRIBE_ID" key the tribeId property reads; renaming only
         * one side makes the screen fall back to id 0.
         */
        fun start(context: Context, tribeId: Long) {
            val intent = Intent(context, TribeSettingActivity::class.java).apply {
                putExtra("TRIBE_ID", tribeId)
            }
            context.startActivity(intent)
        }

    }


    /**
     * Each handler reads tribeSettingLiveData.value at tap time, so a tap before the first bean
     * arrives sees null names, notices and intros and 0 for every remaining count.
     */
    fun initClickListener() {
        binding.layoutCover.setOnClickListener {
            if (!getViewModel().canPerformAction(0)) {
                TimoToast.showText(resString(R.string.s6))
                return@setOnClickListener
            }
            // While tvCheckStatus is shown (initInfo shows it when bean.isReviewing is true), a
            // cover tap that passed the permission check silently does nothing.
            if (binding.tvCheckStatus.visibility == View.VISIBLE) {
                return@setOnClickListener
            }
            pickAvatar()
        }

        binding.layoutName.setOnClickListener {
            if (!getViewModel().canPerformAction(1)) {
                TimoToast.showRes(R.string.s6)
                return@setOnClickListener
            }
            val current = getViewModel().tribeSettingLiveData.value
            TribeSettingEditNameActivity.start(
                this, tribeId, current?.name
            )
        }

        binding.layoutTribeTag.setOnClickListener {
            if (!getViewModel().canPerformAction(2)) {
                TimoToast.showRes(R.string.s6)
                return@setOnClickListener
            }
            val current = getViewModel().tribeSettingLiveData.value
            // Sends -1 when canEditTaillight is true, otherwise tailLightUpdateRemain or 0; for
            // example, canEditTaillight false with a remain of 2 passes 2 to the dialog.
            val remainingTimes = if (current?.canEditTaillight == true) {
                -1
            } else {
                getViewModel().tribeSettingLiveData.value?.tailLightUpdateRemain ?: 0
            }
            val currentTaillight = getViewModel().tribeSettingLiveData.value?.tribeInfo?.taillight
            val dialog = TribeTaillightEditDialog.newInstance(
                currentTaillight, remainingTimes
            ).apply {
                // The dialog only hands back the new value; the save call pairs it with this
                // screen's tribeId.
                setSaveListener { newTaillight ->
                    getViewModel().updateTribeNameplate(tribeId, newTaillight)
                }
            }
            dialog.showDialog(supportFragmentManager.beginTransaction())
        }

        // This row never shows a toast: code 3 decides between the editor and
        // TribeNoticePreviewActivity, and both receive the current notice.
        binding.tvFamilyNotice.setOnClickListener {
            val canEdit = getViewModel().canPerformAction(3)
            if (canEdit) {
                val current = getViewModel().tribeSettingLiveData.value
                TribeSettingEditNoticeActivity.startForNotice(
                    this, tribeId, current?.notice
                )
            } else {
                val current = getViewModel().tribeSettingLiveData.value
                TribeNoticePreviewActivity.startForNotice(
                    this, current?.notice
                )
            }
        }

        // Mirrors the notice row for the intro text, but is gated by code 15.
        binding.tvFamilyIntro.setOnClickListener {
            val canEdit = getViewModel().canPerformAction(15)
            if (canEdit) {
                val current = getViewModel().tribeSettingLiveData.value
                TribeSettingEditNoticeActivity.startForIntro(
                    this, tribeId, current?.intro
                )
            } else {
                val current = getViewModel().tribeSettingLiveData.value
                TribeNoticePreviewActivity.startForIntro(this, current?.intro)
            }
        }

        binding.tvFamilySill.setOnClickListener {
            if (getViewModel().canPerformAction(4)) {
                TribeSettingThresholdActivity.start(this, tribeId)
            } else {
                TimoToast.showRes(R.string.s6)
            }
        }

        binding.tvFamilyCheck.setOnClickListener {
            if (getViewModel().canPerformAction(5)) {
                TribeSettingReviewNewActivity.start(this, tribeId)
            } else {
                TimoToast.showRes(R.string.s6)
            }
        }

        binding.tvFamilyAppoint.setOnClickListener {
            if (getViewModel().canPerformAction(6)) {
                TribeSettingAppointActivity.start(this, tribeId)
            } else {
                TimoToast.showRes(R.string.s6)
            }
        }

        binding.tvFamilyBan.setOnClickListener {
            if (getViewModel().canPerformAction(7)) {
                TribeSuspendedActivity.start(this, tribeId)
            } else {
                TimoToast.showRes(R.string.s6)
            }
        }

        // Report opens without a permission check; initInfo shows this row only when code 8 is not
        // allowed.
        binding.tvFamilyReport.setOnClickListener {
            MinePinsRouter.openTribeReport(tribeId.toString())
        }

        // A checkApply of 0 or null picks the first title and message and requests 1; any other
        // value picks the second pair, yet newStatus is 0 only when checkApply is exactly 1, so a
        // value of 2 shows the second strings and requests 1.
        binding.tvFamilyOpenCheck.setOnClickListener {
            val checkApply = getViewModel().tribeSettingLiveData.value?.checkApply ?: 0
            val title = getString(if (checkApply == 0) R.string.iv else R.string.fv)
            val msg = getString(if (checkApply == 0) R.string.t5 else R.string.u5)
            val newStatus = if (checkApply != 1) 1 else 0
            showCheckApplyDialog(title, msg, newStatus)
        }

        // Without permission the tap does nothing and shows no toast; quitVerify's answer arrives
        // on quitVerifyLiveData and is handled by leaveTribe.
        binding.btnFamilyExit.setOnClickListener {
            if (getViewModel().canPerformAction(12)) {
                getViewModel().quitVerify()
            }
        }

        // Starts a pre-check only; its result comes back on disbandCheckLiveData, which initData
        // observes and passes to showDisbandCheck.
        binding.btnFamilyDismiss.setOnClickListener {
            if (getViewModel().canPerformAction(11)) {
                getViewModel().checkTribeDisbandBeforeAction(tribeId)
            }
        }

        // The numbers 13 and 14 serve as both the permission code and the background type passed
        // along to the dialog and the uploads.
        binding.tvChatBackground.setOnClickListener {
            val remain = getViewModel().tribeSettingLiveData.value?.chatBackgroundUpdateRemain ?: 0
            showBackgroundDialog(13, remain)
        }

        binding.tvHomeBackground.setOnClickListener {
            val remain = getViewModel().tribeSettingLiveData.value?.backgroundUpdateRemain ?: 0
            showBackgroundDialog(14, remain)
        }
    }


    /**
     * The apply setting is requested only from the positive button; cancelling or dismissing the
     * dialog sends nothing.
     */
    fun showCheckApplyDialog(title: String, msg: String, newStatus: Int) {
        XDialog.builder(this).setTitle(title).setMessage(msg).setCancelable(true).setPositiveButton(R.string.MG) { d, _ ->
            d.dismiss()
            getViewModel().requestApplySetting(tribeId, newStatus)
        }.setNegativeButton(R.string.LE) { d, _ ->
            d.dismiss()
        }.create().show()
    }


    /**
     * Option 0 starts media picking for this type; option 1 calls requestEditBackground with an
     * empty string and no file; any other option is ignored.
     */
    fun showBackgroundDialog(type: Int, times: Int) {
        if (!getViewModel().canPerformAction(type)) {
            TimoToast.showRes(R.string.s6)
            return
        }

        val dialog = TribeBackgroundSettingDialog.newInstance(type, times)
        dialog.setItemClickListener { option ->
            when (option) {
                0 -> pickMedia(type)
                1 -> getViewModel().requestEditBackground(type, "")
            }
        }
        dialog.showDialog(supportFragmentManager.beginTransaction())
    }


    /**
     * The available style uses color v1 text on drawable x2; the unavailable style switches to
     * white text on a fully rounded shape filled with v1.
     */
    fun setDismissButtonStyle(available: Boolean) {
        if (available) {
            binding.btnFamilyDismiss.setTextColor(resColor(hb.xstyle.R.color.v1, getActivityContext()))
            binding.btnFamilyDismiss.setBackgroundDrawable(resDrawable(com.hb.base.R.drawable.x2, getActivityContext()))
        } else {
            binding.btnFamilyDismiss.setTextColor(Color.WHITE)
            binding.btnFamilyDismiss.setShapeBackground(
                radius = dp(100),
                solidColor = resColor(hb.xstyle.R.color.v1, getActivityContext())
            )
        }
    }


    override fun initViews() {
        super.initViews()
        // The view model needs tribeId before any observer or request below runs.
        getViewModel().tribeId = tribeId
        setToolbarTitle(contextString(R.string.W6, this@TribeSettingActivity)).setShowBack(true)
        initClickListener()
        // initInfo runs for every posted bean, so it sets each field again rather than relying on
        // earlier state.
        getViewModel().tribeSettingLiveData.observe(this, ::initInfo)
        getViewModel().quitVerifyLiveData.observe(this, ::leaveTribe)
    }


    fun setTaillight(bean: TribeTaillightInfoBean) {
        // A fixed 1000 is passed with false to bindData for every taillight shown here.
        val duration = 1000
        binding.tribeTagView.bindData(bean, duration, false)
    }


    /**
     * Rebuilds the screen from one bean: field values, permission-based drawables and visibility,
     * the taillight, and the dismiss button state, including its countdown.
     */
    fun initInfo(bean: TribeSettingBean) {
        binding.tvCheckStatus.visibility = if (bean.isReviewing == true) View.VISIBLE else View.GONE

        val coverUrl = bean.coverUrl ?: ""
        binding.ivCover.loadImage(ChatWebpUtil.toWebpUrl(coverUrl, "COMMON_PUBLIC"))

        binding.tvFamilyNameValue.text = bean.name ?: ""

        val checkApply = bean.checkApply ?: 0
        binding.tvFamilyOpenCheck.isSelected = checkApply == 1

        // A null applyNumber counts as 0, which hides the red point and sets its text to "0".
        binding.redPoint.visibility = if ((bean.applyNumber ?: 0) > 0) View.VISIBLE else View.GONE
        binding.redPoint.text = (bean.applyNumber ?: 0).toString()

        if (!getViewModel().canPerformAction(1)) {
            clearDrawables(binding.tvFamilyNameValue)
        }
        if (!getViewModel().canPerformAction(4)) {
            clearDrawables(binding.tvFamilySill)
        }
        if (!getViewModel().canPerformAction(5)) {
            clearDrawables(binding.tvFamilyCheck)
        }
        if (!getViewModel().canPerformAction(13)) {
            clearDrawables(binding.tvChatBackground)
        }
        if (!getViewModel().canPerformAction(14)) {
            clearDrawables(binding.tvHomeBackground)
        }

        val tribeInfo = bean.tribeInfo
        if (tribeInfo != null) {
            // The tag view is reset before new data is bound; when tribeInfo is null the previous
            // taillight stays on screen.
            binding.tribeTagView.reset()
            setTaillight(tribeInfo)
        }

        binding.tvFamilyBan.visibility = if (getViewModel().canPerformAction(7)) View.VISIBLE else View.GONE
        binding.tvFamilyAppoint.visibility = if (getViewModel().canPerformAction(6)) View.VISIBLE else View.GONE

        binding.ivRightCover.visibility = if (getViewModel().canPerformAction(0)) View.VISIBLE else View.GONE

        // The only inverted check: Report is visible when code 8 is not allowed.
        binding.tvFamilyReport.visibility = if (!getViewModel().canPerformAction(8)) View.VISIBLE else View.GONE
        binding.tvFamilyOpenCheck.visibility = if (getViewModel().canPerformAction(9)) View.VISIBLE else View.GONE
        binding.btnFamilyDismiss.visibility = if (getViewModel().canPerformAction(11)) View.VISIBLE else View.GONE
        binding.btnFamilyExit.visibility = if (getViewModel().canPerformAction(12)) View.VISIBLE else View.GONE
        binding.ivTribeTagArrow.visibility = if (getViewModel().canPerformAction(2)) View.VISIBLE else View.GONE

        // Shared end of a disband: hides the button, shows J10, posts TribeDismissEvent and closes
        // this screen.
        val finishDisband: () -> Unit = {
            binding.btnFamilyDismiss.hide()
            TimoToast.showText(contextString(R.string.J10, getActivityContext()))
            XEventBus.post(TribeDismissEvent())
            finish()
        }

        // Cancels before choosing a branch, so a countdown from an older bean cannot overwrite the
        // state chosen below.
        coolingJob?.cancel()

        when {
            bean.isTribeDisbandCoolingState() -> {
                setDismissButtonStyle(false)
                val endTime = bean.coolingEndTime ?: 0L
                val diffMs = endTime - ServerTime.currentTimeMillis()
                binding.btnFamilyDismiss.text = getViewModel().formatRemainingTime(diffMs)

                // Whole seconds left, counting a partial second as one
                val remainingSeconds = (diffMs / 1000L + if (diffMs % 1000L != 0L) 1 else 0).toInt()
                // Kotlin division and remainder truncate toward zero: diffMs 2500 gives 2+1=3,
                // -500 gives 0+1=1, -1500 gives -1+1=0 and still starts countDown, while -2500
                // gives -2+1=-1 and finishes at once.
                if (remainingSeconds >= 0) {
                    coolingJob = countDown(intervalSeconds = remainingSeconds, scope = lifecycleScope, onTick = { elapsed ->
                            val secondsLeft = remainingSeconds - elapsed
                            if (secondsLeft > 0) {
                                val msLeft = secondsLeft * 1000L
                                binding.btnFamilyDismiss.text = getViewModel().formatRemainingTime(msLeft)
                            } else {
                                finishDisband()
                            }
                        })
                } else {
                    finishDisband()
                }
            }

            // The checking state shows the fixed text I10 in the unavailable style and runs no
            // timer.
            bean.isTribeDisbandCheckingState() -> {
                setDismissButtonStyle(false)
                binding.btnFamilyDismiss.setText(R.string.I10)
            }

            // An already disbanded tribe closes the screen as soon as the bean arrives.
            bean.isTribeDisbandState() -> {
                finishDisband()
            }

            else -> {
                // Any other state restores the normal style and the N5 label.
                setDismissButtonStyle(true)
                binding.btnFamilyDismiss.setText(R.string.N5)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Null values posted on disbandCheckLiveData are ignored, so only a real check result
        // opens a dialog.
        getViewModel().disbandCheckLiveData.observe(this) { info ->
            info?.let { showDisbandCheck(it) }
        }
    }


    @SuppressLint("SetTextI18n")
    fun onEventMainThread(event: TribeApplyChangeEvent) {
        val applyNumber = event.unReadNumber

        if (applyNumber > 0) {
            binding.redPoint.visibility = View.VISIBLE
            binding.redPoint.text = applyNumber.toString()
        } else {
            binding.redPoint.visibility = View.GONE
            binding.redPoint.text = applyNumber.toString()
        }
    }

    override fun useEventBus(): Boolean = true
    override fun getLayoutId(): Any = com.pridatra.tribe.R.layout.p

    override fun onResume() {
        // Fetching again on every resume lets changes made in child screens appear when the user
        // returns here.
        super.onResume()
        getViewModel().getTribeSetting(firstResume)
        firstResume = false
    }


    fun clearDrawables(view: TextView) {
        // Passing null for all four sides removes every compound drawable on the view.
        view.setCompoundDrawables(null, null, null, null)
    }


    @SuppressLint("SetTextI18n")
    fun showDisbandCheck(b: TribeDisbandCheckInfoBean) {
        val description = b.checkTypeDescription ?: ""
        when (b.checkType) {
            1, 2 -> {
                val title = contextString(R.string.I00, getActivityContext())
                val sureBtn = getString(R.string.Bx)
                val cancelBtn = resString(R.string.bf)
                ChatTipDialog.create(
                    TipDialogConfig(
                        title, description, sureBtn, cancelBtn, cancelable = false
                    ), object : OnChatTipListener {

                        override fun onConfirm() {
                            getViewModel().requestFamilyDisband(tribeId, b.checkType.toString())
                        }
                    }).showDialog(supportFragmentManager.beginTransaction())
            }

            3 -> {
                val title = contextString(R.string.N00, getActivityContext())
                val sureBtn = getString(R.string.OV)
                ChatTipDialog.create(
                    TipDialogConfig(
                        title, description, sureBtn, cancelable = false
                    )
                ).showDialog(supportFragmentManager.beginTransaction())
            }

            4 -> {
                val title = contextString(R.string.O00, getActivityContext())
                val sureBtn = getString(R.string.Bx)
                val cancelBtn = resString(R.string.bf)
                ChatTipDialog.create(
                    TipDialogConfig(
                        title, description, sureBtn, cancelBtn, cancelable = false
                    ), object : OnChatTipListener {

                        override fun onConfirm() {
                            getViewModel().cancelTribeDisbandApplication(tribeId)
                        }
                    }).showDialog(supportFragmentManager.beginTransaction())
            }
        }
    }


    /**
     * Takes one image; an empty result, a missing file or the empty failure callback ends
     * silently, otherwise the path goes to the crop screen under REQUEST_COVER.
     */
    fun pickAvatar() {
        MediaSelector.selectImage(this, 1, { list ->
            if (list.isNotEmpty()) {
                val firstPath = list.first()
                if (FileUtils.isFileExists(firstPath)) {
                    MinePinsRouter.openCropImageForActivity(this, firstPath, REQUEST_COVER)
                }
            }
        }, {})
    }


    /**
     * Type 14 is cropped first and returns through onActivityResult; every other type, such as 13,
     * goes straight to editBackground without cropping.
     */
    fun pickMedia(type: Int) {
        MediaSelector.selectMedia(this, 1) { list ->
            if (!list.isNullOrEmpty()) {
                val filePath = list.first()
                if (FileUtils.isFileExists(filePath)) {
                    if (type == 14) {
                        MinePinsRouter.openCropImageForActivity(this, filePath, REQUEST_HOME_BACKGROUND)
                    } else {
                        getViewModel().editBackground(type, filePath)
                    }
                }
            }
        }
    }


    /**
     * A null or blank message from quitVerify falls back to B5; only the positive button sends
     * requestMemberQuit.
     */
    fun leaveTribe(msg: String?) {
        val message = if (msg.isNullOrBlank()) {
            resString(R.string.B5)
        } else {
            msg
        }
        XDialog.builder(this@TribeSettingActivity).setTitle(message).setPositiveButton(R.string.Bx) { d, _ ->
            d.dismiss()
            getViewModel().requestMemberQuit(tribeId)
        }.setNegativeButton(R.string.LE) { d, _ ->
            d.dismiss()
        }.setPositiveTextColor(ContextCompat.getColor(this@TribeSettingActivity, hb.xstyle.R.color.y0))
            .setPositiveBackground(com.hb.base.R.drawable.U).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches need RESULT_OK and a non-null Intent, read "bundle_save_path", and return
        // silently when the path is missing or the file no longer exists.
        if (requestCode == REQUEST_COVER && resultCode == Activity.RESULT_OK && data != null) {
            val path = data.getStringExtra("bundle_save_path") ?: return
            if (File(path).exists()) {
                // After the cover update calls back, settings are fetched again with
                // getTribeSetting's default argument, and TribeInfoUpdateEvent is posted for this
                // tribe.
                getViewModel().updateFamilyCover(tribeId, path) { _ ->
                    getViewModel().getTribeSetting()
                    XEventBus.post(TribeInfoUpdateEvent(tribeId))
                }
            }
        } else if (requestCode == REQUEST_HOME_BACKGROUND && resultCode == Activity.RESULT_OK && data != null) {
            val path = data.getStringExtra("bundle_save_path") ?: return
            if (File(path).exists()) {
                // 14 matches the home background type that pickMedia sent to the crop screen.
                getViewModel().editBackground(14, path)
            }
        }
    }


    override fun onDestroy() {
        // The countdown is cancelled and cleared before super.onDestroy, so no tick can write to
        // the binding after that point.
        coolingJob?.cancel()
        coolingJob = null
        super.onDestroy()
    }
}
