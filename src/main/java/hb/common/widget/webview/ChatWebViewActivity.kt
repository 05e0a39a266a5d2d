/*
 * Opens a web page in a WebViewActivity subclass whose base context is swapped for the one
 * ChatLanguageService.createLocalizedContext builds from it. start finds a context, calls
 * XWeb.prepare with the URL, then passes the title, visibility flags, video flag and launch
 * options as intent extras under fixed string keys.
 */
package hb.common.widget.webview

import android.content.Context
import android.content.Intent

import com.hb.lib.base.language.ChatLanguageService

import hb.common.CommonApp

class ChatWebViewActivity : WebViewActivity() {
    /**
     * attachBaseContext runs before onCreate, so the activity's resources come from the wrapped
     * context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ChatLanguageService.createLocalizedContext(newBase))
    }

    companion object {
        fun start(
            context: Context?,
            url: String?,
            title: String?,
            hideNavigationBar: Boolean,
            hideShareBtn: Boolean,
            supportFullVideo: Boolean,
            launchOptions: WebViewActivityLaunchOptions?
        ) {
            try {
                // A null context falls back to the application context; if that is also null,
                // start returns without opening anything.
                var ctx = context
                if (ctx == null) {
                    ctx = CommonApp.getAppContext()
                }
                if (ctx == null) {
                    return
                }
                XWeb.prepare(url)
                val intent = Intent(ctx, ChatWebViewActivity::class.java)
                // An application context is not an activity, so Android needs NEW_TASK to start
                // one from it; the flag is added for every caller.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("webview_url", url)
                intent.putExtra("webview_top_title", title)
                intent.putExtra("webview_hide_title", hideNavigationBar)
                intent.putExtra("webview_hide_share_btn", hideShareBtn)
                intent.putExtra("webview_launch_options", launchOptions)
                intent.putExtra("webview_support_full_video", supportFullVideo)
                ctx.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
