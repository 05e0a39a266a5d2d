/*
 * Pins down the behaviour of the shared utilities under Robolectric. It covers query-string
 * parsing and rebuilding with percent-decoding, and lenient number parsing. It also covers the
 * key-value cache backed by SharedPreferences, and foreground/background tracking driven by
 * activity lifecycles, including across a configuration change. The app-status tests call
 * Utils.init with the application before building any activity.
 */
package hb.utils

import android.app.Activity
import android.content.res.Configuration
import hb.utils.kvcache.KVCacheUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UtilsRulesTest {

    @Test
    fun linkParamsSurviveARoundTrip() {
        // The url value is percent-encoded, so its own ? and & don't split the outer query;
        // parsing must decode it once, giving the inner address with a=1&b=2.
        val params = StringUtils.parseUrlParams("hichat://open?m=chatroom&a=roomDetail&url=https%3A%2F%2Fx.y%2Fp%3Fa%3D1%26b%3D2")
        assertEquals("roomDetail", params["a"])
        assertEquals("https://x.y/p?a=1&b=2", params["url"])
        params["from_key"] = "2"
        // Rebuilding the query from the map, now with from_key, and parsing it again must give an
        // equal map, so toUrlParams has to re-encode the inner url.
        val again = StringUtils.parseUrlParams(StringUtils.toUrlParams(params))
        assertEquals(params, again)
        // A parse failure gives 0 instead of throwing, and a decimal string read as a long is cut
        // to its whole part: 12.9 gives 12.
        assertEquals(0, StringUtils.parseInt("x"))
        assertEquals(12L, StringUtils.parseLong("12.9"))
    }

    @Test
    fun kvCacheKeepsValuesInSharedPreferences() {
        KVCacheUtils.putLong("t", 42L)
        KVCacheUtils.putBoolean("flag", true)
        KVCacheUtils.putString("s", "v")
        // The cache lives in the preferences file kv_cache, so a long put through the cache reads
        // back through plain SharedPreferences.
        val sp = RuntimeEnvironment.getApplication().getSharedPreferences("kv_cache", 0)
        assertEquals(42L, sp.getLong("t", 0))
        assertTrue(KVCacheUtils.getBoolean("flag", false))
        assertEquals("v", KVCacheUtils.getString("s", ""))
        // "s" holds a string, so reading it as an int gives back the default 7 rather than
        // throwing.
        assertEquals(7, KVCacheUtils.getInt("s", 7))
        KVCacheUtils.remove("t")
        assertFalse(KVCacheUtils.contains("t"))
    }

    @Test
    fun appStatusFollowsStartedActivities() {
        Utils.init(RuntimeEnvironment.getApplication())
        val events = mutableListOf<String>()
        val listener = object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity?) { events += "fg" }
            override fun onBackground(activity: Activity?) { events += "bg" }
        }
        AppUtils.registerAppStatusChangedListener(listener)
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        // The activity started last is reported as the top one.
        assertSame(second.get(), ActivityUtils.getTopActivity())
        first.pause().stop()
        // With one of the two activities stopped, the app still counts as foreground and no bg
        // event has been sent.
        assertTrue(AppUtils.isAppForeground())
        second.pause().stop()
        assertFalse(AppUtils.isAppForeground())
        AppUtils.unregisterAppStatusChangedListener(listener)
        // One fg on the first start and one bg after the last stop; the second start adds no
        // event.
        assertEquals(listOf("fg", "bg"), events)
    }

    @Test
    fun aRotatedPageStillGoesToTheBackgroundWhenLeft() {
        Utils.init(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        // The orientation change goes through the activity's configuration-change path; afterwards
        // a single pause and stop must still put the app in the background.
        page.configurationChange(Configuration(page.get().resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        page.pause().stop()
        assertFalse(AppUtils.isAppForeground())
    }
}
