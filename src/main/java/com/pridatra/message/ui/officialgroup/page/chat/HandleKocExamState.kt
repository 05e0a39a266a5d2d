/*
 * Hides the KOC exam entry or shows the exam dialog, based on a pair of exam data and a
 * task-completed flag.
 */
package com.pridatra.message.ui.officialgroup.page.chat

import com.pridatra.message.bean.koc.KocExamBean
import com.pridatra.message.ui.officialgroup.page.koc.exam.MessageKocExamDialog
import hb.kotlin_extension.gone
import kotlin.Pair

internal fun handleKocExamState(pair: Pair<KocExamBean?, Boolean>, activity: OfficialGroupChatActivity) {
    val firstIt = pair.first
    val rxTaskCompleted = pair.second
    if (firstIt == null) {
        activity.kocBindingOf().ivKocExamEnter.gone()
    } else {
        // A non-null exam with the flag false leaves the entry and any open dialog as they are.
        if (rxTaskCompleted) {
            // Any earlier dialog is dismissed before the reference is replaced, so the old one is
            // not left showing.
            activity.kocExamDialogOf()?.dismissAllowingStateLoss()
            activity.setKocExamDialog(MessageKocExamDialog.newInstance(firstIt))
            activity.kocExamDialogOf()?.showDialog(activity.supportFragmentManager.beginTransaction())
        }
    }
}
