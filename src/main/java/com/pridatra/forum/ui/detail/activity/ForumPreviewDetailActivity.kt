/*
 * start() packs the list type and the post into an intent. initViews reads them back and binds one
 * text-and-picture row outside any list, then places that row's view in a frame. The row's taps
 * behave as the row's own code defines them, with no list behind them.
 */
package com.pridatra.forum.ui.detail.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.ChatMVVMActivity
import com.pridatra.forum.R
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.ui.main.holder.ForumDynamicTextPhotoItemViewHolder
import com.pridatra.forum.ui.vm.ForumDynamicBaseViewModel

/**
 * A post shown alone (from the notice centre): the poster, the text and the pictures, as the feed
 * shows them.
 */
class ForumPreviewDetailActivity : ChatMVVMActivity<ForumDynamicBaseViewModel>() {

    override fun getLayoutId(): Any = R.layout.forum_activity_preview_detail

    override fun initViews() {
        super.initViews()
        setupToolbar("").setBackEnabled(true)
        // A missing post closes the page before any view is touched.
        val post = intent.getParcelableExtra<ForumDynamicBean>(KEY_POST) ?: return finish()
        val container = findViewById<FrameLayout>(R.id.forum_preview_container)!!
        // The holder inflates its layout against the container without attaching it, so the
        // addView below is what puts it on screen.
        val holder = ForumDynamicTextPhotoItemViewHolder(container)
        // Set before binding, because a picture tap reports the holder's listType.
        holder.setListType(intent.getIntExtra(KEY_TYPE, 0))
        holder.bindData(post)
        container.addView(holder.itemView)
    }

    companion object {
        private const val KEY_TYPE = "previewType"
        private const val KEY_POST = "previewPost"

        /** Opens [post]; [type] is the list it came from. */
        fun start(type: Int, post: ForumDynamicBean) {
            val context = BaseOptApplication.context
            // FLAG_ACTIVITY_NEW_TASK is needed because this starts from the application context,
            // not from an activity.
            context.startActivity(
                Intent(context, ForumPreviewDetailActivity::class.java)
                    .putExtra(KEY_TYPE, type)
                    .putExtra(KEY_POST, post)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
