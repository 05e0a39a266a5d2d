/*
 * Reads the record uuid from its arguments and wires two buttons: tv_open sends the receive
 * request, and tv_detail opens TribeAirDropDetailActivity with the same uuid and closes the
 * dialog. After the request returns, the result text is filled, tv_open is hidden and tv_detail is
 * shown, so open comes first and detail second.
 */
package com.pridatra.tribe.ui.airdrop

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.pridatra.message.bean.airdrop.MessageAirDropListRespBean
import com.pridatra.tribe.R
import com.pridatra.tribe.api.bean.TribeAirDropKnockResEvent
import com.pridatra.tribe.api.repository.TribeAirDropServiceImpl
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * Grabs a share of the air drop [KEY_RECORD_UUID]: opening it shows the gold got and tells the
 * chat the drop changed; then the page of who got what can be opened.
 */
class TribeAirDropDrawDialog : XDialogFragment() {

    override fun getContentView(): Any = R.layout.tribe_dialog_air_drop_draw

    override fun initViews(view: View?) {
        // Without a content view no listeners are set, and the dialog offers nothing to tap.
        view ?: return
        val recordUuid = requireArguments().getString(KEY_RECORD_UUID).orEmpty()
        val open = view.requireViewById<View>(R.id.tv_open)
        val detail = view.requireViewById<View>(R.id.tv_detail)
        open.setOnClickListener {
            lifecycleScope.launchRequest {
                val got = TribeAirDropServiceImpl().receiveAirDrop(recordUuid)
                // A null response is still handled: the text shows 0 gold and the buttons swap
                // anyway.
                view.requireViewById<TextView>(R.id.tv_result).text = getString(R.string.tribe_air_drop_got, got?.gold ?: 0)
                open.isVisible = false
                detail.isVisible = true
                // The event carries the uuid and the server's status, and the status is null when
                // the response was null.
                XEventBus.post(TribeAirDropKnockResEvent(airDropReceiveBean = MessageAirDropListRespBean(recordUuid, got?.status)))
            }
        }
        detail.setOnClickListener {
            TribeAirDropDetailActivity.start(requireActivity(), recordUuid)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val KEY_RECORD_UUID = "airdropRecordUuid"

        fun newInstance(recordUuid: String) = TribeAirDropDrawDialog().apply {
            arguments = Bundle().apply { putString(KEY_RECORD_UUID, recordUuid) }
        }
    }
}
