/*
 * Writes the tribe's on-party mic member list into both mFamilyGroupInfo and the merge-info flow.
 * A supplied list goes into the existing holders, or into new ones when they are null. A null list
 * falls back to the repository's saved merge info for familyUuid.
 */
package com.pridatra.message.ui.tribe

import com.pridatra.message.bean.family.FamilyGroupInfoBean
import com.pridatra.message.bean.family.FamilyOnPartyInfoBean
import com.pridatra.message.ui.tribe.bean.TribeMergePartyInfoBean

/**
 * 请求部落在派对里面的数据列表
 */
suspend fun TribeChatViewModel.requestTribeOnPartyList(
    toUpdateList: List<FamilyOnPartyInfoBean>?,
    familyUuid: String?,
) {
    if (toUpdateList != null) {
        if (mFamilyGroupInfo == null) {
            mFamilyGroupInfo = FamilyGroupInfoBean(null, toUpdateList, null, null)
        } else {
            mFamilyGroupInfo?.data2 = toUpdateList
        }
        if (mRecommendPartyInfoFlow.value == null) {
            val newData = TribeMergePartyInfoBean(toUpdateList, null)
            mRecommendPartyInfoFlow.value = newData
        } else {
            mRecommendPartyInfoFlow.value?.listOnPartyMikeMember = toUpdateList
        }
    } else {
        val localSaveMergeList = mTribeRepository.queryMergePartyInfo(familyUuid)
        if (mFamilyGroupInfo == null) {
            mFamilyGroupInfo = FamilyGroupInfoBean(null, localSaveMergeList?.listOnPartyMikeMember, null, null)
        } else {
            mFamilyGroupInfo?.data2 = localSaveMergeList?.listOnPartyMikeMember
        }
        // The flow value is replaced whole here, so a recommended member list held by the previous
        // value is dropped, and a null query result clears the flow.
        mRecommendPartyInfoFlow.value = localSaveMergeList
    }
}
