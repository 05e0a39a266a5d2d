package com.pridatra.chatroom.ui.room.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pridatra.chatroom.api.bean.ChatRoomDragonArrowInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomDragonKillPanelInfo
import com.pridatra.chatroom.api.bean.ChatRoomDragonProceedBean
import com.pridatra.chatroom.api.bean.ChatRoomDragonResultUserBean
import com.pridatra.chatroom.api.bean.ChatRoomDragonRewardsBean
import com.pridatra.chatroom.api.bean.ChatRoomDragonShootInfo
import com.pridatra.chatroom.api.bean.ChatRoomDragonShootResult
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.repository.ChatRoomDragonRepository
import hb.common.data.AccountHelper
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The room's dragon challenge: the challenge under way in the room (its challenge and family
 * uuids), its kill panel (the tribe's points against the dragon), launching or joining one, the
 * published result and the rewards.
 */
class ChatRoomDragonViewModel(app: Application) : XBaseViewModel(app) {

    private val repository by lazy { ChatRoomDragonRepository() }

    /** The challenge under way in the room, if any. */
    val proceedInfo = MutableLiveData<ChatRoomDragonProceedBean?>()

    /** The kill panel of the challenge under way. */
    val killPanelInfo = MutableLiveData<ChatRoomDragonKillPanelInfo?>()

    /** A challenge to confirm before it is launched or joined: its challenge and family uuids. */
    val challengeCheck = MutableLiveData<Pair<String, String>>()

    /** The user's line in a finished challenge's published result. */
    val challengeResult = MutableLiveData<ChatRoomDragonResultUserBean?>()

    /** The rewards of a challenge. */
    val rewards = MutableLiveData<ChatRoomDragonRewardsBean?>()

    private fun partyId() = ChatRoomHelper.getInstance().getPartyId()

    /** Reads the challenge under way in the room. */
    fun loadDragonInfo() {
        viewModelScope.launchRequest({
            proceedInfo.value = repository.getProceedInfo(partyId().toString())
        })
    }

    /** Reads the kill panel of a challenge. */
    fun fetchChallengeInfo(challengeUuid: Long, familyUuid: Long) {
        viewModelScope.launchRequest({
            killPanelInfo.value = repository.getKillPanelInfo(challengeUuid.toString(), familyUuid.toString())
        })
    }

    /** A challenge started in the room: it becomes the room's current one and its panel is read. */
    fun onDragonStart(challengeUuid: Long, familyUuid: Long) {
        ChatRoomHelper.getInstance().setDragonChallengeUuid(challengeUuid)
        ChatRoomHelper.getInstance().setDragonFamilyUuid(familyUuid)
        fetchChallengeInfo(challengeUuid, familyUuid)
    }

    /** Launching a dragon ([dragonInfo]) is confirmed first. */
    fun launchDragon(dragonInfo: Long) {
        challengeCheck.value = Pair(dragonInfo.toString(), ChatRoomHelper.getInstance().currentDragonFamilyUuid().toString())
    }

    /** Joining the room's dragon ([dragonInfo]) is confirmed first. */
    fun joinDragon(dragonInfo: Long) {
        challengeCheck.value = Pair(dragonInfo.toString(), ChatRoomHelper.getInstance().currentDragonFamilyUuid().toString())
    }

    /** The published result of a finished challenge: the user's own line, else the first. */
    fun showDragonResult(partyId: Long, challengeUuid: Long) {
        viewModelScope.launchRequest({
            val list = repository.getPublicityResult(partyId.toString(), challengeUuid.toString())
            challengeResult.value = list.firstOrNull { it.uuid == AccountHelper.getAccountUuid() } ?: list.firstOrNull()
        })
    }

    /** Reads a challenge's rewards. */
    fun requestDragonReward(rewardId: String, rewardType: String) {
        viewModelScope.launchRequest({
            rewards.value = repository.getRewards(rewardId, rewardType)
        })
    }

    // --- room screen (roomscreen) ---
    /** The room screen opens the game centre (true) from the dragon panel. */
    val gameCenterFlow by lazy { kotlinx.coroutines.flow.MutableSharedFlow<Boolean>() }
    /** A challenge's game opens: (challengeUuid, familyUuid). */
    val challengeGameFlow by lazy { kotlinx.coroutines.flow.MutableSharedFlow<Pair<String, String>>() }
    /** Dragon events the room screen re-posts on the bus. */
    val dragonEventFlow by lazy { kotlinx.coroutines.flow.MutableSharedFlow<Any>() }

    // --- dragon main panel (roomdialogs) ---
    /** The kill panel, under the name ChatRoomDragonMainFragment reads it. */
    val dragonData: MutableLiveData<ChatRoomDragonKillPanelInfo?> get() = killPanelInfo

    /** The challenge to confirm, under the name ChatRoomDragonMainFragment reads it. */
    val challengeCheckData: MutableLiveData<Pair<String, String>> get() = challengeCheck

    /** The user's arrows, after each read and each shot. */
    val shootInfoFlow = MutableSharedFlow<ChatRoomDragonShootInfo>(replay = 1)

    /** The answer to each shot. */
    val shootResultFlow = MutableSharedFlow<ChatRoomDragonShootResult>()

    /** How to get arrows, when the user shoots with none left. */
    val arrowsCheckFlow = MutableSharedFlow<ChatRoomDragonArrowInfoBean>()

    /** Whether the panel shows its guide. */
    val guideFlow = MutableSharedFlow<Boolean>(replay = 1)

    /** The challenge the panel shoots at, and the user's arrows in it (null until read). */
    private var shootChallengeUuid = 0L
    private var arrowsLeft: Int? = null

    /** Reads the panel of a challenge and the user's arrows in it. */
    fun getChallengeDetail(challengeUuid: Long, familyUuid: Long) {
        shootChallengeUuid = challengeUuid
        viewModelScope.launchRequest({ loadChallengeDetail(challengeUuid, familyUuid) })
    }

    private suspend fun loadChallengeDetail(challengeUuid: Long, familyUuid: Long) {
        killPanelInfo.value = repository.getKillPanelInfo(challengeUuid.toString(), familyUuid.toString())
        repository.getShootInfo(challengeUuid.toString())?.let { emitShootInfo(it) }
    }

    /**
     * Reads the challenge's panel again once its dragon's points are used up. checkPoints keeps
     * the challenge so that it is read once; no shot goes out until the answer is in.
     */
    fun refreshDragonInfo(challengeUuid: Long) {
        val helper = ChatRoomHelper.getInstance()
        helper.checkPoints.set(challengeUuid)
        helper.canShoot = false
        viewModelScope.launchRequest({
            try {
                loadChallengeDetail(challengeUuid, helper.currentDragonFamilyUuid())
            } finally {
                helper.canShoot = true
            }
        })
    }

    /** Whether the panel's guide is still to be shown. */
    fun getGuideInfo() {
        viewModelScope.launchRequest({
            guideFlow.emit(repository.getGuideInfo()?.showGuide == true)
        })
    }

    /**
     * Shoots [multiple] arrows of [points] points with the token [tag]. Nothing goes out while the
     * dragon's points are being read again; with no arrows left the user is told how to get some.
     */
    fun shootAction(points: Int, multiple: Int, tag: String) {
        if (!ChatRoomHelper.getInstance().canShoot) return
        if (arrowsLeft == 0) {
            viewModelScope.launchRequest({
                repository.getArrowInfo()?.let { arrowsCheckFlow.emit(it) }
            })
            return
        }
        viewModelScope.launchRequest({
            val result = repository.shoot(shootChallengeUuid.toString(), points, multiple, tag) ?: return@launchRequest
            result.shootInfo?.let { emitShootInfo(it) }
            shootResultFlow.emit(result)
        })
    }

    private suspend fun emitShootInfo(info: ChatRoomDragonShootInfo) {
        arrowsLeft = info.arrowsCount
        shootInfoFlow.emit(info)
    }
}
