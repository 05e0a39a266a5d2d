package com.pridatra.message.ui.tribe

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.hb.lib.base.ChatMVVMActivity
import hb.xstatic.mvvm.XBaseViewModel

/**
 * The tribe (family) group chat: MessagePinsRouter.openTribeChat starts it with the extras
 * roomUuid, sayHi and welcomeUserUuid. Its page is a drawer: the chat in the content frame and a
 * side panel the chat's menu opens (openDrawer). The chat itself is TribeChatFragment, in the
 * content frame.
 */
class TribeChatActivity : ChatMVVMActivity<XBaseViewModel>() {

    val roomUuid: Long by lazy { intent.getLongExtra("roomUuid", 0L) }
    val sayHi: Boolean by lazy { intent.getBooleanExtra("sayHi", false) }
    val welcomeUserUuid: String by lazy { intent.getStringExtra("welcomeUserUuid") ?: "" }

    private val drawerLayout by lazy {
        DrawerLayout(this).apply {
            addView(FrameLayout(context).apply { id = View.generateViewId() }, DrawerLayout.LayoutParams(-1, -1))
            addView(FrameLayout(context).apply { id = View.generateViewId() },
                DrawerLayout.LayoutParams((resources.displayMetrics.widthPixels * 0.8f).toInt(), -1, Gravity.END))
        }
    }

    /** The chat's frame. */
    val contentContainer: FrameLayout get() = drawerLayout.getChildAt(0) as FrameLayout

    /** The side panel's frame. */
    val drawerContainer: FrameLayout get() = drawerLayout.getChildAt(1) as FrameLayout

    override fun getLayoutRes(): Any = drawerLayout

    override fun isTitleBarHidden(): Boolean = true

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(contentContainer.id, TribeChatFragment.newInstance(roomUuid))
                .commitNow()
        }
    }

    fun openDrawer() {
        drawerLayout.openDrawer(GravityCompatEnd)
    }

    fun closeDrawer() {
        drawerLayout.closeDrawer(GravityCompatEnd)
    }

    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompatEnd)) {
            closeDrawer()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val GravityCompatEnd = Gravity.END

        /** Set while the chat's image picker is open, so coming back does not count as leaving. */
        @JvmStatic
        var isPickingImage: Boolean = false

        /** Set when an image of the chat opens in the preview. */
        private var previewOpened: Boolean = false

        @JvmStatic
        fun setPreviewOpened(opened: Boolean) {
            previewOpened = opened
        }

        @JvmStatic
        fun isTribeChat(context: Context?): Boolean = context is TribeChatActivity
    }
}
