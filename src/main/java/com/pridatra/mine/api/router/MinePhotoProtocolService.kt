package com.pridatra.mine.api.router

import androidx.annotation.Keep
import androidx.fragment.app.FragmentTransaction
import com.protocol.annotation.Protocol

/**
 * The Me module's photo pages, for the other modules' photo pages (the party room guide's photo
 * page asks for the good examples of profile photos).
 */
@Keep
@Protocol("MinePhotoProtocolService")
interface MinePhotoProtocolService {

    /** Shows the good examples of profile photos through [transaction]. */
    fun showMinePhotoExcellentCaseDialog(transaction: FragmentTransaction)
}
