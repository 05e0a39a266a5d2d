package com.pridatra.call.ui.main.fragment

import com.hb.lib.base.bean.FamilyAppOperateDialogBean
import com.hb.lib.base.helper.AppPushDialogHelper
import com.pridatra.call.ui.CallHomeDialogManager

import hb.utils.StringUtils

/**
 * Builds and shows the app-push operate dialog when the bean is non-null, has a url
 * and the fragment is visible.
 */
class AppDialogPushCollector(
    val fragment: CallMainFindHomeFragment,
) {
    suspend operator fun invoke(bean: FamilyAppOperateDialogBean?) {
        // A null bean, empty url or hidden fragment returns early and leaves the push dialog state
        // uncleared.
        if (bean == null || !StringUtils.isNotEmpty(bean.url) || !fragment.isVisible) return
        AppPushDialogHelper.buildPopLayer(bean)?.let {
            CallHomeDialogManager.instance.showCallAppPushDialog(fragment, it)
        }
        // Cleared even when buildPopLayer returns null and no dialog was shown.
        fragment.baseViewModel.clearPushDialogState()
    }
}
