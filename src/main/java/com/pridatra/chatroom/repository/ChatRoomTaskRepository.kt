package com.pridatra.chatroom.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.chatroom.api.bean.ChatRoomNewStarTaskBean
import com.pridatra.chatroom.api.bean.ChatRoomNewStarTaskFirstBean
import com.pridatra.chatroom.api.bean.ChatRoomTaskFloatBean
import com.pridatra.chatroom.api.bean.ChatRoomTaskProgressBean
import com.pridatra.chatroom.api.bean.NewStarTaskReward
import hb.xrequest.XRequest
import hb.xrequest.XRequestWrapper

/**
 * The party tasks' requests (ChatRoomTaskViewModel): the newcomer ("new star") tasks, their first
 * task and float, claiming a task's reward, and the room task progress.
 */
class ChatRoomTaskRepository : UrlBase() {

    private fun get(path: String) = XRequest.newBuilder("$chatPartyApi/$path")
        .setGetOverride(true)
        .withCommonParams()

    /** The newcomer's first task. */
    suspend fun requestNewStarFirst(): ChatRoomNewStarTaskFirstBean =
        object : XRequestWrapper<ChatRoomNewStarTaskFirstBean>(get("chatPartyTask/getNewStarFirst").asRequest()) {}.await()

    /** The newcomer's task list. */
    suspend fun requestNewStarTask(): List<ChatRoomNewStarTaskBean> =
        object : XRequestWrapper<List<ChatRoomNewStarTaskBean>>(get("chatPartyTask/getNewStarTaskList").asRequest()) {}.await()

    /** The task float shown in the room. */
    suspend fun requestNewStarTaskFloat(): ChatRoomTaskFloatBean =
        object : XRequestWrapper<ChatRoomTaskFloatBean>(get("chatPartyTask/getNewStarTaskFloat").asRequest()) {}.await()

    /** Claims the reward of task record [recordId] of [taskType]; the answer lists what was given. */
    suspend fun requestReceiveReward(recordId: String, taskType: String): List<NewStarTaskReward> {
        val request = XRequest.newBuilder("$chatPartyApi/chatPartyTask/receiveReward")
            .withCommonParams()
            .addParam("recordId", recordId)
            .addParam("taskType", taskType)
        return object : XRequestWrapper<List<NewStarTaskReward>>(request.asRequest()) {}.await()
    }

    /** The user's task progress in the room. */
    suspend fun requestTaskProcess(): ChatRoomTaskProgressBean =
        object : XRequestWrapper<ChatRoomTaskProgressBean>(get("chatPartyTask/getTaskProcess").asRequest()) {}.await()
}
