/*
 * Shows a full-screen-width centered popup that offers timed and permanent gifts from a queue of
 * gift groups, and lets the user page through them, pick a quantity and send it. setData stores
 * the groups, callbacks and request action, then shows the popup. onCreate binds the views, wires
 * the click handlers and calls refreshView. refreshView draws the current page and restarts a
 * countdown whose end removes the gift through removeGiftById. A send runs the supplied
 * requestAction, then either removes the gift or lowers its count, and that either re-renders or
 * dismisses.
 */
package com.hb.lib.base.dialog

import android.content.Context
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.hb.base.databinding.MessageLimitTimeGiftDialogBinding
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.MessageLimitTimeGiftBean
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.resString
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.TimoToast
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import hb.common.data.AccountHelper
import hb.drawable.shape.extend.setShapeDrawable
import hb.kotlin_extension.countDown
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.ScreenUtils
import hb.utils.StringUtils
import hb.utils.TimeUtils
import hb.utils.WebpUtils
import hb.xrequest.launchRequest
import java.util.ArrayDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class IntimacyLimitTimeGiftPopup(ctx: Context) : CenterPopupView(ctx) {

    private var otherAvatar = ""
    private var intimacyValue = 0
    /**
     * Only matters when the account is not a real person: it picks which tap branch shows a toast
     * and dismisses.
     */
    private var authType: Int = STATUS_UNVERIFIED
    /**
     * Holds the countdown for the gift on screen; it is cancelled at the start of every
     * refreshView and in dismiss, so only one timer writes the digits.
     */
    private var countdownJob: Job? = null
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read must come from a single thread;
     * onCreate makes that read.
     */
    private val scaleAnimation: ScaleAnimation by lazy(LazyThreadSafetyMode.NONE) { createScaleAnimation() }
    /**
     * 1-based page index, kept within 1..pageCount by the arrow handlers and reset to 1 whenever a
     * gift is removed.
     */
    private var currentPage = 1
    /**
     * Quantity to send, kept within 1..maxNum by the plus and minus handlers and reset to 1 on
     * every refreshView.
     */
    private var selectedNum = 1
    private var pageCount = 1
    /**
     * Copied from the shown gift's num, or 0 when that is null.
     */
    private var maxNum = 1
    private lateinit var dismissCallBack: LimitTimeDismissCallBack
    private lateinit var binding: MessageLimitTimeGiftDialogBinding
    /**
     * The same queue object passed to setData, so in-place removals and count changes here are
     * also seen by the caller.
     */
    private var giftLists: ArrayDeque<ArrayList<MessageLimitTimeGiftBean>>? = null
    /**
     * Receives the temporary gift id, the quantity and a completion lambda; the loading bar hides
     * and the gift list updates only when that lambda runs or the request fails.
     */
    private lateinit var requestAction: suspend CoroutineScope.(String, Int, () -> Unit) -> Unit

    private fun getGiftBean(): MessageLimitTimeGiftBean? {
        // currentPage is a 1-based index into the permanent or timed gifts of the first group that
        // still has a gift with time left. Returns null when no group has time left or the page is
        // past the end.
        return giftLists?.firstOrNull { it.any { temp -> temp.giftRemainningSeconds > 0 } }
            ?.filter { it.isForeverGift || it.giftRemainningSeconds > 0 }
            ?.elementAtOrNull(currentPage - 1)
    }

    /**
     * Must run before anything that dismisses, because dismiss calls dismissCallBack.
     */
    fun setData(
        authType: Int,
        otherAvatar: String = "",
        intimacyValue: Int = 0,
        bean: ArrayDeque<ArrayList<MessageLimitTimeGiftBean>>,
        requestAction: suspend CoroutineScope.(String, Int, () -> Unit) -> Unit,
        dismiss: LimitTimeDismissCallBack
    ) {
        this.intimacyValue = intimacyValue
        this.otherAvatar = otherAvatar
        this.giftLists = bean
        this.dismissCallBack = dismiss
        this.authType = authType
        this.requestAction = requestAction
        // An empty queue never shows the popup, so onCreate never runs for it.
        if (bean.isNotEmpty()) {
            XPopup.Builder(context)
                .popupWidth(ScreenUtils.getScreenWidth())
                .asCustom(this)
                .show()
        }
    }

    /**
     * Sets num on every gift with this id in every group, then re-renders, which also resets the
     * chosen quantity to 1.
     */
    fun updateGiftNum(tempGiftId: String, num: Int) {
        giftLists?.forEach {
            it.forEach { gift ->
                if (gift.temporaryGiftId == tempGiftId) {
                    gift.num = num
                }
            }
        }
        refreshView()
    }

    /**
     * Drops the gift from the first group holding it. If that group then has no gift with time
     * left, the whole group goes, including its permanent gifts. For example, in [permanent A,
     * timed B], B's countdown ending removes B and then the group, so A goes too and the next
     * group is shown from page 1.
     */
    private fun removeGiftById(tempGiftId: String) {
        val getList = giftLists?.firstOrNull {
            it.any { temp -> temp.temporaryGiftId == tempGiftId }
        }
        val item = getList?.firstOrNull { it.temporaryGiftId == tempGiftId }
        if (item != null) { // 移除送完的礼物
            getList.remove(item)
        }
        val hasGift = getList?.firstOrNull { it.giftRemainningSeconds > 0 }
        if (hasGift == null) { // 移除当前单次不显示的集合
            getList?.also {
                giftLists?.remove(it)
            }
        }
        if (giftLists?.isNotEmpty() == true) {
            currentPage = 1
            refreshView()
        } else {
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        binding = MessageLimitTimeGiftDialogBinding.bind(contentView)
        // Dismisses before any view setup when the first-page gift reports zero seconds left. A
        // null result falls through, and refreshView then dismisses.
        val checkRemaining = getGiftBean()?.giftRemainningSeconds
        if (checkRemaining == 0) {
            dismiss()
            return
        }
        // Pulses the send button from the first render, forever, until the view is torn down.
        binding.sendGiftText.startAnimation(scaleAnimation)
        // 设置头像
        binding.avatarLeft.setImageUrl(WebpUtils.avatarUrl(otherAvatar, ChatHostHelper.userAlbumUrl2))
        binding.avatarRight.setImageUrl(WebpUtils.avatarUrl(AccountHelper.getAvatar(), ChatHostHelper.userAlbumUrl2))
        // 设置亲密度
        binding.intimacyLevel.setText(StringUtils.getString(hb.hwsj.module_str.R.string.ZC))
        binding.intimacyLevel.setShapeDrawable(
            cornerRadius = 100.dpToPx(),
            solidColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.g2)
        )
        binding.closeIcon.setOnClickListener { dismiss() }
        binding.hours.setShapeDrawable(
            cornerRadius = 2.dpToPx(),
            solidColor = ContextCompat.getColor(binding.root.context, com.pridatra.resource.R.color.g0)
        )
        binding.minutes.setShapeDrawable(
            cornerRadius = 2.dpToPx(),
            solidColor = ContextCompat.getColor(binding.root.context, com.pridatra.resource.R.color.g0)
        )
        binding.seconds.setShapeDrawable(
            cornerRadius = 2.dpToPx(),
            solidColor = ContextCompat.getColor(binding.root.context, com.pridatra.resource.R.color.g0)
        )
        LayoutDirectionUtil.adjustForRtl(binding.pageLastIcon)
        LayoutDirectionUtil.adjustForRtl(binding.pageNextIcon)
        //  上一页
        binding.pageLastIcon.setOnClickListener {
            // isSelected on each arrow shows whether another step in that direction is possible.
            if (currentPage > 1) {
                --currentPage
                binding.pageLastIcon.isSelected = currentPage > 1
                binding.pageNextIcon.isSelected = pageCount > currentPage
                refreshView()
            }
        }
        // 下一页
        binding.pageNextIcon.setOnClickListener {
            if (currentPage < pageCount) {
                ++currentPage
                binding.pageNextIcon.isSelected = currentPage < pageCount
                binding.pageLastIcon.isSelected = currentPage > 1
                refreshView()
            }
        }
        // 点击减一
        binding.numberDeduct.setOnClickListener {
            // When maxNum is 0 or 1, neither quantity button changes anything.
            if (selectedNum > 1) {
                --selectedNum
                binding.numberDeduct.isSelected = selectedNum > 1
                binding.numberAdd.isSelected = true
                binding.sendNumber.setText("$selectedNum/$maxNum")
            }
        }
        // 点击加一
        binding.numberAdd.setOnClickListener {
            if (selectedNum < maxNum) {
                ++selectedNum
                binding.numberAdd.isSelected = selectedNum < maxNum
                binding.numberDeduct.isSelected = true
                binding.sendNumber.setText("$selectedNum/$maxNum")
            }
        }
        // 点击打赏
        binding.sendGiftText.setOnClickListener {
            // A real-person account sends straight away. Otherwise it gets a toast chosen by its
            // live-detection type, then the popup closes. An authType other than the two constants
            // does nothing on tap.
            if (AppAccountBean.get().isRealPerson()) {
                sendGift()
            } else {
                when(authType) {
                    STATUS_UNVERIFIED -> {
                        val resId = if (AppAccountBean.get().isLiveDetectionAuthType()) {
                            hb.hwsj.module_str.R.string.Wh
                        } else {
                            hb.hwsj.module_str.R.string.Xh
                        }
                        TimoToast.show(resId)
                        dismiss()
                    }
                    STATUS_VERIFYING -> {
                        val resId = if (AppAccountBean.get().isLiveDetectionAuthType()) {
                            hb.hwsj.module_str.R.string.Wh
                        } else {
                            hb.hwsj.module_str.R.string.Xh
                        }
                        TimoToast.show(resId)
                        dismiss()
                    }
                }
            }
        }
        binding.background.loadImage(
            forceStaticImage = true,
            isCircle = false,
            resId = com.hb.base.R.drawable.n4
        )
        refreshView()
    }

    override fun getImplLayoutId(): Int {
        return com.hb.base.R.layout.z0
    }

    private fun refreshView() {
        // Cancelling first stops a stale countdown from later removing a gift that is no longer
        // shown.
        countdownJob?.cancel()
        // pageCount counts permanent gifts and gifts with time left in that same group, and is 0
        // when no group qualifies.
        pageCount = giftLists?.firstOrNull { l -> l.any { it.giftRemainningSeconds > 0 } }
            ?.count { it.isForeverGift || it.giftRemainningSeconds > 0 } ?: 0
        binding.pageLastIcon.isSelected = currentPage > 1
        binding.pageNextIcon.isSelected = pageCount > currentPage
        // A null gift, such as a page past the end or no group with time left, closes the popup
        // instead of drawing.
        val gift = getGiftBean() ?: run {
            dismiss()
            return
        }
        maxNum = gift.num ?: 0
        val remainingSeconds = gift.giftRemainningSeconds
        // Captured so that the countdown's end removes the gift it was started for.
        val tempGiftId = gift.temporaryGiftId ?: ""
        binding.giftImage.setImageUrl(WebpUtils.imageUrl(gift.gift?.giftPic ?: "", ChatHostHelper.commonPublicUrl2))
        binding.giftCoin.text = gift.gift?.price?.toString() ?: ""
        // Permanent gifts hide the time fields and start no countdown.
        if (gift.isForeverGift) { // 永久的
            binding.hours.gone()
            binding.divider1.gone()
            binding.minutes.gone()
            binding.divider2.gone()
            binding.seconds.gone()
            binding.counterTitle.setText(hb.hwsj.module_str.R.string.WE)
            binding.counterTitle.append(" " + hb.hwsj.module_str.R.string.vI.resString())
        } else { // 有剩余时间的
            binding.counterTitle.setText(hb.hwsj.module_str.R.string.WE)
            binding.hours.visible()
            binding.divider1.visible()
            binding.minutes.visible()
            binding.divider2.visible()
            binding.seconds.visible()
            // onProgress gets the seconds left; reaching 0 removes this gift, which re-renders or
            // dismisses.
            countdownJob = countDown(
                remainingSeconds,
                lifecycleScope = lifecycleScope,
                onProgress = {
                    if (it == 0) { // 倒计时结束
                        removeGiftById(tempGiftId)
                    } else {
                        // Example: 3725 seconds gives h=1, m=125, so 2 minutes and 5 seconds.
                        // Hours are not wrapped at 24.
                        val _h = it / 3600
                        val m = it % 3600
                        val _m = m / 60
                        val _s = m % 60
                        binding.hours.text = TimeUtils.formatTwoDigits(_h)
                        binding.minutes.text= TimeUtils.formatTwoDigits(_m)
                        binding.seconds.text = TimeUtils.formatTwoDigits(_s)
                    }
                }
            )
        }
        // Each redraw starts the quantity at 1, so the minus button is off and plus is on only
        // when more than one is available.
        selectedNum = 1
        binding.sendNumber.setText("$selectedNum/$maxNum")
        binding.numberDeduct.isSelected = false
        binding.numberAdd.isSelected = maxNum > selectedNum
    }

    /**
     * Runs for the close icon, for the tap branches, and when refreshView or removeGiftById finds
     * nothing left; each call notifies onDismiss.
     */
    override fun dismiss() {
        super.dismiss()
        countdownJob?.cancel()
        countdownJob = null
        dismissCallBack.onDismiss()
    }

    // 打赏
    private fun sendGift() {
        // The id, quantity and maximum are read before the request, and the completion works from
        // those copies. Example: with 3 available, sending 3 removes the gift and reports
        // onGiftsSent, while sending 1 sets num to 2.
        launchRequest(lifecycleScope, {
            binding.loadingBar.showLoading()
            // An empty id is passed when no gift is on screen.
            val tempGiftId = getGiftBean()?.temporaryGiftId ?: ""
            val sentNum = selectedNum
            val startMax = maxNum
            requestAction.invoke(this, tempGiftId, sentNum) {
                binding.loadingBar.hideLoading()
                TimoToast.show(hb.hwsj.module_str.R.string.Ii)
                // 赠送数量等于剩余数量时就移除当前礼物
                if (sentNum == startMax) {
                    removeGiftById(tempGiftId)
                    dismissCallBack.onGiftsSent()
                } else {
                    updateGiftNum(tempGiftId, startMax - sentNum)
                }
            }
        }) {
            // On failure only the loading bar is hidden; the list and quantity stay as they were.
            binding.loadingBar.hideLoading()
            false
        }
    }

    /**
     * onDismiss follows every dismiss; onGiftsSent only follows sending the whole remaining
     * quantity of a gift.
     */
    interface LimitTimeDismissCallBack {
        fun onDismiss()
        fun onGiftsSent()
    }

    companion object {
        const val STATUS_UNVERIFIED = 1
        const val STATUS_VERIFYING = 2

        /**
         * Scales between 90% and 100% around the view's centre, 650 ms each way, reversing
         * endlessly.
         */
        private fun createScaleAnimation(): ScaleAnimation {
            return ScaleAnimation(
                0.9f, 1.0f, // X 轴的起始和结束倍数
                0.9f, 1.0f, // Y 轴的起始和结束倍数
                Animation.RELATIVE_TO_SELF, // X 轴的基准点为自身
                0.5f, // X 轴的基准点在自身的中心
                Animation.RELATIVE_TO_SELF, // Y 轴的基准点为自身
                0.5f // Y 轴的基准点在自身的中心
            ).apply {
                duration = 650
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }
        }
    }
}
