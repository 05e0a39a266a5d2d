/*
 * Fills its tips from the bean passed to newInstance, or asks
 * ChatRoomDragonRepository.checkChallenge for one when none was passed. Confirm calls
 * startChallenge, which sends the party id with the two uuids, then posts a
 * ChatRoomDragonStarEvent with isFromLaunch set to true and closes the dialog. Cancel only closes
 * it. If either request fails, its message is shown as a toast and the dialog stays open, because
 * the dismiss call in the request block is never reached.
 */
package com.pridatra.chatroom.ui.room.dragon.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomDragonChallengeCheckBean
import com.pridatra.chatroom.api.bean.ChatRoomDragonStarEvent
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.repository.ChatRoomDragonRepository
import hb.kotlin_extension.argument
import hb.xrequest.launchCatching
import hb.xstatic.tools.XEventBus
import hb.hwsj.module_str.R as StrR

/**
 * The confirmation before a dragon challenge is launched or joined in the room (the room's
 * challengeCheck, the dragon panel): the server's check of the challenge ([bean], else read for
 * [challengeUuid] and [familyUuid]) shows its tips; confirming starts the challenge, and the room
 * then gets the challenge's start as from its launcher (panel and arrival effect).
 */
class ChatRoomDragonChallengeCheckDialog : ChatCenterStyleDialogFragment() {

    companion object {
        fun newInstance(challengeUuid: String, familyUuid: String, bean: ChatRoomDragonChallengeCheckBean?) =
            ChatRoomDragonChallengeCheckDialog().apply {
                this.challengeUuid = challengeUuid
                this.familyUuid = familyUuid
                this.checkBean = bean
            }
    }

    private var challengeUuid: String by argument("")
    private var familyUuid: String by argument("")
    private var checkBean: ChatRoomDragonChallengeCheckBean? by argument()

    private val repository by lazy { ChatRoomDragonRepository() }
    /**
     * Created in onCreateContentView. It must exist before showCheck writes to it.
     */
    private lateinit var tipsView: TextView

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        tipsView = TextView(context).apply { id = R.id.tvContent }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(tipsView)
            addView(TextView(context).apply {
                id = R.id.tvConfirm
                setText(StrR.string.confirm)
                setPadding(0, padding, 0, 0)
                setOnClickListener { startChallenge() }
            })
            addView(TextView(context).apply {
                id = R.id.ivClose
                setText(StrR.string.cancel)
                setPadding(0, padding, 0, 0)
                setOnClickListener { dismissAllowingStateLoss() }
            })
        }
    }

    /**
     * A passed bean is shown at once with no request. A null answer from checkChallenge leaves the
     * tips empty.
     */
    override fun initViews(view: View?) {
        val bean = checkBean
        if (bean != null) {
            showCheck(bean)
            return
        }
        lifecycleScope.launchCatching({
            repository.checkChallenge(challengeUuid, familyUuid)?.let { showCheck(it) }
        }, { e ->
            TimoToast.show(e.message)
            true
        })
    }

    private fun showCheck(bean: ChatRoomDragonChallengeCheckBean) {
        // Keeps the fetched bean so that startChallenge can fall back on its challengeUuid.
        checkBean = bean
        tipsView.text = bean.tips.orEmpty()
    }

    private fun startChallenge() {
        // The party id is sent to the server as a string.
        val partyId = ChatRoomHelper.getInstance().getPartyId().toString()
        lifecycleScope.launchCatching({
            val started = repository.startChallenge(partyId, challengeUuid, familyUuid)
            XEventBus.post(ChatRoomDragonStarEvent().apply {
                // The event's challenge uuid is the started one, else the checked bean's, else
                // this dialog's string read as a Long. For example, "123" gives 123, and a
                // non-numeric string gives null.
                challengeUuid = started?.challengeUuid ?: checkBean?.challengeUuid ?: this@ChatRoomDragonChallengeCheckDialog.challengeUuid.toLongOrNull()
                // The this@ label is needed because, inside apply, a bare familyUuid or
                // challengeUuid means the event's own field.
                familyUuid = this@ChatRoomDragonChallengeCheckDialog.familyUuid.toLongOrNull()
                isFromLaunch = true
            })
            // The dialog closes only after the event is posted. A failed start skips this line,
            // and the error lambda shows the toast instead.
            dismissAllowingStateLoss()
        }, { e ->
            TimoToast.show(e.message)
            true
        })
    }
}
