package com.pridatra.mine

import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.bean.AppAccountBean
import com.pridatra.mine.ui.main.vm.MineMainViewModel
import com.pridatra.mine.utils.MineKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Rules the Me page rests on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
class MineMainRulesTest {

    /** An account without an avatar is asked to upload one; with one it is not. */
    @Test
    fun missingAvatarAsksForTheUpload() {
        val viewModel = MineMainViewModel(RuntimeEnvironment.getApplication())
        AppAccountBean.get().avatar = ""
        viewModel.requestAvatarState()
        assertEquals(true, viewModel.avatarUploadDialogFlow.value)

        AppAccountBean.get().avatar = "avatar/a.jpg"
        viewModel.requestAvatarState()
        assertEquals(false, viewModel.avatarUploadDialogFlow.value)
    }

    /** The invitation entry's icon shows until the entry is clicked once. */
    @Test
    fun invitationIconGoesAfterTheFirstClick() {
        assertTrue(MineKVUtils.isShowInvitationIcon())
        MineKVUtils.setShowInvitationIcon(false)
        assertFalse(MineKVUtils.isShowInvitationIcon())
    }
}
