/*
 * Stores a recommended party member list in the shared merge-info flow, creating the holder when
 * none exists; a null list leaves the existing state untouched.
 */
package com.pridatra.message.ui.tribe

import com.pridatra.message.ui.tribe.bean.RecommendPartyInfoBean
import com.pridatra.message.ui.tribe.bean.TribeMergePartyInfoBean

/**
 * 获取联合派对人选信息
 */
fun TribeChatViewModel.requestRecommendPartyInfo(toUpdateList: List<RecommendPartyInfoBean>?) {
    if (toUpdateList != null) {
        if (mRecommendPartyInfoFlow.value == null) {
            val newData = TribeMergePartyInfoBean(null, toUpdateList)
            mRecommendPartyInfoFlow.value = newData
        } else {
            mRecommendPartyInfoFlow.value?.listMemberOwnerParty = toUpdateList
        }
    }
}
