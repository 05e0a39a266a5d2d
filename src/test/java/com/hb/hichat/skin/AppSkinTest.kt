/*
 * Robolectric tests of the skin download started by MainActivity. The stub backend answers the
 * skin query from a JSON file in its data directory, and a local HttpServer serves the package
 * zip. setUp must run before skinAnswer, because the answer embeds that server's port. skinConfig
 * is reset to null so a skin left by an earlier test cannot pass the check.
 */
package com.hb.hichat.skin

import android.os.Looper
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.ShareAppViewModel
import com.sun.net.httpserver.HttpServer
import hb.common.data.AccountHelper
import hb.utils.kvcache.KVCacheUtils
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The app skin: the home page's delayed start asks for the skin in force, downloads and unpacks its
 * package, applies it (ShareAppViewModel.skinConfig, read by the find-people tab) and keeps the answer
 * for the next start; a package that can't be had leaves no skin.
 */
@RunWith(RobolectricTestRunner::class)
class AppSkinTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File
    /** The skin package's host (a CDN on the real service). */
    private lateinit var cdn: HttpServer

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("app-skin").toFile()
        backend = StubBackend.start(dir)
        // The package holds an info.json that names home.png, plus that image. Only the image's
        // presence after unpacking is checked, not its bytes.
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { z ->
                z.putNextEntry(ZipEntry("info.json"))
                z.write("""{"homeBg":{"imageName":"home.png"}}""".toByteArray())
                z.putNextEntry(ZipEntry("home.png"))
                z.write(byteArrayOf(1, 2, 3))
            }
        }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back through cdn.address.port.
        cdn = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Only /skin.zip is served; a request for missing.zip finds no context, and the server
            // answers it with a 404.
            createContext("/skin.zip") { ex -> ex.sendResponseHeaders(200, zip.size.toLong()); ex.responseBody.use { it.write(zip) } }
            start()
        }
        StartTestSupport.logIn()
        ShareAppViewModel.getInstance().skinConfig = null
    }

    @After
    fun tearDown() {
        cdn.stop(0)
        backend.stop()
    }

    /**
     * Writes the stub backend's answer to the getAppSkin request into its data directory. The path
     * argument selects which zip URL the app is told to download.
     */
    private fun skinAnswer(path: String) = File(dir, "common_v1_appSkinConfig_getAppSkin.json").writeText(
        """{"uuid":"s1","urlPath":"http://127.0.0.1:${cdn.address.port}/$path","sceneDirName":"home",
           "homePageLink":"m=web&a=url","startTime":0,"endTime":4102444800000}""")

    /**
     * Unlike StartTestSupport.idleUntil, this moves the main looper's clock ahead 200 ms per
     * round, so the home page's delayed start comes due. It returns null after 10 s.
     */
    private fun <T> advanceUntil(done: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            done()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun homePageAppliesTheSkinInForce() {
        skinAnswer("skin.zip")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val skin = advanceUntil { ShareAppViewModel.getInstance().skinConfig }
            assertNotNull(skin)
            assertEquals("home.png", skin!!.homeBg?.imageName)
            assertEquals("m=web&a=url", skin.homePageLink)
            // parentPath is where the package was unpacked, and the image must exist there.
            assertTrue(File(skin.parentPath, "home.png").exists())
            // The answer is cached under the account's ticket id, for use on the next start.
            assertTrue(KVCacheUtils.getString(AccountHelper.getTickedId(), "")!!.contains("\"uuid\":\"s1\""))
        } finally {
            controller.destroy()
        }
    }

    @Test
    fun aPackageThatCantBeHadLeavesNoSkin() {
        skinAnswer("missing.zip")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            // Waits until the backend has logged the skin request. It then runs ten more 200 ms
            // rounds so the failed download can finish before the test checks that nothing was
            // applied.
            advanceUntil { backend.http().log().firstOrNull { it.get("path").asString.endsWith("appSkinConfig/getAppSkin") } }
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }
            assertEquals(null, ShareAppViewModel.getInstance().skinConfig)
            // Nothing was cached, so the default empty string comes back.
            assertEquals("", KVCacheUtils.getString(AccountHelper.getTickedId(), ""))
        } finally {
            controller.destroy()
        }
    }
}
