/*
 * Checks two paths of MessageCallsViewModel's resultLiveData. markReported flags the matching
 * call-log entry and posts the page again, and onLoadError posts a Failed result. The view model
 * is built on the Robolectric application, and entries are parsed from JSON that holds only a
 * uuid.
 */
package com.pridatra.message

import com.google.gson.Gson
import com.hb.lib.base.event.EventRefreshCall
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.pridatra.message.bean.MessageCallLogBean
import com.pridatra.message.ui.main.call.MessageCallsViewModel
import hb.xrequest.RequestException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The call log page of the messages tab: a reported call is marked, a failed page is posted. */
@RunWith(RobolectricTestRunner::class)
class MessageCallsViewModelTest {

    private fun log(uuid: String) = Gson().fromJson("""{"uuid":"$uuid"}""", MessageCallLogBean::class.java)

    @Test
    fun reportingACallMarksOnlyThatEntryAndRepostsThePage() {
        val vm = MessageCallsViewModel(RuntimeEnvironment.getApplication())
        val a = log("a")
        val b = log("b")
        vm.resultLiveData.value = PagingLoadResult.Success(listOf(a, b), false, true)

        // Only the entry whose uuid is b gets flagged. The list, noMore false and isRefresh true
        // are carried over from the page posted above.
        vm.markReported(EventRefreshCall("b"))

        val result = vm.resultLiveData.value as PagingLoadResult.Success
        assertFalse(a.isReported)
        assertTrue(b.isReported)
        assertEquals(listOf(a, b), result.list)
        assertFalse(result.noMore)
        assertTrue(result.isRefresh)
    }

    @Test
    fun aFailedPageIsPostedWithItsCodeAndMessage() {
        val vm = MessageCallsViewModel(RuntimeEnvironment.getApplication())

        // Returns true for a failed non-refresh load. The posted message is the third argument,
        // busy, not the second.
        assertTrue(vm.onLoadError(false, RequestException(500, "fail", "busy")))

        val result = vm.resultLiveData.value as PagingLoadResult.Failed
        assertEquals(500, result.code)
        assertEquals("busy", result.message)
        assertFalse(result.isRefresh)
    }
}
