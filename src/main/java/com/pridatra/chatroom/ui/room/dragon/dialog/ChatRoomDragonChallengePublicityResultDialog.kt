/*
 * Fetches and lists the published result of one finished dragon challenge. The static show()
 * stores the room and challenge ids as fragment arguments and then shows the dialog.
 * onCreateContentView builds a title and an empty vertical list. initViews then loads the users
 * through the repository and appends one text row per user. The list view must exist before
 * initViews runs.
 */
package com.pridatra.chatroom.ui.room.dragon.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import com.pridatra.chatroom.repository.ChatRoomDragonRepository
import hb.kotlin_extension.argument
import hb.xrequest.launchCatching
import hb.hwsj.module_str.R as StrR

/**
 * The published line-up of a finished dragon challenge (the "dragonResultDlg" link and the room's
 * result event): each user of the challenge with the points they scored, in the server's order.
 */
class ChatRoomDragonChallengePublicityResultDialog : ChatCenterStyleDialogFragment() {

    /**
     * Arguments are set inside apply before showDialog, so they are in the bundle before the
     * fragment is created or restored.
     */
    companion object {
        fun show(fm: FragmentActivity, partyId: String, challengeUuid: String, source: String = "") {
            ChatRoomDragonChallengePublicityResultDialog().apply {
                this.partyId = partyId
                this.challengeUuid = challengeUuid
                this.source = source
            }.showDialog(fm.supportFragmentManager.beginTransaction())
        }
    }

    private var partyId: String by argument("")
    private var challengeUuid: String by argument("")
    private var source: String by argument("")

    private lateinit var listView: LinearLayout

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        // Kept in a lateinit field so initViews can fill it later; initViews depends on this view
        // having been built first.
        listView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(StrR.string.chatroom_dragon_publicity_result_title) })
            addView(listView)
        }
    }

    override fun initViews(view: View?) {
        launchCatching(lifecycleScope, {
            val users = ChatRoomDragonRepository().getPublicityResult(partyId, challengeUuid)
            // Rows are appended without clearing first, so each time initViews runs, another copy
            // of the list is added below.
            users.forEach { user ->
                listView.addView(TextView(requireContext()).apply {
                    // A null nickname becomes empty and a null point becomes 0, so a user with
                    // neither shows "  0" (two spaces, then 0).
                    text = "${user.nickName.orEmpty()}  ${user.point ?: 0L}"
                })
            }
        }, { true })
    }
}
