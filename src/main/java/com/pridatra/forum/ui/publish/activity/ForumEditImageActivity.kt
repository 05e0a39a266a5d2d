/*
 * The images list is the single state: the pager's adapter reads it, the title counts it, and
 * every removal mutates it and reports a copy as the result. Deletion either removes at once or
 * waits on the event bus for the owner's reply, which is matched to this page by source.
 */
package com.pridatra.forum.ui.publish.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.event.DelImgEndEvent
import com.hb.lib.base.event.DelImgStartEvent
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.PhotoAlbumUtils
import com.hb.lib.base.utils.SaveImage2AlbumCallback
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.forum.R
import com.pridatra.forum.api.router.ForumPinsRouter
import hb.xstatic.tools.XEventBus
import java.io.File

/**
 * The pictures full screen (ForumPinsRouter.startEditImage / startEditImageInActivity), from
 * [ForumPinsRouter.POS], the index shown in the title. With [ForumPinsRouter.CAN_DEL_EVENT] the
 * shown one can be deleted: at once, or with [ForumPinsRouter.DEL_IMG_EVENT] once its owner page
 * answers DelImgStartEvent with DelImgEndEvent. Every deletion sets the result: RESULT_OK with the
 * pictures left under [ForumPinsRouter.DATA]; the page closes when none is left. With
 * [ForumPinsRouter.CAN_DOWNLOAD_EVENT] the shown one can be saved to the album.
 */
class ForumEditImageActivity : ChatMVVMActivity<EmptyViewModel>() {

    /**
     * Filled once from the intent. After that it changes only through remove().
     */
    private val images = ArrayList<String>()
    /**
     * Assigned only after the list is known to be non-empty, so showIndex and saveShown must not
     * run earlier.
     */
    private lateinit var pager: ViewPager2

    /**
     * One full-screen, fit-centred ImageView per picture, reading images directly by position.
     */
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = images.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ImageView).loadImage(url = images[position])
        }
    }

    override fun getLayoutId(): Any = R.layout.forum_activity_edit_image

    override fun isRegisterEventBus(): Boolean = true

    override fun initViews() {
        super.initViews()
        images.addAll(intent.getStringArrayListExtra(ForumPinsRouter.DATA).orEmpty())
        // With nothing to show, the page closes before the pager is set up.
        if (images.isEmpty()) return finish()
        pager = findViewById(R.id.forum_edit_pager)!!
        pager.adapter = adapter
        // The index is clamped into range: with 3 pictures, POS 7 opens index 2 and -1 opens index
        // 0.
        pager.setCurrentItem(intent.getIntExtra(ForumPinsRouter.POS, 0).coerceIn(0, images.size - 1), false)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Keeps the title in step with swipes.
            override fun onPageSelected(position: Int) = showIndex()
        })
        findViewById<View>(R.id.forum_edit_delete)!!.apply {
            // The listener is set either way, but the button is visible only when the caller
            // allows deleting.
            visibility = if (intent.getBooleanExtra(ForumPinsRouter.CAN_DEL_EVENT, false)) View.VISIBLE else View.GONE
            setOnClickListener { deleteShown() }
        }
        findViewById<View>(R.id.forum_edit_download)!!.apply {
            visibility = if (intent.getBooleanExtra(ForumPinsRouter.CAN_DOWNLOAD_EVENT, false)) View.VISIBLE else View.GONE
            setOnClickListener { saveShown() }
        }
        showIndex()
    }

    private fun showIndex() {
        // A 0-based page index becomes 1-based: index 0 of 3 reads "1/3".
        setupToolbar("${pager.currentItem + 1}/${images.size}").setBackEnabled(true)
    }

    private fun deleteShown() {
        val position = pager.currentItem
        // In this mode nothing is removed here. Removal waits for a DelImgEndEvent carrying this
        // page's source and the position.
        if (intent.getBooleanExtra(ForumPinsRouter.DEL_IMG_EVENT, false)) {
            XEventBus.post(DelImgStartEvent(position, source))
        } else {
            remove(position)
        }
    }

    /** The owner page deleted the picture it was asked to. */
    fun onEventMainThread(event: DelImgEndEvent) {
        // Replies meant for another editor are ignored. The position comes from the event, not
        // from the page now shown.
        if (event.source == source) remove(event.position)
    }

    private fun remove(position: Int) {
        // Guards against a position that is out of range, such as a reply that arrives after the
        // list has shrunk.
        if (position !in images.indices) return
        images.removeAt(position)
        // A fresh copy is set on every removal, so the result at close always reflects the latest
        // list.
        setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(ForumPinsRouter.DATA, ArrayList(images)))
        // The last picture's removal closes the page with the empty list as its result.
        if (images.isEmpty()) return finish()
        // Later pages shift down one place, and the title is recomputed for the new count.
        adapter.notifyItemRemoved(position)
        showIndex()
    }

    private fun saveShown() {
        // ViewPager2's first child is its inner RecyclerView. Its holder at the current position
        // gives the ImageView on screen.
        val view = (pager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(pager.currentItem)?.itemView
        // Nothing is saved unless the shown picture has loaded as a BitmapDrawable.
        val bitmap = ((view as? ImageView)?.drawable as? BitmapDrawable)?.bitmap ?: return
        // The current time in milliseconds gives each save a new name. A failed save is silently
        // ignored.
        PhotoAlbumUtils.saveBitmap(this, bitmap, "forum_${System.currentTimeMillis()}.png", false, object : SaveImage2AlbumCallback {
            override fun onSaved(file: File?) = TimoToast.showToast(R.string.forum_image_saved)
            override fun onError() {}
        })
    }

    /** Tells this page's deletions apart from another editor's. */
    private val source: Int get() = System.identityHashCode(this)
}
