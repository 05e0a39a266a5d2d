/*
 * Shows a centred dialog with a fixed title line above one text view, which is filled from the
 * boss seat view model. initViews first subscribes to the rule text and then asks for it, so the
 * answer lands in the view whenever it arrives.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import com.pridatra.chatroom.ui.room.vm.ChatRoomBossSeatViewModel
import hb.hwsj.module_str.R as StrR

/**
 * The boss seat's rules (the "popUpBossRuleDetail" link): a title and the rule text of the current
 * room, as the server words it.
 */
class ChatRoomBossSeatRuleDialog : ChatCenterStyleDialogFragment() {

    companion object {
        fun newInstance(): ChatRoomBossSeatRuleDialog = ChatRoomBossSeatRuleDialog()
    }

    /**
     * Scoped to this dialog by viewModels(), so each opening of the dialog gets its own model and
     * asks for the rule again.
     */
    private val bossSeatViewModel: ChatRoomBossSeatViewModel by viewModels()

    private lateinit var ruleView: TextView

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        ruleView = TextView(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(StrR.string.chatroom_boss_seat_rule_title) })
            addView(ruleView)
        }
    }

    override fun initViews(view: View?) {
        bossSeatViewModel.ruleLiveData.observe(this) { ruleView.text = it }
        bossSeatViewModel.requestBossSeatRule()
    }
}
