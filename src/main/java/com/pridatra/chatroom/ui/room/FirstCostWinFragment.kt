/*
 * Binds a first-recharge pack window to the room's shared view model. The window collects the
 * first-cost config stream for as long as its view lives, keeps the latest pack and its amount,
 * and only then asks the room to load the config. Buying reuses that last collected pack.
 */
package com.pridatra.chatroom.ui.room

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomFirstCostConfigBean
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import kotlinx.coroutines.launch
import hb.hwsj.module_str.R as StrR

/**
 * The room's first-recharge pack window, opened from the guide over the first-cost icon: it reads
 * the pack on offer (the room's first-cost config) and shows its amount; its button buys the pack
 * through the room and closes the window.
 */
class FirstCostWinFragment : ChatCenterStyleDialogFragment() {

    companion object {
        fun newInstance() = FirstCostWinFragment()
    }

    /**
     * activityViewModels() returns the activity's own ChatRoomViewModel, so the stream and the pay
     * call below belong to the room screen, not to this window.
     */
    private val roomViewModel: ChatRoomViewModel by activityViewModels()
    /**
     * Stays null until the first emission; until then the button does nothing.
     */
    private var config: ChatRoomFirstCostConfigBean? = null
    private lateinit var amountView: TextView

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        amountView = TextView(context).apply { id = R.id.tvContent }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(amountView)
            addView(TextView(context).apply {
                id = R.id.tvConfirm
                setText(StrR.string.confirm)
                setPadding(0, padding, 0, 0)
                setOnClickListener { buy() }
            })
        }
    }

    override fun initViews(view: View?) {
        // Collection starts before the request below, so an answer to that request can reach the
        // window.
        viewLifecycleOwner.lifecycleScope.launch {
            roomViewModel.firstCostFlow.collect { (_, bean) ->
                config = bean
                // A missing amount shows as 0.
                amountView.text = (bean.amount ?: 0L).toString()
            }
        }
        roomViewModel.requestFirstCostConfig(false)
    }

    private fun buy() {
        val bean = config ?: return
        // The amount goes as text, e.g. 600 becomes "600"; a missing pack uuid is sent as an empty
        // string.
        roomViewModel.payFirstCostGiftPack(bean.giftPackUuid.orEmpty(), (bean.amount ?: 0L).toString())
        // Closes without throwing even if the activity has already saved its state.
        dismissAllowingStateLoss()
    }
}
