/*
 * Updates the header entry row from group entry data and may open a dialog for that group.
 */
package com.pridatra.message.ui.conversation.full

import com.pridatra.message.bean.official.OfficialGroupEnterBean
import com.pridatra.message.ui.main.MessageHomeDialogManager

import hb.common.data.AccountHelper
import hb.kotlin_extension.gone

internal fun ConversationListFragment.showOfficialGroupEnter(data: OfficialGroupEnterBean?) {
    // Null data clears the row and hides it.
    if (data == null) {
        headerViewOf.kocEnterView.setData(null)
        headerViewOf.kocEnterView.gone()
    } else {
        headerViewOf.kocEnterView.setData(data)
        // The owner gets the editable dialog only when groupStatus is 4, other users get the
        // read-only one, and a null groupUuid is passed as empty.
        if (data.ownerUuid == AccountHelper.getUserUuid()) {
            if (data.groupStatus == 4) {
                MessageHomeDialogManager.getInstance().showFamilyDialog(this, data.groupUuid ?: "")
            }
        } else {
            MessageHomeDialogManager.getInstance()
                .showFamilyDialogReadonly(this, data.groupUuid ?: "")
        }
    }
}
