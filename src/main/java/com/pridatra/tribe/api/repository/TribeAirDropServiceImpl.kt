package com.pridatra.tribe.api.repository

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.pridatra.message.router.service.AirDropService
import com.pridatra.tribe.api.bean.TribeAirDropDetailBean
import com.pridatra.tribe.api.bean.TribeAirDropReceiveBean
import com.pridatra.tribe.ui.airdrop.TribeAirDropDetailActivity
import com.pridatra.tribe.ui.airdrop.TribeAirDropDrawDialog
import com.pridatra.tribe.ui.airdrop.TribeAirDropLaunchDialog
import com.protocol.annotation.ProtocolImpl
import hb.xrequest.XRequest
import hb.xrequest.awaitNullable

/**
 * Tribe air drops: gold a member drops into a chat in shares for the others to grab. Opens the
 * sheet that launches one, the one that grabs a share, and the page of who got what; and sends
 * their requests.
 */
@ProtocolImpl("AirDropService")
class TribeAirDropServiceImpl : TribePinsRepository(), AirDropService {

    /** The sheet that launches an air drop into the chat [extraId] (of kind [source], 2: a tribe chat). */
    override fun showAirDropBottomDialog(activity: FragmentActivity, source: Int, extraId: String) {
        TribeAirDropLaunchDialog.newInstance(source, extraId).showDialog(activity.supportFragmentManager.beginTransaction())
    }

    /** The sheet that grabs a share of the air drop [recordUuid]. */
    fun showAirDropDrawDialog(activity: FragmentActivity, recordUuid: String) {
        TribeAirDropDrawDialog.newInstance(recordUuid).showDialog(activity.supportFragmentManager.beginTransaction())
    }

    override fun onAirDropReceive(activity: FragmentActivity, recordUuid: String?) {
        if (!recordUuid.isNullOrEmpty()) showAirDropDrawDialog(activity, recordUuid)
    }

    fun launchAirDropDetailActivity(activity: Activity, recordUuid: String) {
        TribeAirDropDetailActivity.start(activity, recordUuid)
    }

    suspend fun launchAirDrop(source: Int, relationUuid: String, gold: Int, count: Int): Any? {
        return XRequest.create("$familyApi/familyAirdrop/create")
            .addParam("type", source.toString())
            .addParam("relationUuid", relationUuid)
            .addParam("gold", gold.toString())
            .addParam("count", count.toString())
            .asRequest()
            .awaitNullable<Any>()
    }

    suspend fun receiveAirDrop(recordUuid: String): TribeAirDropReceiveBean? {
        return XRequest.create("$familyApi/familyAirdrop/receive")
            .addParam("airdropRecordUuid", recordUuid)
            .asRequest()
            .awaitNullable<TribeAirDropReceiveBean>()
    }

    suspend fun getAirDropDetail(recordUuid: String): TribeAirDropDetailBean? {
        return XRequest.create("$familyApi/familyAirdrop/getDetail")
            .setGetOverride(true)
            .setNoCache()
            .addParam("airdropRecordUuid", recordUuid)
            .asRequest()
            .awaitNullable<TribeAirDropDetailBean>()
    }
}
