package com.pridatra.call.api.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.hb.lib.base.bean.CallTaskStatePushRespBean
import com.pridatra.call.bean.CallUnCompleteTaskRespBean

/**
 * The girl's call-task line on the video call page: the current task and its progress, shown over
 * [anchor]; a pushed task state shows its award text.
 */
class AutoScrollViewHelper(private val context: Context, private val root: View) {

    /** The tasks shown now. */
    var tasks: CallUnCompleteTaskRespBean? = null
        private set
    private var anchor: View? = null

    fun show(fragmentManager: FragmentManager, taskResp: CallUnCompleteTaskRespBean, anchor: View) {
        tasks = taskResp
        this.anchor = anchor
        val current = taskResp.unCompleteTaskInfos?.firstOrNull()
        (anchor as? TextView)?.text = current?.title
        anchor.visibility = if (current != null) View.VISIBLE else View.GONE
    }

    fun onTaskStateChanged(event: CallTaskStatePushRespBean) {
        val done = event.state == 1
        if (done) {
            tasks = tasks?.copy(unCompleteTaskInfos = tasks?.unCompleteTaskInfos?.filterNot { it.taskId == event.taskId })
            (anchor as? TextView)?.text = event.awardText
        }
    }

    fun release() {
        anchor = null
        tasks = null
    }
}
