package com.hb.hichat.utils

import android.content.Context
import com.hb.lib.base.router.RouterLaunch
import com.protocol.annotation.ProtocolImpl
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Test-only game links handler (src/test/resources registry): records what reaches it. */
@ProtocolImpl("GameRelationService")
class RecordingGameRelationImpl {
    fun dealRelation(context: Context?, relationType: String?, extras: HashMap<String, String>?) {
        calls.add(relationType to extras)
    }

    companion object {
        val calls = ArrayList<Pair<String?, HashMap<String, String>?>>()
    }
}

/** Links ("m=module&a=action&…") go through RouterLaunch to CommonStartUtil, which picks the module by m. */
@RunWith(RobolectricTestRunner::class)
class CommonStartUtilTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun clear() = RecordingGameRelationImpl.calls.clear()

    @Test
    fun gameAndLotteryLinksReachTheGameModule() {
        RouterLaunch.route(context, "m=game&a=center&id=7")
        CommonStartUtil.dealJumpData(context, "m=lottery&a=draw")
        assertEquals(listOf("center", "draw"), RecordingGameRelationImpl.calls.map { it.first })
        assertEquals("7", RecordingGameRelationImpl.calls[0].second?.get("id"))
    }

    @Test
    fun linksWithoutOrWithAnUnknownModuleGoNowhere() {
        CommonStartUtil.dealJumpData(context, "a=center&id=7")
        CommonStartUtil.dealJumpData(context, "m=nothing&a=center")
        RouterLaunch.route(context, "")
        assertEquals(0, RecordingGameRelationImpl.calls.size)
    }
}
