/*
 * Shows or hides the airdrop bar based on a loaded airdrop list. For the first entry, it sets the
 * fragment's tribe id and then either starts a countdown or asks for a refresh.
 */
package com.pridatra.message.ui.tribe

import android.view.View
import com.pridatra.message.bean.airdrop.MessageAirDropListRespBean
import hb.common.helper.ServerTime

/**
 * 空投消息列表加载回调
 */
fun onAirDropListLoaded(fragment: TribeChatFragment, airdropList: List<MessageAirDropListRespBean>?) {
    val count = airdropList?.size ?: 0
    if (count > 0) {
        fragment.getBindingOf().run {
            airDropLayout.visibility = View.VISIBLE
            airDropBadge.apply {
                // The count badge shows only for two or more airdrops; a single airdrop shows the
                // bar without a count.
                visibility = if (count <= 1) View.GONE else View.VISIBLE
            }
            airDropBadge.text = count.toString()
        }
        val data = airdropList?.firstOrNull()
        fragment.run {
            setTribeId(data?.airdropRecordUuid)
            // A missing open time falls back to 0.
            val airDropOpenedTime = data?.openTime?.toLong() ?: 0
            val serverTime = ServerTime.currentTimeMillis()
            // If the first entry has no expire time, neither the timer nor the refresh runs.
            data?.expireTime?.toLong()?.let {
                // 未过期，则开始倒计时
                val expireSeconds = (it - serverTime) / 1000
                if (expireSeconds > 0) {
                    startTimer(expireSeconds, airDropOpenedTime, serverTime)
                } else {
                    //过期了就刷一次
                    onAirDropRefresh()
                }
            }
        }
    } else {
        fragment.getBindingOf().run {
            airDropLayout.visibility = View.GONE
        }
    }
}
