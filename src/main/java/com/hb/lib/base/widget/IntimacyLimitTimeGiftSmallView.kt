/*
 * Shows a small card for time-limited gifts, fed by a queue whose entries are lists of gifts.
 * showNextGift picks the first list holding a gift with remaining seconds above zero and shows its
 * picture with either a forever label or a countdown run in the view's coroutine scope. When a
 * countdown reaches zero, removeFinishedGift drops that gift or its whole list and calls
 * showNextGift again, so the card walks the queue until no live gift is left and then hides.
 * showNextGift cancels countDownJob before anything else, so at most one countdown runs, and a
 * click hands the whole queue to clickAction.
 */
package com.hb.lib.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.hb.base.databinding.BaseIntimacyLimitSmallGiftViewBinding
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.bean.MessageLimitTimeGiftBean
import com.hb.lib.base.extension.countDown
import com.hb.lib.base.extension.dpToPxFloat
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.sunyuan.debounce.lib.MethodHookParam
import hb.drawable.shape.extend.setShapeBackground
import hb.hwsj.module_str.R
import hb.kotlin_extension.gone
import hb.kotlin_extension.viewScope
import hb.kotlin_extension.visible
import hb.utils.SizeUtils
import hb.utils.TimeUtils
import hb.utils.WebpUtils
import java.util.ArrayDeque
import kotlinx.coroutines.Job
import unnamed.dip

class IntimacyLimitTimeGiftSmallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var clickProxy: ClickMethodProxy? = null

        /**
         * Called on each tick with the seconds left; at zero it first passes the gift to
         * removeFinishedGift, then still writes the time. Example: 3725 seconds gives hour 1, 3725
         * % 3600 = 125 so minute 2, and 125 % 60 = 5 seconds, each passed through
         * TimeUtils.twoDigits and joined with colons.
         */
        @JvmStatic
        private fun onCountDownTick(
            view: IntimacyLimitTimeGiftSmallView,
            gift: MessageLimitTimeGiftBean,
            data: ArrayList<MessageLimitTimeGiftBean>,
            second: Int
        ) {
            if (second == 0) {
                view.removeFinishedGift(gift, data)
            }
            val hour = second / 3600
            val minute = second % 3600 / 60
            val secondRemain = second % 3600 % 60
            view.binding.tvCountDownTime.text =
                TimeUtils.twoDigits(hour) + ":" + TimeUtils.twoDigits(minute) + ":" + TimeUtils.twoDigits(secondRemain)
        }

        /**
         * Invoked only while the gift is still in some queued list; it reloads that gift's
         * picture.
         */
        @JvmStatic
        private fun onCountDownFinish(
            view: IntimacyLimitTimeGiftSmallView,
            gift: MessageLimitTimeGiftBean
        ) {
            view.binding.ivLimitGift.loadImage(
                WebpUtils.getWebpUrl(gift.gift?.giftPic ?: "", ChatHostHelper.getImageSize())
            )
        }
    }

    /**
     * The head is not always what is shown: showNextGift shows the first entry that still has a
     * gift with remaining seconds above zero.
     */
    val dataQueue = ArrayDeque<ArrayList<MessageLimitTimeGiftBean>>()
    val data: ArrayDeque<ArrayList<MessageLimitTimeGiftBean>>
        get() {
            return dataQueue
        }
    /**
     * Kept so the running countdown can be cancelled before another starts or when the data is
     * reset.
     */
    private var countDownJob: Job? = null

    // 点击事件回调
    var clickAction: ((ArrayDeque<ArrayList<MessageLimitTimeGiftBean>>) -> Unit)? = null

    val binding: BaseIntimacyLimitSmallGiftViewBinding

    init {
        LayoutInflater.from(context).inflate(com.hb.base.R.layout.base_intimacy_limit_small_gift_view, this, true)
        binding = BaseIntimacyLimitSmallGiftViewBinding.bind(this)
        // 点击小窗事件
        setOnClickListener { v ->
            if (clickProxy == null) {
                // Created on the first click and shared by every instance through the companion
                // object.
                clickProxy = ClickMethodProxy()
            }
            val param = MethodHookParam.create(
                "com/hb/lib/base/widget/IntimacyLimitTimeGiftSmallView",
                "_init_\$lambda\$0",
                arrayOf<Any>(v)
            )
            // When the proxy's onMethodEnter returns true the click is dropped; an empty queue
            // drops it too, otherwise clickAction receives the live queue, not a copy.
            if (clickProxy!!.onMethodEnter(param)) return@setOnClickListener
            if (dataQueue.isEmpty()) return@setOnClickListener
            clickAction?.invoke(dataQueue)
        }
        binding.tvCount.setShapeBackground(
            radius = dpToPxFloat(100),
            solidColor = ContextCompat.getColor(context, com.pridatra.resource.R.color.gift_count_bg),
            strokeColor = Color.WHITE,
            strokeWidth = SizeUtils.dp2px(0.25f)
        )
        binding.tvCountDownTime.setShapeBackground(
            radius = dpToPxFloat(100),
            strokeColor = ContextCompat.getColor(context, hb.xstyle.R.color.countdown_stroke),
            strokeWidth = dip(1),
            gradientOrientation = 6,
            gradientColors = intArrayOf(
                ContextCompat.getColor(context, hb.xstyle.R.color.countdown_gradient_start),
                ContextCompat.getColor(context, hb.xstyle.R.color.countdown_gradient_end)
            )
        )
    }

    /**
     * 是否队列为空
     */
    fun isQueueEmpty(): Boolean {
        return dataQueue.isEmpty()
    }

    /**
     * Removes and returns the head list, or null when empty; it neither cancels the countdown nor
     * refreshes the card.
     */
    fun pollNext(): List<MessageLimitTimeGiftBean>? {
        if (dataQueue.isEmpty()) return null
        return dataQueue.pollFirst()
    }

    /**
     * 清空数据
     */
    fun clearData() {
        dataQueue.clear()
        countDownJob?.cancel()
        gone()
    }

    /*
     * 移除指定数据
     */
    fun removeData(oldData: ArrayList<MessageLimitTimeGiftBean>) {
        // Cancels the countdown even when the queue is empty or the list is not in it, and starts
        // no other; the display resumes only on a later showNextGift.
        countDownJob?.cancel()
        if (dataQueue.isEmpty()) return
        dataQueue.remove(oldData)
    }

    /**
     * 重置数据
     */
    fun replaceData(
        datas: List<ArrayList<MessageLimitTimeGiftBean>>,
        skipShow: Boolean,
        checkShowSmallView: () -> Boolean
    ) {
        // The countdown stops and the queue is replaced in full; with skipShow true nothing new is
        // shown until showIfNeeded or showNextGift runs.
        countDownJob?.cancel()
        dataQueue.clear()
        dataQueue.addAll(datas)
        if (skipShow) return
        showIfNeeded(checkShowSmallView)
    }

    fun addData(data: ArrayList<MessageLimitTimeGiftBean>, showFirst: Boolean = false, checkShowSmallView: () -> Boolean) {
        // A priority list goes to the head and the running countdown stops; otherwise the list
        // joins the tail. Either way the card is refreshed only when checkShowSmallView returns
        // true.
        if (showFirst) {
            countDownJob?.cancel()
            // 需要优先展示的礼物放到队首
            dataQueue.addFirst(data)
        } else {
            // 添加到队列末尾
            dataQueue.add(data)
        }
        if (checkShowSmallView()) {
            visible()
            showNextGift()
        }
    }

    /**
     * 调整布局高度
     */
    fun adjustLayoutParams() {
        binding.ivLimitGift.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = dip(52)
            height = dip(52)
            topMargin = dip(8)
        }
        binding.tvCountDownTime.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = dip(4)
        }
    }

    fun showIfNeeded(checkShowSmallView: () -> Boolean) {
        if (checkShowSmallView()) {
            visible()
            showNextGift()
        }
    }

    /**
     * 倒计时结束后移除礼物，并展示下一个
     */
    fun removeFinishedGift(gift: MessageLimitTimeGiftBean, data: ArrayList<MessageLimitTimeGiftBean>) {
        // Reads giftRemainningSeconds, which this class never changes. If no gift in the list is
        // above zero, the whole list leaves the queue and the next list is shown, or the card
        // hides when the queue is empty; otherwise only this gift leaves the list before the next
        // is shown.
        val lgift = data.firstOrNull() { it.giftRemainningSeconds > 0 }
        if (lgift == null) {
            // 移除此项数据
            dataQueue.remove(data)
            // 继续展示下一个礼物
            if (!dataQueue.isEmpty()) {
                showNextGift()
            } else {
                countDownJob?.cancel()
                gone()
            }
        } else {
            data.remove(gift)
            showNextGift()
        }
    }

    fun showNextGift() {
        countDownJob?.cancel()
        if (dataQueue.isEmpty()) {
            // 隐藏
            gone()
            return
        }
        // When the view is not attached to a window, no countdown starts and the queue is kept.
        if (!ViewCompat.isAttachedToWindow(this)) {
            return
        }
        var currentListData: ArrayList<MessageLimitTimeGiftBean>? = null
        var currentGift: MessageLimitTimeGiftBean? = null
        // Lists whose gifts are all at zero or below stay queued but are skipped here.
        for (item in dataQueue) {
            if (item?.firstOrNull { it.giftRemainningSeconds > 0 } != null) {
                currentListData = item
                currentGift = currentListData.firstOrNull { it.giftRemainningSeconds > 0 }
                break
            }
        }
        if (currentGift != null) {
            updateCountVisibility()
            // A forever gift starts no countdown, so it stays shown until the queue changes or
            // another showNextGift picks a different gift.
            if (currentGift.isForeverGift) {
                binding.ivLimitGift.loadImage(
                    WebpUtils.getWebpUrl(currentGift.gift?.giftPic ?: "", ChatHostHelper.getImageSize())
                )
                binding.tvCountDownTime.setText(R.string.limit_gift_forever)
            } else {
                if (currentGift.giftRemainningSeconds <= 0) {
                    showNextGift()
                } else {
                    // 不是永久礼物
                    // 计算到期的倒计时,并开始倒计时
                    val gift = currentGift
                    val listData = currentListData
                    binding.ivLimitGift.loadImage(
                        WebpUtils.getWebpUrl(gift.gift?.giftPic ?: "", ChatHostHelper.getImageSize())
                    )
                    // onFinish reloads the picture only if the gift is still queued, since the
                    // zero tick may already have removed it through removeFinishedGift.
                    countDownJob = countDown(gift.giftRemainningSeconds, scope = viewScope(), onTick = {
                        onCountDownTick(this, gift, listData!!, it)
                    }, onFinish = {
                        if (dataQueue.any { it.contains(gift) }) onCountDownFinish(this, gift)
                    })
                }
            }
        } else {
            // No queued list has a live gift, so the card hides while those lists stay queued.
            gone()
        }
    }

    /**
     * The count badge shows only when more than one list has a live gift; e.g. three lists with
     * one fully expired give 2, so it shows.
     */
    fun updateCountVisibility() {
        val size = dataQueue.filter {
            it?.firstOrNull { it.giftRemainningSeconds > 0 } != null
        }.size
        binding.tvCount.isVisible = (size > 1)
    }
}
