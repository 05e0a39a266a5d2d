package hb.common.widget.webview

import android.app.Activity
import android.os.Looper
import com.hb.hichat.HiChatApplication
import com.hb.lib.base.router.RouterLaunch
import hb.tools.env.XEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URLEncoder

/**
 * An H5 page opened the way the app opens one (a web/url link through RouterLaunch, which hands it to
 * ChatXWeb): the page screen starts and its web view loads the url in the app's format (the config the
 * start installs through CommonInit.initSdk).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiChatApplication::class)
class ChatWebPageTest {

    @Test
    fun aWebLinkStartsThePageWhichLoadsTheFormattedUrl() {
        val app = RuntimeEnvironment.getApplication()
        val url = XEnv.getUrl("h5") + "help/index.html"
        RouterLaunch.route(app, "m=web&a=url&tl=Help&ul=" + URLEncoder.encode(url, "UTF-8"))

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ChatWebViewActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(ChatWebViewActivity::class.java, intent).setup().get()

        val loaded = shadowOf(page.webViewFragment.webView).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("$url?"))
        assertTrue(loaded, loaded.contains("xo_type=app"))
        assertEquals("Help", page.toolbarLayout.title.text.toString())
    }

    @Test
    fun appLinksAndUrlFormatFollowTheAppConfig() {
        ChatXWeb.initConfig()
        assertTrue(XWeb.isAppScheme("hichat"))
        // Parameters already in the url are not added twice; the dangling "&" is dropped.
        val built = XWeb.buildUrl("https://h5.example/a?xo_type=app")
        assertEquals(1, Regex("xo_type=app").findAll(built).count())
        assertTrue(built, !built.endsWith("&"))
    }

    @Test
    fun aPaymentStartedByThePageEndsWithOkOnReturn() {
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebViewKjPayActivity.launch(opener, XEnv.getUrl("h5") + "pay/index.html", "Pay")
        val started = shadowOf(opener).nextStartedActivityForResult
        assertEquals(10001, started.requestCode)
        val pay = Robolectric.buildActivity(WebViewKjPayActivity::class.java, started.intent).setup()
        // the page's script starts a payment through the JS bridge; the screen comes back after it
        pay.get().webViewFragment.jsObject.payWithWechat("", "")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!pay.get().isFinishing)
        pay.pause().resume()
        assertTrue(pay.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(pay.get()).resultCode)
    }

    /** A page's dictionary values come back to it as it stored them, numbers too. */
    @Test
    fun aPageReadsBackTheDictValuesItStored() {
        val app = RuntimeEnvironment.getApplication()
        RouterLaunch.route(app, "m=web&a=url&tl=Help&ul=" + URLEncoder.encode(XEnv.getUrl("h5") + "help/index.html", "UTF-8"))
        val page = Robolectric.buildActivity(ChatWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val js = page.webViewFragment.jsObject as ChatJSInterface
        js.setWebDictData("""{"name":"Ann","visits":3}""", "")
        assertEquals("Ann", js.getWebDictValue("name", ""))
        assertEquals("3", js.getWebDictValue("visits", ""))
    }
}
