/*
 * Checks the notification helper end to end. A global setup sets the channel, the icons and a
 * click listener. The builder posts through the system NotificationManager, and tapping the
 * notification opens XNotificationActivity through its content intent, which hands the click data
 * to that listener. A second test clears the default config and checks that nothing is posted.
 */
package hb.xnotification

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import hb.xnotification.interf.OnNotificationListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class XNotificationTest {

    /**
     * Filled by the click listener; the tap test reads it after building the activity.
     */
    private var clicked: Any? = null

    private fun init() {
        XNotification.init(RuntimeEnvironment.getApplication())
            .setChannelId("important_notify")
            .setChannelName("Messages")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setAlphaSmallIcon(android.R.drawable.ic_dialog_info)
            .registerNotificationListener(object : OnNotificationListener {
                override fun onNotificationClick(notifyId: Int, data: Any?, bundle: Bundle?) {
                    clicked = data
                }
            })
            .apply()
    }

    /**
     * A shadow of the system manager, used to read back what was posted under an id.
     */
    private val manager get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

    @Test
    fun showsNotificationAndTapReachesTheAppListener() {
        init()
        // Id 7 is the key under which the notification is read back below.
        XNotification.Builder().setNotifyId(7).setContentTitle("Anna").setContentText("hello")
            .setClickData("m=pm&a=chat&uuid=1").show()

        val n = manager.getNotification(7)
        assertNotNull(n)
        assertEquals("Anna", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The channel id given to init ends up on the posted notification.
        assertEquals("important_notify", n.channelId)

        // The pending intent's saved intent is what a tap would launch, so building the activity
        // from it runs the click path.
        val tap = shadowOf(n.contentIntent).savedIntent
        Robolectric.buildActivity(XNotificationActivity::class.java, tap).setup()
        assertEquals("m=pm&a=chat&uuid=1", clicked)
    }

    @Test
    fun nothingIsPostedBeforeInit() {
        // The config is shared across tests, so one left by an earlier init is cleared first;
        // without it, show() returns null and posts nothing.
        XNotification.sDefaultConfig = null
        assertNull(XNotification.Builder().setNotifyId(8).setContentTitle("x").show())
        assertNull(manager.getNotification(8))
    }
}
