package com.pridatra.call

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.call.ui.main.fragment.CallMainFindHomeFragment
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.nio.file.Files

/** The main page's find-people tab (CallService.getMainListFragment) lists the people the backend recommends. */
@RunWith(RobolectricTestRunner::class)
class CallFindTabTest {

    private lateinit var backend: StubBackend
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        val dir = Files.createTempDirectory("call-tab").toFile()
        File(dir, "recommend_v1_forYou_list.json").writeText(
            """[{"userUuid":"u1","nickName":"Ann","age":22,"countryName":"Chile","imStatus":1},
               {"userUuid":"u2","nickName":"Bea","age":25,"countryName":"Peru"}]"""
        )
        backend = StubBackend.start(dir)
        StartTestSupport.logIn()
        AppConfigHelper.saveConfigJson("""{"initViews":"1"}""")
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        backend.stop()
    }

    private fun nickNames(list: RecyclerView): List<String> {
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_nick_name)?.text?.toString()
        }
    }

    @Test
    fun findTabListsTheRecommendedPeople() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller!!.get()
        val home = StartTestSupport.idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<CallMainFindHomeFragment>().firstOrNull()
        }
        assertNotNull(home)
        val names = StartTestSupport.idleUntil {
            home!!.childFragmentManager.fragments.mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recycler_view) }
                .map { nickNames(it) }.firstOrNull { it.isNotEmpty() }
        }
        assertEquals(listOf("Ann", "Bea"), names)
    }
}
