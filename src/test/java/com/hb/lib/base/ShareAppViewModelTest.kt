/*
 * Checks ShareAppViewModel and its helpers on Robolectric's application with the key-value cache
 * initialised. The app domain gains a trailing slash and stays the same when stored again.
 * Resetting account state empties the share content and the tab. An activeCheck link yields
 * exactly one report. An app-wide view model comes with a saved state handle.
 */
package com.hb.lib.base

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.hb.lib.base.shushutrack.helper.UserActiveCheckHelper
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.mvvm.XBaseViewModel
import hb.xstatic.mvvm.XViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareAppViewModelTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // The cache is initialised in each setUp so it is ready before any view model is built.
        KVCacheUtils.init(app)
    }

    @Test
    fun domainStoredOnceNormalizedAndReadBackAsH5Base() {
        val vm = ShareAppViewModel(app)
        vm.appDomain = "https://gw.test"
        // The configured host carries no "hwsj-" prefix, so the gateway forwards by host.
        assertEquals("https://gw.test/", vm.appDomain)
        assertEquals("https://gw.test/", vm.getH5BaseUrl())
        // Assigning the already normalised value must not add a second slash, so normalising can
        // be repeated safely.
        vm.appDomain = vm.appDomain
        assertEquals("https://gw.test/", vm.appDomain)
    }

    @Test
    fun resetClearsSessionStateOfTheAccount() {
        val vm = ShareAppViewModel(app)
        vm.content = "pending share"
        vm.tabIndex.value = 3
        vm.resetAccountState()
        assertEquals("", vm.content)
        assertEquals(0, vm.tabIndex.value)
        assertFalse(vm.isVipMember())
    }

    @Test
    fun activeCheckLinkAsksForOneReport() {
        assertFalse(UserActiveCheckHelper.isActiveCheckQuery("m=app&a=calendar"))
        assertTrue(UserActiveCheckHelper.isActiveCheckQuery("m=app&a=home&activeCheck=1"))
        UserActiveCheckHelper.parseQuery("m=app&a=home&activeCheck=1")
        // The first call uses up the flag set by parseQuery, so the next call returns false: one
        // report per link.
        assertTrue(UserActiveCheckHelper.needReportActive())
        assertFalse(UserActiveCheckHelper.needReportActive())
    }

    @Test
    fun anAppViewModelGetsItsSavedStateHandle() {
        val vm = XViewModelProviders.getAppViewModel(XBaseViewModel::class.java)
        assertNotNull(vm.savedStateHandle)
    }
}
