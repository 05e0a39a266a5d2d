/*
 * Hands MineDownloadService's installed-package check to MineDownloadAppHelper, which completes
 * any app-download task waiting for that package.
 */
package com.pridatra.mine.router.service

import androidx.annotation.Keep
import com.pridatra.mine.api.router.MineDownloadService
import com.pridatra.mine.helper.MineDownloadAppHelper
import com.protocol.annotation.ProtocolImpl

/** The mine module's answer to MineDownloadService. */
@Keep
@ProtocolImpl("MineDownloadService")
class MineDownloadServiceImpl : MineDownloadService {

    override fun checkDownLoadTaskFinish(packageUri: String) {
        MineDownloadAppHelper.checkDownLoadTaskFinish(packageUri)
    }
}
