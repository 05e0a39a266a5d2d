/*
 * Shows chat-room gift notifications as a vertical stack of fixed-height ChatRoomGiftFloatView
 * rows, normally at most trackCount of them. showGift turns an event into gift beans, then merges
 * each bean into a row already showing a matching combo, places it in a row, or parks it in
 * queueHelper. The current user's gifts go in at index 0 as owner 1, and other givers' gifts go
 * below the last owner-1 row as owner 2. An insert past trackCount forces the bottom rows out, and
 * showNextQueuedGift drains the queue one gift per call.
 */
package com.pridatra.chatroom.view.track

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.core.view.children
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.toIntOrDefault
import com.pridatra.api.bean.GiftBean
import com.pridatra.chatroom.event.EventChatRoomGiftBean
import hb.common.data.AccountHelper

class ChatRoomGiftFloatTrackLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    LinearLayout(context, attrs) {

    /**
     * Number of rows allowed at once. Every assignment re-applies the transition settings, and
     * hasFreeTrack, trimOverflowViews and showComboGifts all read it.
     */
    var trackCount = 0
        set(value) {
            field = value
            applyLayoutTransitions()
        }
    /**
     * 56 dp converted to pixels on first use, then given as the height of every added row.
     */
    private val singleTrackHeight by lazy {
        dpToPx(
            56, context
        )
    }

    /**
     * Holds gifts waiting for a row. enqueueGift fills it, showNextQueuedGift takes from it and
     * release empties it.
     */
    private val queueHelper by lazy { ChatRoomGiftFloatDataQueueHelper() }

    init {
        orientation = VERTICAL
        // In the layout editor a fixed preview number of rows is used, because no caller sets one
        // there.
        if (isInEditMode) {
            trackCount = previewTrackCount
        }
    }
    /**
     * 使用 Kotlin 扩展属性{@link androidx.core.view.ViewGroupKt#getChildren(ViewGroup)}
     * 简化获取root中所有{@link ChatRoomGiftFloatView}的实现 */
    private val floatChildren: Sequence<ChatRoomGiftFloatView>
        get() = children.filterIsInstance<ChatRoomGiftFloatView>()

    // 第一轨道所有者为 1, 其它轨道排在最后一个第一轨道之后
    private val otherAvailableTrackIndex: Int
        get() = floatChildren.indexOfLast { it.trackOwner == 1 } + 1

    companion object {
        /** 编辑模式下预览的轨道数 */
        internal const val previewTrackCount = 5

        /** 其它显示轨道 */
        internal const val TRACK_OWNER_OTHER = 2
    }

    /**
     * All-mic or all-audience sends collapse into one bean that names only the first receiver,
     * takes the gift's own combo number and leaves both frame icons empty. Other sends get one
     * bean per receiver with a per-receiver combo number, so an empty receiver list yields an
     * empty list, which showGift drops.
     */
    private fun buildFloatBeans(event: EventChatRoomGiftBean): List<ChatRoomGiftFloatBean> {
        if (event.allMute == true || event.allUser == true) {
            return listOf(
                ChatRoomGiftFloatBean(
                    id = System.currentTimeMillis(),
                    giftId = event.giftInfoValue.stubUuid,
                    goodsId = event.goodsIdValue,
                    goodsNum = event.originalGoodsNum,
                    giverUuid = event.giverInfoValue2.uuid,
                    giverAvatar = event.giverInfoValue2.avatar,
                    giverUserName = event.giverInfoValue2.userName,
                    receiverUuid = event.giftReceiverInfosValue.firstOrNull()?.uuid,
                    receiverUserName = event.giftReceiverInfosValue.firstOrNull()?.userName,
                    giftPicture = event.giftInfoValue.icon,
                    isSendAllMic = event.giftReceiverNumValue != 1 && event.allMute == true,
                    isSendAllAudience = event.allUser == true,
                    isCombo = event.giftInfoValue.isCombo_2(),
                    comboNum = event.giftInfoValue.comboNumber ?: 1,
                    isBlindGift = event.isBlindGift,
                    giftOwner = event.giftOwner,
                    isBuildRelationship = false,
                    giverFrameIcon = "",
                    receiverFrameIcon = ""
                )
            )
        } else {
            return event.giftReceiverInfosValue.map { receiver ->
                ChatRoomGiftFloatBean(
                    id = System.currentTimeMillis(),
                    giftId = event.giftInfoValue.stubUuid,
                    goodsId = event.goodsIdValue,
                    goodsNum = event.originalGoodsNum,
                    giverUuid = event.giverInfoValue2.uuid,
                    giverAvatar = event.giverInfoValue2.avatar,
                    giverUserName = event.giverInfoValue2.userName,
                    receiverUuid = receiver.uuid,
                    receiverUserName = receiver.userName,
                    giftPicture = event.giftInfoValue.icon,
                    isSendAllMic = event.giftReceiverNumValue != 1 && event.allMute == true,
                    isSendAllAudience = event.allUser == true,
                    isCombo = event.giftInfoValue.isCombo_2(),
                    comboNum = resolveComboNumber(event.giftInfoValue, receiver.uuid),
                    isBlindGift = event.isBlindGift,
                    giftOwner = event.giftOwner,
                    isBuildRelationship = receiver.isBuildRelationship,
                    receiverFrameIcon = receiver.avatar,
                    giverFrameIcon = receiver.sendGiftFloatingPic
                )
            }
        }
    }

    /**
     * For blind-box gifts the count comes from the entry whose uuid matches the receiver, parsed
     * with 1 as the default. For example, an entry number of "5" gives 5, while no matching entry
     * or a null list gives 1. Other gifts use comboNumber, or 1 when it is null.
     */
    private fun resolveComboNumber(gift: GiftBean, receiverUuid: String?): Int {
        return if (gift.isBlindBox() == 1) {
            gift.blindBoxComboNumber?.find { it.uuid == receiverUuid }?.number?.toIntOrDefault(1) ?: 1
        } else {
            gift.comboNumber ?: 1
        }
    }

    private fun addFloatView(index: Int, beanItem: ChatRoomGiftFloatBean, trackOwner: Int) {
        val giftFloatView = ChatRoomGiftFloatView(context).apply {
            id = View.generateViewId()
            giftInfo = beanItem
            mParent = this@ChatRoomGiftFloatTrackLayout
            this.trackOwner = trackOwner
            // Places the row one full layout width to the left, out of view, so the enter
            // animation can slide it in.
            translationX = (-this@ChatRoomGiftFloatTrackLayout.measuredWidth).toFloat()
        }
        addView(
            /* child = */ giftFloatView,
            /* index = */ index,
            /* params = */ LayoutParams(/* width = */
                LayoutParams.MATCH_PARENT,
                /* height = */
                singleTrackHeight)
        )
        // Posted so that the enter animation starts after the view has been added and laid out.
        giftFloatView.post {
            giftFloatView.startEnterAnimation()
        }
    }

    /**
     * Gifts from the logged-in user take the path that can insert rows directly, while other
     * givers' gifts go through the queue-aware path.
     */
    fun showGift(giftInfo: EventChatRoomGiftBean) {
        val merged = buildFloatBeans(giftInfo)
        if (merged.isEmpty()) return
        if (isCurrentUser(giftInfo.giverInfoValue2.uuid)) {
            showComboGifts(merged)
        } else {
            showNormalGifts(merged)
        }
    }

    /**
     * 处理非当前用户赠送的礼物<br>
     * 规则1：连击优先显示<br>
     * 规则2：如果轨道满了，就加入缓存队列，等待轨道释放再展示<br>
     * 规则3：如果轨道未满，加入缓存队列后立即取出下一个展示<br>
     * @param normalGifts 非当前用户赠送的多个礼物<br>
     * */
    private fun showNormalGifts(normalGifts: List<ChatRoomGiftFloatBean>) {
        normalGifts.forEach { gift ->
            val result = findComboTrack(gift)
            val track = result.view
            if (result.hasSameCombo) {
                track?.updateGiftInfo(gift)
            } else if (hasFreeTrack()) {
                enqueueGift(gift)
                showNextQueuedGift()
            } else {
                enqueueGift(gift)
            }
        }
    }

    /**
     * 处理当前用户赠送的礼物<br>
     * 规则1：连击优先显示<br>
     * 规则2：前 trackCount 个礼物直接加到第一轨道展示<br>
     * 规则3：其余的加入缓存队列，等待轨道释放再展示<br>
     * @param giftList 当前用户赠送的多个礼物<br>
     * */
    fun showComboGifts(giftList: List<ChatRoomGiftFloatBean>) {
        // index counts every gift in the list, including those merged into a combo row. With
        // trackCount 3 and five new gifts, the first three are each inserted at the top, pushing
        // the earlier ones down, and the last two wait in the queue.
        giftList.forEachIndexed { index, giftFloatBean ->
            val result = findComboTrack(giftFloatBean)
            if (result.hasSameCombo) {
                result.view?.updateGiftInfo(giftFloatBean)
            } else if (index < trackCount) {
                addGiftToFirstTrack(giftFloatBean)
            } else {
                enqueueGift(giftFloatBean)
            }
        }
    }

    /**
     * @return 当前浮层数量小于轨道数时即有空闲轨道
     * */
    private fun hasFreeTrack(): Boolean {
        // Same as the row count being below trackCount. With trackCount 3, two rows give 2 < 3,
        // which is free, and three rows give 3 < 3, which is full.
        return floatChildren.toList().takeLast(trackCount).size < trackCount
    }

    private fun hasQueuedGifts(): Boolean {
        return queueHelper.hasGifts()
    }

    private data class TrackComboInfo(
        val hasSameCombo: Boolean, val view: ChatRoomGiftFloatView?
    )

    /**
     * @return 找到可连击的轨道时为 TrackComboInfo(hasSameCombo = true, view = 该轨道) <br>
     * 否则为 TrackComboInfo(hasSameCombo = false, view = null) <br>
     * */
    private fun findComboTrack(gift: ChatRoomGiftFloatBean): TrackComboInfo {
        //顶部轨道都是最新的
        floatChildren.forEach {
            val currentGift = it.currentShowGift
            // A row matches only while its current gift is a combo with the same receiver uuid,
            // receiver name, gift count and giver, and its status is not 3. The topmost matching
            // row wins.
            if (currentGift?.isCombo == true) {
                if (it.currentShowGift?.receiverUuid == gift.receiverUuid //接收人一致
                    && it.currentShowGift?.goodsNum == gift.goodsNum //礼物数量一致
                    && it.currentShowGift?.receiverUserName == gift.receiverUserName //接收人名字一致
                    && it.currentShowGift?.giverUuid == gift.giverUuid //发送人一致
                    && it.currentTrackStatus != 3
                ) {
                    return TrackComboInfo(hasSameCombo = true, view = it)
                }
            }
        }
        return TrackComboInfo(hasSameCombo = false, view = null)
    }


    private fun applyLayoutTransitions() {
        // APPEARING and DISAPPEARING are switched off, so added and removed rows rely on their own
        // enter and exit animations. Only the shifting of neighbouring rows is animated, linearly
        // over 150 ms.
        with(layoutTransition) {
            disableTransitionType(LayoutTransition.APPEARING)
            disableTransitionType(LayoutTransition.DISAPPEARING)
            setStartDelay(LayoutTransition.APPEARING, 0L)
            setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0L)
            setDuration(LayoutTransition.CHANGE_APPEARING, 150L)
            setDuration(LayoutTransition.CHANGE_DISAPPEARING, 150L)
            setInterpolator(LayoutTransition.CHANGE_APPEARING, LinearInterpolator())
            setInterpolator(LayoutTransition.CHANGE_DISAPPEARING, LinearInterpolator())
            setInterpolator(LayoutTransition.CHANGING, LinearInterpolator())
            setInterpolator(LayoutTransition.APPEARING, LinearInterpolator())
            setInterpolator(LayoutTransition.DISAPPEARING, LinearInterpolator())
        }
    }

    /**
     * Rows for the current user always go to the top as owner 1, whether or not a row is free. Any
     * overflow is removed afterwards by trimming.
     */
    private fun addGiftToFirstTrack(giftFloatBean: ChatRoomGiftFloatBean) {
        addGiftToTrack(
            targetIndex = 0, giftFloatBean = giftFloatBean, trackOwner = 1
        )
    }

    private fun addGiftToOtherTrack(giftFloatBean: ChatRoomGiftFloatBean) {
        if (!hasFreeTrack()) {
            enqueueGift(giftFloatBean)
            return
        }

        // Rows for other givers go just below the last owner-1 row. Owners [1, 1, 2] give index 2,
        // and no owner-1 row gives index 0. If the index reaches trackCount, the gift is queued
        // again instead.
        val targetIndex = otherAvailableTrackIndex
        if (targetIndex < trackCount) {
            addGiftToTrack(targetIndex, giftFloatBean, TRACK_OWNER_OTHER)
        } else {
            enqueueGift(giftFloatBean)
        }
    }

    /**
     * 添加到指定的轨道, 超出轨道数的视图会被顶出 <br>
     *
     * @param targetIndex 插入的位置 <br>
     * @param giftFloatBean 礼物动画的数据对象 <br>
     * @param trackOwner 轨道的所有者,<br>
     *                   1代表第一轨道,<br>
     *                   2代表其它轨道<br>
     * */
    private fun addGiftToTrack(
        targetIndex: Int,
        giftFloatBean: ChatRoomGiftFloatBean,
        trackOwner: Int
    ) {
        addFloatView(
            index = targetIndex, beanItem = giftFloatBean, trackOwner = trackOwner
        )
        // Runs after the insert, so the new view counts toward childCount and any row pushed past
        // trackCount leaves.
        trimOverflowViews()
    }

    /**
     * @param toCompare 账号的 uuid <br>
     * @return "uuid" 是不是当前登录账号的 uuid <br>
     * */
    private fun isCurrentUser(toCompare: String?): Boolean {
        return toCompare == AccountHelper.getUuid()
    }


    /**
     * Takes at most one gift per call and returns when the queue is empty. A gift from another
     * giver that still finds no room is put back into the queue by addGiftToOtherTrack.
     */
    fun showNextQueuedGift() {
        //如果队列有礼物等待呈现下一个
        val queuedGift = queueHelper.poll() ?: return
        //当前用户赠送的直接加到第一轨道
        if (isCurrentUser(queuedGift.giverUuid)) {
            addGiftToFirstTrack(queuedGift)
        } else {
            addGiftToOtherTrack(queuedGift)
        }
    }

    private fun enqueueGift(giftFloatBean: ChatRoomGiftFloatBean) {
        //加入等待队列
        queueHelper.add(giftFloatBean)
    }

    /**
     * Empties the queue and calls clearState on each row view. The views themselves are not
     * removed here.
     */
    fun release() {
        queueHelper.clear()
        children.filterIsInstance<ChatRoomGiftFloatView>().forEach {
            it.clearState()
        }
    }

    /**
     * 视图数超过轨道数时, 让排在最后的多出视图立即退出<br>
     * */
    private fun trimOverflowViews() {
        if (childCount > trackCount) {
            // With trackCount 3 and four children, the last child is made to exit at once.
            // Children that are not gift views still count toward the overflow but are left in
            // place.
            children.toList().takeLast((childCount - trackCount)).forEach {
                if (it is ChatRoomGiftFloatView) {
                    it.startExitAnimation(forceExitNow = true)
                }
            }
        }
    }
}
