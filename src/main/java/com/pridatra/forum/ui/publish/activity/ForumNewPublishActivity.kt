/*
 * The fields hold the draft: the images, the topic and the text view. updateViews reflects them,
 * and the picture editor and topic list replace them through onActivityResult. Publishing runs in
 * order: upload the pictures, send the post with their names, post ForumPublishPostEvent, then
 * close. Any failure restores the send button.
 */
package com.pridatra.forum.ui.publish.activity

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.ForumTopicBean
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.forum.R
import com.pridatra.forum.api.event.ForumPublishPostEvent
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.repository.ForumRepository
import com.pridatra.forum.ui.publish.holder.PickImageViewHolder
import hb.upload.file.XUpload
import hb.upload.file.XUploadResponseInfo
import hb.upload.file.OnUploadListener
import hb.utils.GsonUtils
import hb.xstatic.tools.XEventBus
import hb.xrequest.launchRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The new-post page (ForumPinsRouter.launchForumPublishActivity): the text, the picture handed in
 * ([ForumPinsRouter.POST_IMAGE_KEY], a tap opens it in the image editor, which may delete it), the
 * topic (a tap opens the topic list to choose one) and the invite link an H5 page hands in. Publish
 * uploads the pictures, posts the post, tells the feeds (ForumPublishPostEvent) and closes.
 */
class ForumNewPublishActivity : ChatMVVMActivity<EmptyViewModel>() {

    /**
     * Only the intent's picture and the editor's returned list ever fill this. Nothing here adds
     * further pictures.
     */
    private val images = ArrayList<String>()
    private var topic: ForumTopicBean? = null
    private lateinit var contentView: EditText
    private lateinit var topicView: TextView
    private lateinit var sendView: TextView

    private val imageAdapter = object : RecyclerView.Adapter<PickImageViewHolder>() {
        override fun getItemCount() = images.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PickImageViewHolder(parent).apply {
            // The editor gets the whole list and the tapped index. Its answer arrives as
            // REQUEST_EDIT_IMAGE.
            onItemClick = { position ->
                ForumPinsRouter.startEditImageInActivity(this@ForumNewPublishActivity, images, position, REQUEST_EDIT_IMAGE)
            }
        }
        override fun onBindViewHolder(holder: PickImageViewHolder, position: Int) = holder.bindData(images[position])
    }

    override fun getLayoutId(): Any = R.layout.forum_activity_new_publish

    override fun initViews() {
        super.initViews()
        setupToolbar("").setBackEnabled(true)
        // The topic comes as a parcel under TOPIC_NAME_KEY. A missing parcel means no topic.
        topic = intent.getParcelableExtra(ForumPinsRouter.TOPIC_NAME_KEY)
        // An empty image string is ignored, so no blank picture is added.
        intent.getStringExtra(ForumPinsRouter.POST_IMAGE_KEY)?.takeIf { it.isNotEmpty() }?.let { images.add(it) }
        contentView = findViewById(R.id.forum_publish_content)!!
        contentView.setText(intent.getStringExtra(ForumPinsRouter.CONTENT_KEY).orEmpty())
        findViewById<RecyclerView>(R.id.forum_publish_images)!!.apply {
            // Pictures are laid out three per row.
            layoutManager = GridLayoutManager(context, 3)
            adapter = imageAdapter
        }
        topicView = findViewById(R.id.forum_publish_topic)!!
        topicView.setOnClickListener {
            // The current topic and REQUEST_TOPIC are passed along. The chosen topic comes back in
            // onActivityResult.
            ForumPinsRouter.openTopicList(true, topic, this, REQUEST_TOPIC)
        }
        sendView = findViewById(R.id.forum_publish_send)!!
        sendView.setOnClickListener { publish() }
        // Every edit re-checks whether publishing is allowed.
        contentView.doAfterTextChanged { updateViews() }
        updateViews()
    }

    /** Publish needs a text or a picture; the topic row shows the chosen topic. */
    private fun updateViews() {
        // A topic named "cats" shows as "#cats". No topic shows the placeholder string.
        topicView.text = topic?.topicName?.let { "#$it" } ?: getString(R.string.forum_publish_topic)
        // Whitespace-only text with no picture leaves send disabled.
        sendView.isEnabled = contentView.text.isNotBlank() || images.isNotEmpty()
        // The grid is refreshed on every call, each keystroke included.
        imageAdapter.notifyDataSetChanged()
    }

    private fun publish() {
        val content = contentView.text.toString().trim()
        // No pictures gives 0, pictures without text give 1, and both give 3. These match the
        // dynamicType values the row holders handle.
        val type = when {
            images.isEmpty() -> 0
            content.isEmpty() -> 1
            else -> 3
        }
        // Disabled while the request runs, so a second tap cannot publish twice.
        sendView.isEnabled = false
        showLoading()
        lifecycleScope.launchRequest({
            // If the upload fails, the loading state is cleared, send is re-enabled and nothing is
            // posted. A post without pictures skips the upload.
            val names = if (images.isEmpty()) emptyList() else upload(images) ?: return@launchRequest run {
                hideLoading()
                sendView.isEnabled = true
            }
            // Picture names go as a JSON array in their order, or as "" when there are none.
            // Absent link and scene extras are sent as "".
            ForumRepository().publishPost(
                type, content, if (names.isEmpty()) "" else GsonUtils.toJson(names),
                topic?.topicUuid.orEmpty(),
                intent.getStringExtra(ForumPinsRouter.INVITE_LINK_TITLE).orEmpty(),
                intent.getStringExtra(ForumPinsRouter.INVITE_LINK_URL).orEmpty(),
                intent.getStringExtra(ForumPinsRouter.SHARE_SCENE).orEmpty()
            )
            hideLoading()
            // Feeds are told only after the post succeeded, and the page closes right after.
            XEventBus.post(ForumPublishPostEvent())
            finish()
        }, {
            // Restores the page after a failure, so the user can try again.
            hideLoading()
            sendView.isEnabled = true
            false
        })
    }

    /** The uploaded names of the pictures, in their order; null when the upload fails. */
    private suspend fun upload(paths: List<String>): List<String>? = suspendCoroutine { cont ->
        XUpload.create().setBucketName("common_public").setFilePaths(paths)
            .setListener(object : OnUploadListener {
                // A failed upload resumes with null, which the caller reads as a failure.
                override fun onFailure() = cont.resume(null)
                // Names are taken in the order the uploader returns its results, and a null result
                // gives an empty list.
                override fun onSuccess(message: String?, result: MutableList<XUploadResponseInfo>?) =
                    cont.resume(result.orEmpty().map { it.name })
                override fun onProgress(index: Int, progress: Double) {}
            }).start()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled answer, or one carrying no data, leaves the draft unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // A missing topic parcel in the reply clears the topic.
            REQUEST_TOPIC -> topic = data.getParcelableExtra(ForumPinsRouter.DATA)
            REQUEST_EDIT_IMAGE -> {
                // The editor's list replaces the draft's list entirely. Deleting the only picture
                // there returns an empty list, which leaves the draft with no pictures.
                images.clear()
                images.addAll(data.getStringArrayListExtra(ForumPinsRouter.DATA).orEmpty())
            }
        }
        // Refreshes the topic row, the send button and the grid after either reply.
        updateViews()
    }

    private companion object {
        /**
         * These codes tell the two replies apart in onActivityResult.
         */
        const val REQUEST_TOPIC = 1
        const val REQUEST_EDIT_IMAGE = 2
    }
}
