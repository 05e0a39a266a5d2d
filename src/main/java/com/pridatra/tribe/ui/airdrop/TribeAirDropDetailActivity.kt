/*
 * Loads the detail once in initData through launchRequest on lifecycleScope and writes it into two
 * text views found by id rather than through a binding. A missing record uuid becomes an empty
 * string. A null detail still fills the title, with zeros, and leaves the list empty.
 */
package com.pridatra.tribe.ui.airdrop

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.tribe.R
import com.pridatra.tribe.api.repository.TribeAirDropServiceImpl
import hb.xrequest.launchRequest

/** Who got what from the air drop [KEY_RECORD_UUID]: the gold dropped in its shares, then each member's share. */
class TribeAirDropDetailActivity : ChatMVVMActivity<EmptyViewModel>() {

    override fun getLayout(): Any = R.layout.tribe_activity_air_drop_detail

    override fun initData() {
        lifecycleScope.launchRequest {
            val detail = TribeAirDropServiceImpl().getAirDropDetail(intent.getStringExtra(KEY_RECORD_UUID).orEmpty())
            val receivers = detail?.receivers.orEmpty()
            requireViewById<TextView>(R.id.tv_title).text =
                getString(R.string.tribe_air_drop_detail_title, detail?.gold ?: 0, receivers.size, detail?.count ?: 0)
            // Each receiver becomes one line of nickname, two spaces and gold, so receivers A with
            // 30 and B with 20 give "A  30" then "B  20"; a null gold shows 0.
            requireViewById<TextView>(R.id.tv_list).text =
                receivers.joinToString("\n") { "${it.nickname.orEmpty()}  ${it.gold ?: 0}" }
        }
    }

    companion object {
        const val KEY_RECORD_UUID = "airdropRecordUuid"

        fun start(context: Context, recordUuid: String) {
            context.startActivity(Intent(context, TribeAirDropDetailActivity::class.java).putExtra(KEY_RECORD_UUID, recordUuid))
        }
    }
}
