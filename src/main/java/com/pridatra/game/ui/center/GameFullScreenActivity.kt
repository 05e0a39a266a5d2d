/*
 * Full-screen portrait activity that shows the web page from its URL extra inside a
 * WebViewFragment and acts as that fragment's JS listener. start() puts the URL under KEY_URL.
 * initView hides the status bar, then adds the web fragment only when the shared view model
 * reports that a web view is installed; otherwise it shows a toast. The screen stays on between
 * onResume and onPause. The activity finishes itself on game-close event-bus events and posts a
 * WebCloseEvent when it is destroyed.
 */
package com.pridatra.game.ui.center

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.WindowInsets
import android.view.WindowManager
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.WebCloseEvent
import com.hb.lib.base.event.EventGameBlastDisposal
import com.hb.lib.base.event.EventGameClose
import com.hb.lib.base.extension.replaceFragment
import com.hb.lib.base.extension.setPortraitOrientation
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.game.R
import com.pridatra.game.databinding.GameActivityFullScreenBinding
import hb.common.widget.webview.OnWebViewJsListener
import hb.common.widget.webview.WebViewFragment
import hb.utils.EventBusUtils

class GameFullScreenActivity : ChatMVVMActivity<EmptyViewModel>(), OnWebViewJsListener {

    /**
     * Turns on the event bus for this activity; the onEventMainThread handlers below depend on it.
     */
    override fun useEventBus() = true

    override fun getLayout(): Any = R.layout.a


    /**
     * Read lazily from the intent. It is null when the activity is started without KEY_URL.
     */
    private val url by lazy { intent.getStringExtra(KEY_URL) }
    /**
     * Bound on first use, so it must not be read before the base class has set rootView.
     */
    val binding by lazy { GameActivityFullScreenBinding.bind(rootView) }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // Orientation is set before the base class creates the activity.
        setPortraitOrientation(this)
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun initData() {

    }

    override fun initView() {
        super.initView()

        // API 30 and later hide the status bar through the insets controller. Older versions use
        // the FLAG_FULLSCREEN window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            window.insetsController?.hide(WindowInsets.Type.statusBars())

        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }


        binding.rootLayout.setBackgroundColor(Color.WHITE)

        // With no web view installed, no fragment is added and the activity shows only a white
        // background and a toast.
        ShareAppViewModel.getInstance().run {
            if (isWebViewInstalled) {
                replaceFragment(this@GameFullScreenActivity, createWebFragment(), R.id.n)
            } else {
                TimoToast.show(hb.hwsj.module_str.R.string.ll)
            }
        }
    }

    override val isFullScreen: Boolean
        get() = true

    override val isSupportSwipeBack: Boolean
        get() = false

    override fun openRecharge() {

    }

    override fun refreshBalance() {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun openUserPage() {

    }

    override fun onResume() {
        super.onResume()
        // The screen is kept on only while the activity is in the foreground. onPause clears the
        // flag again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun closePage() {
        finish()
    }

    private fun createWebFragment(): WebViewFragment {
        return WebViewFragment.newInstance(url, false, false).apply {
            // Registering this activity as the JS listener sends the page's JS calls to the
            // overrides in this class.
            setJsListener(this@GameFullScreenActivity)
        }
    }

    override fun onJsMessage(fromJs: String?) {


    }

    override fun sendToJs(action: String?, toJs: String?) {

    }

    override fun onJsCallback(action: String?, callbackId: String?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, whether the activity closed itself or was closed by the system.
        EventBusUtils.post(WebCloseEvent())
    }


    override fun setModuleTitle_(title: String?) {

    }

    override fun goBack() {

    }

    override fun reloadPage() {

    }

    override fun initListener() {

    }

    /**
     * Any game-close event closes this page, whatever its content.
     */
    fun onEventMainThread(event: EventGameClose) {
        finish()
    }

    fun onEventMainThread(event: EventGameBlastDisposal?) {
        // Unlike EventGameClose, this event shows a toast before finishing. Its parameter is
        // nullable.
        TimoToast.show(hb.hwsj.module_str.R.string.Xy)
        finish()
    }

    companion object {
        const val KEY_URL = "keyUrl"

        /**
         * Builds the intent with the URL under KEY_URL, which is the key the url property reads.
         */
        fun start(context: Context, url: String) {
            context.startActivity(
                Intent(
                    context,
                    GameFullScreenActivity::class.java
                ).apply {
                    putExtra(KEY_URL, url)
                }
            )
        }
    }

}
