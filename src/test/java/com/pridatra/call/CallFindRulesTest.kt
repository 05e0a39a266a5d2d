/*
 * Robolectric tests of single rules the find-people lists depend on. The saved country is kept per
 * account, an empty page ends paging, the greeting pick passes over people already greeted, and a
 * room tag click goes to the join event. One test logs in through AccountHelper, one uses an empty
 * StubBackend, and others use neither. tearDown clears the saved account after every test.
 */
package com.pridatra.call

import android.os.Looper
import android.widget.FrameLayout
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.pridatra.call.api.bean.CallRecommendCountryBean
import com.pridatra.call.bean.CallRecommendListBean
import com.pridatra.call.ui.main.holder.CallMainItemRecommendViewHolder
import com.pridatra.call.ui.main.vm.CallMainFindViewModel
import com.pridatra.call.utils.CallKvUtil
import com.pridatra.call.utils.CallUtils
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.nio.file.Files

/** Rules the find-people lists rest on. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = BaseOptApplication::class)
class CallFindRulesTest {

    @After
    fun tearDown() = AccountHelper.saveAccount(null)

    /**
     * login sets only a uuid and a ticket; the country test switches between two uuids to see
     * whether the saved country follows the account.
     */
    private fun login(uuid: String) =
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = uuid; ticketId = "t" })

    @Test
    fun chosenCountryBelongsToTheAccountThatChoseIt() {
        login("a1")
        CallKvUtil.saveSelectedCountry(CallRecommendCountryBean("BR", "flag", "Brazil"))
        // The country is saved through saveSelectedCountry, and the test expects
        // getRecommendCountry to read back that same choice while a1 is logged in.
        assertEquals("BR", CallKvUtil.getRecommendCountry()?.iso2)
        login("a2")
        // After switching to a2 nothing is selected, so a country that a1 chose must not appear
        // for a2.
        assertNull(CallKvUtil.getSelectedCountry())
    }

    @Test
    fun anEmptyPageEndsTheList() {
        // The directory holds no recommend file, and the test expects the list request to come
        // back as an empty success.
        val backend = StubBackend.start(Files.createTempDirectory("call-empty").toFile())
        try {
            System.setProperty("xenv.host", backend.httpBase())
            XStatic.setHttpStrategy(OkHttpHttpStrategy())
            val viewModel = CallMainFindViewModel(RuntimeEnvironment.getApplication())
            // This is a non-refresh load. The test expects currentPage to read 2 afterwards and
            // the page to be marked last, so an empty page both advances the counter and ends the
            // list.
            viewModel.loadRecommendList(false, 2, "18-25", "BR")
            val deadline = System.currentTimeMillis() + 20_000
            // This is the same polling as waitFor in the list test, written inline: idle the
            // paused main looper until a result arrives or 20 s pass.
            while (viewModel.pagingResult.value == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val page = viewModel.pagingResult.value as PagingLoadResult.Success
            assertTrue(page.data.isEmpty())
            assertTrue(page.isLastPage)
            assertEquals(2, viewModel.currentPage)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun noGreetingSuggestedWhenTheFirstFiveWereGreeted() {
        // Users u1 to u5 are greeted and u6 is not. The expected -1 means the pick looks only at
        // the first five, so u6 at index 5 is never offered.
        val list = (1..6).map { CallRecommendListBean(userUuid = "u$it", accosted = it <= 5) }
        assertEquals(-1, CallUtils.pickRandomUnaccostedIndex(list))
    }

    @Test
    fun roomTagOfAPersonInARoomAsksToJoinTheRoom() {
        val viewModel = CallMainFindViewModel(RuntimeEnvironment.getApplication())
        val holder = CallMainItemRecommendViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 1, viewModel)
        // A chatPartyId puts the person in a room. The tag click must then post this same bean to
        // joinPartyEvent, which assertSame checks by identity.
        val inRoom = CallRecommendListBean(userUuid = "u7", chatPartyId = 9)
        holder.handleTagClick(inRoom)
        assertSame(inRoom, viewModel.joinPartyEvent.value)
    }
}
