/*
 * Builds a vertical bar holding a row of entries, a thin guide strip and a row of three avatar
 * slots. setData rebuilds the entries from the items on every call. A tap on an entry goes to the
 * party callback when its config is CHAT_PARTY, and otherwise to RouterLaunch when it has a link.
 * setGuideVisible checks the entry count at the moment it is called, so call it after setData.
 */
package com.pridatra.call.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.call.bean.CallHomePageTopItemBean

/**
 * The find-people page's top bar: one entry per top item (party, tribe, task centre…), in their
 * sort order; an entry opens its link, the party entry runs the page's party action. The guide
 * mark under the entries shows only while the page is expanded and resumed.
 */
class CallHomeTopActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Rebuilt on each setData; its child count decides whether the guide may show.
     */
    private val entries = LinearLayout(context)
    private val guide = View(context)
    /**
     * Read when an entry is tapped, not when it is built, so a callback set after setData still
     * reaches the entries already shown.
     */
    private var chatRoomClick: (() -> Unit)? = null
    /** The three avatars of users online now, shown under the entries once loaded. */
    private val avatarRow = LinearLayout(context)
    /**
     * Slots 0 to 2, each hidden until setAvatarBitmap1, 2 or 3 gives it a bitmap; each slot shows
     * on its own.
     */
    private val avatars = List(3) { ImageView(context) }

    init {
        orientation = VERTICAL
        entries.orientation = HORIZONTAL
        addView(entries, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(guide, LayoutParams(LayoutParams.MATCH_PARENT, 4))
        guide.visibility = View.GONE
        avatarRow.orientation = HORIZONTAL
        avatars.forEach {
            it.visibility = View.GONE
            // 48 is in raw pixels, not dp.
            avatarRow.addView(it, LayoutParams(48, 48))
        }
        addView(avatarRow, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setAvatarBitmap1(bitmap: Bitmap) = setAvatar(0, bitmap)

    fun setAvatarBitmap2(bitmap: Bitmap) = setAvatar(1, bitmap)

    fun setAvatarBitmap3(bitmap: Bitmap) = setAvatar(2, bitmap)

    /**
     * index must be 0 to 2, or the list throws; only the three setters above call this, with 0, 1
     * and 2.
     */
    private fun setAvatar(index: Int, bitmap: Bitmap) {
        avatars[index].setImageBitmap(bitmap)
        avatars[index].visibility = View.VISIBLE
    }

    fun setChatRoomTabViewClick(click: () -> Unit) {
        chatRoomClick = click
    }

    fun setGuideVisible(visible: Boolean) {
        // A request to show while there are no entries leaves the guide GONE, and a later setData
        // does not show it again.
        guide.visibility = if (visible && entries.childCount > 0) View.VISIBLE else View.GONE
    }

    fun setData(items: List<CallHomePageTopItemBean>) {
        // Clears the old entries so that repeated calls do not pile up duplicates.
        entries.removeAllViews()
        // Sorts 1, 3, 2 into 3, 2, 1; the sort is stable, so items with equal sort keep their list
        // order.
        items.sortedByDescending { it.sort }.forEach { item ->
            val entry = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                addView(ImageView(context).apply { loadImage(imageUrl = item.icon) }, LayoutParams(96, 96))
                addView(TextView(context).apply { text = item.title })
                setOnClickListener {
                    // The party entry ignores its link, and with no callback set the tap does
                    // nothing.
                    if (item.configUuid == CHAT_PARTY) {
                        chatRoomClick?.invoke()
                    } else if (!item.jumpUrl.isNullOrEmpty()) {
                        RouterLaunch.launch(context, item.jumpUrl)
                    }
                }
            }
            // With width 0 and weight 1, every entry gets an equal share, so four entries each
            // take a quarter of the row.
            entries.addView(entry, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    companion object {
        const val CHAT_PARTY = "CHAT_PARTY"
    }
}
