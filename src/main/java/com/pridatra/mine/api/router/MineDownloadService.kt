package com.pridatra.mine.api.router

import androidx.annotation.Keep
import com.protocol.annotation.Protocol

/**
 * The app-download tasks of the mine module: told when an app is installed, it finishes the task
 * that asked for that app.
 */
@Keep
@Protocol("MineDownloadService")
interface MineDownloadService {

    /** An app was installed; [packageUri] is the broadcast's data ("package:<name>"). */
    fun checkDownLoadTaskFinish(packageUri: String)
}
