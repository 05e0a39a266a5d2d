/*
 * Shows a VIP gift pack dialog when the first event argument is a JSON array string. The array is
 * parsed with the type from PackListTypeToken, and a non-empty result is passed as-is to
 * VipGiftPackDialog on the current activity.
 */
package com.hb.lib.base.imevent

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.dialog.VipGiftPackDialog
import com.hb.lib.base.extension.runIfActivityActive
import hb.qim.base.listener.BaseEmListener
import hb.utils.ActivityUtils
import hb.utils.GsonUtils

/**
 * vip 礼包到账通知
 */
class VipPackArrivedNotice : BaseEmListener() {

    companion object {

        fun showVipGiftPackDialog(data: List<*>, it: Activity) {
            if (it is FragmentActivity) {
                VipGiftPackDialog.create(
                    data
                ).show(it.supportFragmentManager.beginTransaction())
            }
        }
    }

    override fun callback(vararg args: Any?) {
        if (args.isNotEmpty()) {
            val data = args[0]
            if (data is String) {
                // A null parse result, e.g. from the JSON literal null, becomes an empty list, so
                // no dialog opens.
                val list = (GsonUtils.fromJson<List<*>?>(
                    data,
                    PackListTypeToken().type
                ) as List<*>?) ?: emptyList<Any?>()

                if (list.isNotEmpty()) {
                    runIfActivityActive(ActivityUtils.P()) {
                        showVipGiftPackDialog(list, it)
                    }
                }
            }
        }
    }
}
