package com.pridatra.mine.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.pridatra.mine.event.MineFinishDownloadTaskEvent
import com.pridatra.mine.repository.MineRepository
import hb.xstatic.tools.XEventBus
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * App-download tasks: the task opens the app's store page; once that app is installed the task is
 * reported done and [MineFinishDownloadTaskEvent] is posted.
 */
object MineDownloadAppHelper {

    /** Uuids of the tasks that are app downloads (the task lists announce them). */
    @JvmStatic
    val downloadTaskIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Package name → uuid of the task waiting for that app. */
    private val pending = ConcurrentHashMap<String, String>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Opens the store page [jumpAddress] (its "id" is the app's package) for [taskUuid]. */
    @JvmStatic
    fun startDownloadTask(activity: Activity, jumpAddress: String, taskUuid: String) {
        val uri = Uri.parse(jumpAddress)
        uri.getQueryParameter("id")?.takeIf { it.isNotEmpty() }?.let { pending[it] = taskUuid }
        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
    }

    /** An app was installed ("package:<name>"): finishes the task waiting for it, if any. */
    @JvmStatic
    fun checkDownLoadTaskFinish(packageUri: String) {
        val packageName = packageUri.removePrefix("package:")
        val taskUuid = pending.remove(packageName) ?: return
        scope.launch {
            runCatching { MineRepository().submitDownloadAppTaskInfo(taskUuid) }
                .onSuccess { XEventBus.post(MineFinishDownloadTaskEvent(taskUuid)) }
                .onFailure { pending.putIfAbsent(packageName, taskUuid) }
        }
    }
}
