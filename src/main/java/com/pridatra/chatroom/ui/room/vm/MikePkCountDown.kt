/*
 * Runs a mic PK countdown that writes the remaining whole seconds to the view model's
 * contributeCount once a second. It then writes -1, waits three seconds, fetches the PK result for
 * the current room and posts it on the event bus as an end event.
 */
package com.pridatra.chatroom.ui.room.vm

import com.hb.lib.base.kt.setValueSafely
import com.pridatra.chatroom.api.bean.ChatRoomPkMikeResultBean
import com.pridatra.chatroom.event.ChatRoomPkMikeEndEvent
import com.pridatra.chatroom.helper.ChatRoomHelper
import hb.common.helper.ServerTime
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.runMikePkCountDown(
    endTime: Long,
    viewModel: ChatRoomViewModel,
    pkUuid: Long
) {
    val countDown = endTime - ServerTime.now()
    if (countDown <= 0) {//PK时间已到
        return
    }

    // Integer division drops the partial second, so 2500 ms left gives 2 ticks. Under 1000 ms
    // gives 0 ticks, which skips straight to -1 and the result fetch.
    var step = (countDown / 1000).toInt()
    while (isActive && step > 0) {
        viewModel.contributeCount.setValueSafely(step)
        delay(1000)
        step--
    }

    //倒计时结束
    viewModel.contributeCount.setValueSafely(-1)
    delay(3000)//等待3秒后获取PK结果

    val pkResult = viewModel.repository.getPkMikeResult(
        ChatRoomHelper.instance.getRoomId(),
        pkUuid
    )
    XEventBus.post(
        ChatRoomPkMikeEndEvent(
            ChatRoomPkMikeResultBean(
                uuid = pkUuid,
                result = pkResult
            )
        )
    )
}
