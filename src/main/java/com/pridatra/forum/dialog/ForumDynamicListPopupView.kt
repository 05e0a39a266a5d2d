package com.pridatra.forum.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.AttachPopupView
import com.pridatra.forum.R

/**
 * The "more" menu of a post, beside its more button: report for others' posts, delete for the
 * user's own ([isPoster]). Each choice closes the menu, then runs its listener.
 */
class ForumDynamicListPopupView(context: Context, private val isPoster: Boolean) : AttachPopupView(context) {

    private var reportListener: (() -> Unit)? = null
    private var deleteListener: (() -> Unit)? = null

    fun setReportListener(listener: () -> Unit) {
        reportListener = listener
    }

    fun setDeleteListener(listener: () -> Unit) {
        deleteListener = listener
    }

    override fun getImplLayoutId(): Int = R.layout.forum_popup_dynamic_list

    override fun onCreate() {
        super.onCreate()
        val report = popupImplView.requireViewById<TextView>(R.id.forum_popup_report)
        val delete = popupImplView.requireViewById<TextView>(R.id.forum_popup_delete)
        report.setText(R.string.forum_post_report)
        delete.setText(R.string.forum_post_delete)
        report.visibility = if (isPoster) View.GONE else View.VISIBLE
        delete.visibility = if (isPoster) View.VISIBLE else View.GONE
        report.setOnClickListener { dismissWith { reportListener?.invoke() } }
        delete.setOnClickListener { dismissWith { deleteListener?.invoke() } }
    }
}
