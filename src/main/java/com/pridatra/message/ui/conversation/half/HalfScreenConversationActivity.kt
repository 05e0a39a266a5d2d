/*
 * Hosts the half-screen conversation list. The screen is locked to portrait before its content is
 * set up, the status bar is made transparent, and the list fragment is placed into its container.
 * The activity registers with the event bus and finishes itself when a
 * MessageCloseSimpleActivityEvent arrives. finish plays a custom exit animation.
 */
package com.pridatra.message.ui.conversation.half

import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.Fragment
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.setPortraitOrientation
import com.pridatra.message.R
import com.pridatra.message.api.event.MessageCloseSimpleActivityEvent
import com.pridatra.message.ui.main.message.MessageConversationViewModel
import hb.utils.BarUtils

class HalfScreenConversationActivity : ChatMVVMActivity<MessageConversationViewModel>() {

    override fun getLayout() = R.layout.l

    override fun registerEventBus(): Boolean {
        return true
    }

    override fun isToolbarShown(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        BarUtils.transparentStatusBar(window)
        addFragment(HalfScreenConversationListFragment())
    }

    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().let {
            // Uses replace rather than add, so a second addFragment call swaps out the fragment
            // already in the container instead of stacking on top of it.
            it.replace(com.pridatra.message.R.id.G2, fragment)
            it.commit()
        }
    }

    override fun finish() {
        super.finish()

        // Must follow super.finish to affect this exit; the 0 means no enter animation for the
        // screen revealed underneath.
        overridePendingTransition(0, com.hb.base.R.anim.b)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // The orientation is fixed before the content is set up (onCreate itself is final in the base).
        setPortraitOrientation(this)
        super.setupContent(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // The persistent-state creation path also locks the orientation before calling super.
        setPortraitOrientation(this)
        super.onCreate(savedInstanceState, persistentState)
    }

    fun onEventMainThread(event: MessageCloseSimpleActivityEvent) {
        // The guard skips finish when the activity is already finishing or destroyed, for example
        // when several close events arrive in a row.
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }
}
