/*
 * Plain JUnit test that fills MainPageDialogQueue with stub pop layers and asks CallService to
 * show from it. A dialog's name is recorded when its onDismiss runs. The test checks priority
 * order, the skipping of a dialog whose listener refuses, and that only one dialog shows at a
 * time.
 */
package com.pridatra.call.router.service

import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.OnPopLayerListener
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.call.api.router.service.CallService
import com.pridatra.call.api.utils.MainPageDialogQueue
import com.protocol.core.ProtocolFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The main page's dialog queue, shown through the call service as the tabs ask for it. */
class CallServiceDialogQueueTest {

    /**
     * JUnit makes a new instance for each test method, so this record starts empty every time.
     */
    private val shown = mutableListOf<String>()

    /**
     * mayShow is returned from shouldDismiss, while shouldShow is always true. So a dialog queued
     * with mayShow = false is passed over whatever its priority.
     */
    private fun queueDialog(name: String, priority: Int, mayShow: Boolean = true) {
        val queue = MainPageDialogQueue.getQueue()
        val dialog = object : BasePopLayerType {
            override fun onShow(popLayerConfig: PopLayerConfig) {}
            // PopLayerConfig.show() reaches the dialog through onDismiss
            override fun onDismiss(popLayerConfig: PopLayerConfig) {
                shown += name
            }
            override fun onUpdate(popLayerConfig: PopLayerConfig) {}
        }
        queue.enqueue(PopLayerConfig(queue, dialog, priority, object : OnPopLayerListener {
            override fun shouldShow() = true
            override fun shouldDismiss() = mayShow
        }))
    }

    /**
     * A getter, so each use fetches the service from ProtocolFactory again.
     */
    private val service get() = ProtocolFactory.getInstance().getService(CallService::class.java)

    /**
     * The queue comes from a shared getQueue(), so it is cleared to keep dialogs from reaching the
     * next test.
     */
    @After
    fun tearDown() = MainPageDialogQueue.clear()

    @Test
    fun showsTheHighestPriorityDialogThatMayShowThenWaitsForIt() {
        queueDialog("roomRecommend", 9)
        queueDialog("signIn", 45)
        queueDialog("notOnThisTab", 90, mayShow = false)

        // Of priorities 9, 45 and 90, the 90 dialog refuses, and 45 beats 9, so "signIn" is the
        // one shown.
        service.showDialogFromQueue()
        assertEquals(listOf("signIn"), shown)

        // one at a time: nothing more while it shows
        service.showDialogFromQueue()
        assertEquals(listOf("signIn"), shown)
    }
}
