/*
 * Robolectric tests of the FCM messaging service. A data message is passed straight to
 * onMessageReceived, and the shadow NotificationManager is read to see what was posted. A tap is
 * replayed by feeding the notification's content intent through XNotificationActivity, then the
 * splash, then the home page, with each activity built by hand from the intent the previous one
 * started. onNewToken is checked against the POSTs recorded by the stub backend.
 */
package com.hb.hichat.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.SplashActivity
import com.hb.hichat.app.StartTestSupport
import hb.xnotification.XNotificationActivity
import hichat.backend.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/**
 * An FCM push with a link ("relaction") shows a notification, one without posts nothing; tapping it
 * restarts the app from the splash and the home page opens the link; a new token is reported.
 */
@RunWith(RobolectricTestRunner::class)
class FirebasePushTest {

    @Test
    fun aPushWithALinkShowsANotification() {
        val context = RuntimeEnvironment.getApplication()
        // On a device WorkManager is set up by the library's start-up provider (merged manifest).
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // A message without relaction must post nothing, so the count stays 0.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("showLarge", "0").build())
        assertEquals(0, notifications.allNotifications.size)

        // title and content travel inside the relaction query string and become the notification's
        // title and text.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm")
            .addData("relaction", "m=message&a=chat&title=Hi&content=Hello").build())
        // single() fails if the earlier message posted anything or this one posted more than one
        // notification.
        val shown = notifications.allNotifications.single()
        assertEquals("Hi", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Hello", shown.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun tappingThePushOpensItsLinkFromTheHomePage() {
        StartTestSupport.logIn()
        val context = RuntimeEnvironment.getApplication()
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        val app = shadowOf(context)
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm")
                .addData("relaction", "m=web&a=url&ul=https%3A%2F%2Fh5.example%2Fevent&title=Hi&content=Open").build())
        val shown = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()

        // savedIntent is the intent held by the content PendingIntent, that is, what tapping the
        // notification would start.
        Robolectric.buildActivity(XNotificationActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup()
        val splashIntent = app.nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splashIntent.component?.className)
        // Robolectric does not launch started activities by itself, so the splash is built from
        // the intent it was handed.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        // The home page start may be recorded on the splash or on the application, so both are
        // checked.
        val mainIntent = StartTestSupport.idleUntil { shadowOf(splash).nextStartedActivity ?: app.nextStartedActivity }
        assertEquals(MainActivity::class.java.name, mainIntent?.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup()
        try {
            // Only the web view start counts here; any other start is taken and dropped. Its url
            // extra must be the decoded ul value.
            val page = StartTestSupport.idleUntil {
                (shadowOf(main.get()).nextStartedActivity ?: app.nextStartedActivity)
                    ?.takeIf { it.component?.className == "hb.common.widget.webview.ChatWebViewActivity" }
            }
            assertEquals("https://h5.example/event", page?.getStringExtra("webview_url"))
        } finally {
            main.destroy()
        }
    }

    @Test
    fun aNewTokenIsReportedForTheSignedInUser() {
        // The backend is stopped in finally, so it is released whether or not the assertion
        // passes.
        val backend = StubBackend.start(Files.createTempDirectory("fcm-token").toFile())
        try {
            StartTestSupport.logIn()
            Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("tok-1")
            // The token is sent asynchronously. The wait ends at the first recorded POST to
            // notice/v1/device/init, and its body's pushToken is then compared.
            val sent = StartTestSupport.idleUntil { backend.http().posts("notice/v1/device/init").firstOrNull() }
            assertEquals("tok-1", sent?.get("pushToken")?.asString)
        } finally {
            backend.stop()
        }
    }
}
