package com.hb.lib.base.event

/** The new female user's registration reward, shown on the call tab. */
class FemaleRegisterRewardAtCallTabEvent(val rewardInfo: RewardInfo) {
    class RewardInfo(val title: String?, val contentStr: String?)
}
