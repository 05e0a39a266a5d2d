/*
 * Fills and shows the education tool panel, then shows a first-step guide dialog once per account,
 * or else moves on to the voice guide. The KOC-group, agency-official-host and other branches
 * differ only in the cache key that records that the guide was shown. Each path that does not post
 * the dialog calls checkVoiceGuide instead, so the two guides are never started from the same
 * call.
 */
package com.pridatra.message.ui.officialgroup.page.chat

import com.pridatra.message.bean.official.OfficialGroupEduToolBean
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.officialgroup.page.koc.MessageKocGuideTeacherGuideStepOneDialog
import hb.common.data.AccountHelper
import hb.kotlin_extension.visible
import hb.utils.kvcache.KVCacheUtils

internal fun showKocGuideIfNeeded(list: List<OfficialGroupEduToolBean>?, activity: OfficialGroupChatActivity) {
    if (!list.isNullOrEmpty()) {
        activity.getChatBindingOf().rvKocGuidePanel.visible()
        activity.educationAdapterOf().submitItems(list, false)

        val guideAnchor = activity.getChatBindingOf().guideAnchor
        if (OfficialGroupMsgHelper.isKocGroup()) {
            //普通 koc 教师
            val keyKocTeacherGuide = KVCacheUtils.getBoolean("keyKocTeacherGuide" + AccountHelper.getUserUuid(), false)
            if (!keyKocTeacherGuide) {
                // post defers the dialog until the anchor has been laid out, so the height passed
                // to newInstance is its measured value.
                guideAnchor.post {
                    val stepOneDialog = MessageKocGuideTeacherGuideStepOneDialog.newInstance(guideAnchor.height)
                    stepOneDialog.showDialog(activity.supportFragmentManager.beginTransaction())
                    // The flag is keyed by user uuid and is set only once the dialog has been
                    // shown. Later calls for the same account go to checkVoiceGuide instead.
                    KVCacheUtils.putBoolean("keyKocTeacherGuide" + AccountHelper.getUserUuid(), true)
                }
            } else {
                activity.checkVoiceGuide()
            }
        } else if (OfficialGroupMsgHelper.isAgencyOfficialHost(activity.groupIdOf())) {
            // Agency official hosts keep their own flag, so seeing the KOC-group guide does not
            // mark this one as seen.
            val guideKey = "kocAgencyOfficialHostQuickGuide" + AccountHelper.getUserUuid()
            val kocAgencyOfficialHostQuickGuide = KVCacheUtils.getBoolean(guideKey, false)
            if (!kocAgencyOfficialHostQuickGuide) {
                guideAnchor.post {
                    val stepOneDialog = MessageKocGuideTeacherGuideStepOneDialog.newInstance(guideAnchor.height)
                    stepOneDialog.showDialog(activity.supportFragmentManager.beginTransaction())
                    KVCacheUtils.putBoolean(guideKey, true)
                }
            } else {
                activity.checkVoiceGuide()
            }
        } else {
            val guideKey = "kocOfficeHostQuickGuide" + AccountHelper.getUserUuid()
            val kocOfficeHostQuickGuide = KVCacheUtils.getBoolean(guideKey, false)
            if (!kocOfficeHostQuickGuide) {
                guideAnchor.post {
                    val stepOneDialog = MessageKocGuideTeacherGuideStepOneDialog.newInstance(guideAnchor.height)
                    stepOneDialog.showDialog(activity.supportFragmentManager.beginTransaction())
                    KVCacheUtils.putBoolean(guideKey, true)
                }
            } else {
                activity.checkVoiceGuide()
            }
        }
    } else {
        // A null or empty list skips the panel and every guide dialog.
        activity.checkVoiceGuide()
    }
}
