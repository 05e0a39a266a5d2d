/*
 * Reacts to award updates on the input fragment. A missing or expired award stops the countdown
 * and restores the plain input border, tip, hint color and hint text. A valid award refreshes the
 * award UI after a short pause.
 */
package com.pridatra.message.ui.chat.input

import androidx.core.content.ContextCompat

import com.pridatra.message.bean.MessagePrivateChatAwardBean

import hb.hwsj.module_str.R as module_strR
import hb.kotlin_extension.gone
import hb.xstyle.R

import kotlinx.coroutines.delay

/**
 * 处理 [com.pridatra.message.bean.MessagePrivateChatAwardBean] 变化：
 * 无或过期时取消倒计时并还原输入框；有效时延迟 200ms 后刷新奖励 UI。
 */
internal suspend fun MessageBottomInputFragment.handleAwardUpdate(messagePrivateChatAwardBean: MessagePrivateChatAwardBean?) {

        if (messagePrivateChatAwardBean == null || messagePrivateChatAwardBean.isValidTime().not()) {
            // The job is null when no countdown was started, and the safe call then skips it.
            awardCountdownJob?.cancel()

            borderFlashAnimation.cancel()
            binding.viewBorder.gone()
            binding.tvMultiRoundTip.gone()
            binding.editContent.setHintTextColor(
                ContextCompat.getColor(
                    binding.editContent.context, R.color.text_secondary
                )
            )
            binding.editContent.hint =
                contentView.resources.getString(module_strR.string.input_hint_default)
        } else {
            // delay is cancellable, so cancelling the calling coroutine during this 200 ms wait
            // drops the update before onAwardChanged runs.
            delay(200)
            onAwardChanged(messagePrivateChatAwardBean)
        }

}
