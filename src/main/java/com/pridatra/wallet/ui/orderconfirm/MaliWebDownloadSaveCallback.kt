/*
 * Reports the outcome of saving a download to the album with a toast, one string on success and
 * another on failure.
 */
package com.pridatra.wallet.ui.orderconfirm

import com.hb.lib.base.utils.SaveImage2AlbumCallback
import com.hb.lib.base.utils.TimoToast

import hb.hwsj.module_str.R

import java.io.File

class MaliWebDownloadSaveCallback : SaveImage2AlbumCallback {

    override fun onSuccess(file: File?) {
        TimoToast.show(R.string.Ps)
    }

    override fun onError() {
        TimoToast.show(R.string.Ct)
    }

}
