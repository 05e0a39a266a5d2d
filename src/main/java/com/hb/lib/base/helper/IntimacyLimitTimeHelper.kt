/*
 * Manages the limit-time gift feature for one chat partner: it fetches that partner's temporary
 * gift groups, feeds them to a small floating view and opens gift popups. Construction registers
 * the helper as a lifecycle observer, routes small-view clicks to the popup and starts a first
 * fetch. ON_CREATE registers with XEventBus and ON_DESTROY undoes both registrations. Every fetch
 * keeps only gifts with remaining seconds above zero and drops groups left empty. Each popup sends
 * gifts through the repository using targetUuid and sessionId and passes the returned messages to
 * callBack.
 */
package com.hb.lib.base.helper

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.bean.MessageLimitTimeGiftBean
import com.hb.lib.base.dialog.IntimacyLimitTimeGiftPopup
import com.hb.lib.base.event.EventLimitTimeGiftNotice
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.widget.IntimacyLimitTimeGiftSmallView
import hb.kotlin_extension.safeAction
import hb.message.db.entity.HBMessageContentDO
import hb.xrequest.launchRequest
import hb.xstatic.core.XBaseActivity
import hb.xstatic.tools.XEventBus
import java.util.ArrayDeque

class IntimacyLimitTimeHelper(
    conversationType: Int,
    targetUuid: String,
    otherUserAvatar: String,
    activity: FragmentActivity?,
    lifecycle: Lifecycle,
    smallView: IntimacyLimitTimeGiftSmallView,
    autoShowSmallView: Boolean = false,
    checkShowSmallView: () -> Boolean = { true },
    callBack: (data: List<HBMessageContentDO>) -> Unit,

    ) : LifecycleObserver {

    val conversationType: Int

    val targetUuid: String

    val otherUserAvatar: String

    val activity: FragmentActivity?

    val checkShowSmallView: () -> Boolean

    val lifecycle: Lifecycle

    // Set only by showLimitTimePopupFromSmallView, which uses it to dismiss a popup that is still
    // showing before opening a new one.
    var currentPopup: IntimacyLimitTimeGiftPopup? = null

    val smallView: IntimacyLimitTimeGiftSmallView

    val autoShowSmallView: Boolean

    val callBack: (data: List<HBMessageContentDO>) -> Unit

    // Sent with every gift request; nothing in this class assigns it, so the owner must set it
    // before a send.
    var sessionId: String = ""

    val repository: BaseRepository by lazy {
        BaseRepository()
    }

    init {
        this.conversationType = conversationType
        this.targetUuid = targetUuid
        this.otherUserAvatar = otherUserAvatar
        this.activity = activity
        this.lifecycle = lifecycle
        this.smallView = smallView
        this.autoShowSmallView = autoShowSmallView
        this.checkShowSmallView = checkShowSmallView
        this.callBack = callBack

        // A Lifecycle brings a newly added observer up to its current state, so ON_CREATE still
        // reaches onCreate when the helper is built after the host was created.
        lifecycle.addObserver(this)

        smallView.clickAction = { deque ->
            showLimitTimePopupFromSmallView(deque)
        }

        // This first load passes false to replaceData and opens no popup, unlike the event and PM
        // paths, which pass true and then show the popup.
        requestData(targetUuid) { data ->
            if (!data.isNullOrEmpty()) {
                this.smallView.replaceData(data, false, this.checkShowSmallView)
            }
        }

        if (autoShowSmallView) {
            smallView.adjustLayoutParams()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        XEventBus.register(this)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    private fun onDestory() {
        XEventBus.unregister(this)
        // Detaching after destroy stops the lifecycle from keeping a reference to this helper.
        lifecycle.removeObserver(this)
    }

    // Shows a popup over the small view's current data without storing it in currentPopup. Each
    // send calls requestSendLimitTimeGift, hands the returned messages (an empty list on null) to
    // callBack and then calls complete so the popup can go on.
    fun showLimitTimePopupFromIM() {
        activity.safeAction {
            if (!TextUtils.isEmpty(targetUuid)) {
                val popupView = IntimacyLimitTimeGiftPopup(this)

                popupView.setData(
                    conversationType,
                    otherUserAvatar,
                    1,
                    smallView.data,
                    { giftId, giftNum, complete ->
                        val data = repository.requestSendLimitTimeGift(
                            targetUuid,
                            sessionId,
                            giftId,
                            giftNum
                        )
                        callBack.invoke(data.orEmpty())
                        complete()

                    },
                    object : IntimacyLimitTimeGiftPopup.LimitTimeDismissCallBack {

                        // Both the sent and dismiss callbacks give the small view back to
                        // showIfNeeded, which consults checkShowSmallView.
                        override fun onGiftsSent() {
                            smallView.showIfNeeded(checkShowSmallView)
                        }

                        override fun onDismiss() {
                            smallView.showIfNeeded(checkShowSmallView)
                        }
                    })
            }


        }
    }

    fun showLimitTimePopupFromPm() {
        activity.safeAction {
            if (!TextUtils.isEmpty(targetUuid)) {
                // An empty queue means nothing is cached, so the gifts are fetched again behind a
                // loading indicator. Otherwise performClick goes through clickAction to
                // showLimitTimePopupFromSmallView with the cached deque.
                if (smallView.isQueueEmpty()) {
                    val baseActivity = activity as? XBaseActivity
                    baseActivity?.safeAction {
                        showLoading()

                        lifecycleScope.launchRequest({
                            val result = repository
                                .requestGetUserTemporaryGift(
                                    targetUuid,
                                )

                            // Example: groups [[a 30s, b 0s], [c 0s]] become [[a]], because b and
                            // c have expired and c's group ends up empty.
                            val data = ArrayList<ArrayList<MessageLimitTimeGiftBean>>()
                            result?.forEach {
                                // keep only gifts that have not expired yet
                                val list =
                                    it.filter { it.giftRemainningSeconds > 0 }.toMutableList()
                                if (list.isNotEmpty()) {
                                    data.add(ArrayList<MessageLimitTimeGiftBean>().apply { addAll(list) })
                                }
                            }

                            if (data.isEmpty()) {
                                TimoToast.show(hb.hwsj.module_str.R.string.limit_time_gift_empty)
                            }

                            // Cleared even when nothing arrived, so expired entries do not stay in
                            // the small view after the toast.
                            smallView.clearData()
                            hideLoading()
                            if (data.isNotEmpty()) {
                                smallView.replaceData(data, true, checkShowSmallView)
                                showLimitTimePopupFromIM()
                            }

                        }) {
                            // The error branch must hide the loading indicator too, or it would
                            // stay up after a failed request.
                            hideLoading()
                            false
                        }
                    }


                } else {
                    smallView.performClick()
                }
            }
        }


    }

    fun showLimitTimePopupFromSmallView(deque: ArrayDeque<ArrayList<MessageLimitTimeGiftBean>>) {
        activity.safeAction {
            if (!TextUtils.isEmpty(targetUuid)) {
                // Only one small-view popup stays open at a time; a popup opened from
                // showLimitTimePopupFromIM is not tracked here.
                if (currentPopup?.isShow == true) {
                    currentPopup?.dismiss()
                }
                IntimacyLimitTimeGiftPopup(this)
                    .also { currentPopup = it }
                    .setData(
                        conversationType,
                        otherUserAvatar,
                        1,
                        deque,
                        { giftId, giftNum, complete ->
                            val data = repository.requestSendLimitTimeGift(
                                targetUuid,
                                sessionId,
                                giftId,
                                giftNum
                            )
                            callBack.invoke(data.orEmpty())
                            complete()

                        },
                        object : IntimacyLimitTimeGiftPopup.LimitTimeDismissCallBack {
                            override fun onGiftsSent() {
                                smallView.showIfNeeded(checkShowSmallView)
                            }

                            override fun onDismiss() {
                                smallView.showIfNeeded(checkShowSmallView)
                            }

                        })
            }
        }


    }

    // Fetches and filters the gift groups on the activity's lifecycleScope and calls block with
    // the result. If activity is not an XBaseActivity, or the request fails, block is never
    // called.
    fun requestData(
        targetUuid: String,
        block: (List<ArrayList<MessageLimitTimeGiftBean>>?) -> Unit
    ) {
        val activity = activity as? XBaseActivity
        activity?.safeAction {
            lifecycleScope.launchRequest({
                val result = repository
                    .requestGetUserTemporaryGift(
                        targetUuid,
                    )

                val data = ArrayList<ArrayList<MessageLimitTimeGiftBean>>()
                result?.forEach {
                    // keep only gifts that have not expired yet
                    val list =
                        it.filter { it.giftRemainningSeconds > 0 }.toMutableList()
                    if (list.isNotEmpty()) {
                        data.add(ArrayList<MessageLimitTimeGiftBean>().apply { addAll(list) })
                    }
                }

                block.invoke(data)
            }) {
                // Returning false from the error handler is the only failure handling here;
                // callers receive no callback.
                false
            }
        }
    }

    // Notices for other conversations are ignored. For this target the gifts are fetched again,
    // the view is cleared even if the result is empty, and a popup opens only when at least one
    // live group remains.
    fun onEventMainThread(event: EventLimitTimeGiftNotice) {
        if (event.targetUuid != targetUuid) {
            return
        }

        requestData(targetUuid) { data ->
            smallView.clearData()
            if (!data.isNullOrEmpty()) {
                smallView.replaceData(data, true, checkShowSmallView)
                showLimitTimePopupFromIM()
            }
        }
    }

}
