/*
 * Switches off stranger messages on the server by writing general setting 4 with value 0 from a
 * scope that does not belong to any page.
 */
package com.pridatra.mine.router.service

import androidx.annotation.Keep
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.pridatra.mine.api.router.MineStrangerMsgConfigService
import com.pridatra.mine.repository.MineRepository
import com.protocol.annotation.ProtocolImpl
import hb.xrequest.launchRequest

/** The mine module's answer to MineStrangerMsgConfigService. */
@Keep
@ProtocolImpl("MineStrangerMsgConfigService")
class MineStrangerMsgConfigServiceImpl : MineStrangerMsgConfigService {

    /** The stranger-message switch is general setting 4 (MineGeneralSettingViewModel.setFourthSwitch); 0 is off. */
    override fun closeStrangerMsgConfig() {
        // The scope is ShareAppViewModel's, so the request follows that shared view model's
        // lifetime rather than the caller's page.
        ShareAppViewModel.getInstance().viewModelScope.launchRequest({
            MineRepository().editUserGeneralConf(4, 0)
        }, { true })
    }
}
