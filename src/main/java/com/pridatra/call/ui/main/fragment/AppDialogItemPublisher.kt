package com.pridatra.call.ui.main.fragment

import com.hb.lib.base.bean.FamilyAppOperateDialogBean

/**
 * Publishes the operate-dialog item to the view model's operate-dialog flow.
 */
class AppDialogItemPublisher(
    val fragment: CallMainFindHomeFragment,
    val item: FamilyAppOperateDialogBean,
) {
    suspend fun invoke() {
        // Overwrites whatever item the flow held before.
        fragment.baseViewModel.familyOperateDialogFlow.value = item
    }
}
