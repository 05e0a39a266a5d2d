/*
 * Debug screen with a single text field. Pressing the keyboard's Done action passes the typed text
 * as a route path to RouterLaunch.launch. The layout is the root of a lazily inflated binding, and
 * the listener is attached in initTitleBar.
 */
package com.pridatra.mine.ui.kit.activity

import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.databinding.MineActivityRouterBinding

class MineKitRouterActivity : ChatMVVMActivity<EmptyViewModel>() {

    val binding: MineActivityRouterBinding by lazy {
        MineActivityRouterBinding.inflate(this.layoutInflater)
    }

    override fun initTitleBar() {
        super.initTitleBar()
        setupTitle("Router Launch").showBack(true)
        // Returning false for every action leaves the event unconsumed, so default editor handling
        // still runs after launching. Null text is sent as an empty path.
        binding.etRouter.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val path = binding.etRouter.text?.toString() ?: ""
                RouterLaunch.launch(this, path)
            }
            return@OnEditorActionListener false
        })
    }

    override fun getRootLayout(): ConstraintLayout {
        return binding.root
    }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, MineKitRouterActivity::class.java)
            context.startActivity(starter)
        }
    }
}
