/*
 * Shown as a bottom dialog, it reads gold and share count from two fields when tv_launch is tapped
 * and checks them locally. Only then does it send launchAirDrop with the source and extra id it
 * was created with. Once the request returns, it posts FamilyAirDropKnockSendSuccessEvent and
 * dismisses itself.
 */
package com.pridatra.tribe.ui.airdrop

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.utils.TimoToast
import com.pridatra.tribe.R
import com.pridatra.tribe.api.event.FamilyAirDropKnockSendSuccessEvent
import com.pridatra.tribe.api.repository.TribeAirDropServiceImpl
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment

/** Launches an air drop into the chat [KEY_EXTRA_ID]: the gold dropped and the number of shares. */
class TribeAirDropLaunchDialog : XDialogFragment() {

    override fun initArguments(argumentBundle: Bundle) {
        setConfig(ConfigStyle.BOTTOM.toConfig())
    }

    override fun getContentView(): Any = R.layout.tribe_dialog_air_drop_launch

    override fun initViews(view: View?) {
        view ?: return
        view.requireViewById<View>(R.id.tv_launch).setOnClickListener {
            // Empty or non-numeric text, or a number beyond Int range, becomes 0 and so fails the
            // check below.
            val gold = view.requireViewById<EditText>(R.id.et_gold).text.toString().toIntOrNull() ?: 0
            val count = view.requireViewById<EditText>(R.id.et_count).text.toString().toIntOrNull() ?: 0
            // Rejects non-positive values and more shares than gold: 100 gold in 10 shares passes,
            // while 5 gold in 6 shares shows the toast and keeps the dialog open.
            if (gold <= 0 || count <= 0 || count > gold) {
                TimoToast.show(R.string.tribe_air_drop_invalid)
                return@setOnClickListener
            }
            val args = requireArguments()
            lifecycleScope.launchRequest {
                // Bundle.getInt yields 0 when the source was never put; newInstance always puts
                // both keys.
                TribeAirDropServiceImpl().launchAirDrop(args.getInt(KEY_SOURCE), args.getString(KEY_EXTRA_ID).orEmpty(), gold, count)
                XEventBus.post(FamilyAirDropKnockSendSuccessEvent())
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        private const val KEY_SOURCE = "source"
        private const val KEY_EXTRA_ID = "extraId"

        fun newInstance(source: Int, extraId: String) = TribeAirDropLaunchDialog().apply {
            arguments = Bundle().apply {
                putInt(KEY_SOURCE, source)
                putString(KEY_EXTRA_ID, extraId)
            }
        }
    }
}
