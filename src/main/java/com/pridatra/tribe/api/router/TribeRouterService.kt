/*
 * Declares one argument-free method for each tribe page, each returning an HbIntentBuilder for
 * that page. Callers depend only on this interface, and the class registered under the same
 * protocol name supplies the builders.
 */
package com.pridatra.tribe.api.router

import androidx.annotation.Keep
import com.hb.lib.base.utils.HbIntentBuilder
import com.protocol.annotation.Protocol

/**
 * The intents of the tribe module's pages, answered by @ProtocolImpl("TribeRouterService").
 */
@Keep
@Protocol("TribeRouterService")
interface TribeRouterService {
    /**
     * No method takes parameters, so any page arguments go onto the returned builder.
     */
    fun go2TribeHallActivity(): HbIntentBuilder

    fun go2TribeHomeActivity(): HbIntentBuilder

    fun go2TribeSettingActivity(): HbIntentBuilder

    fun go2TribeSettingReviewNewActivity(): HbIntentBuilder

    fun go2TribeCreateActivity(): HbIntentBuilder

    fun go2TribeSearchActivity(): HbIntentBuilder

    fun go2TribeNoticeEditActivity(): HbIntentBuilder

    fun go2TribeNoticePreviewActivity(): HbIntentBuilder

    fun go2AllMembersAtActivity(): HbIntentBuilder

    fun go2FamilyChooseMembersActivity(): HbIntentBuilder

    fun go2InviteFriendsActivity(): HbIntentBuilder

    fun go2ShareFriendsActivity(): HbIntentBuilder
}
