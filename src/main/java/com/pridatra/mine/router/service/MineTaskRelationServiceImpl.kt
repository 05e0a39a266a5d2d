package com.pridatra.mine.router.service

import android.content.Context
import androidx.annotation.Keep
import com.hb.lib.base.router.service.protocol.MineTaskRelationService
import com.pridatra.mine.api.router.MinePinsRouter
import com.protocol.annotation.ProtocolImpl
import java.util.HashMap

/** The task links ("m=task&a=…"); an action it doesn't know does nothing. */
@Keep
@ProtocolImpl("MineTaskRelationService")
class MineTaskRelationServiceImpl : MineTaskRelationService {

    override fun dealRelation(context: Context?, relationType: String?, extras: HashMap<String, String>?) {
        when (relationType) {
            //新手任务: a woman's income page on its newbie tab (MineFemaleIncomeNewbieTaskFragment's 1001), else the task centre
            "noviceTask" -> MinePinsRouter.openIncomeTask(1001)
        }
    }
}
