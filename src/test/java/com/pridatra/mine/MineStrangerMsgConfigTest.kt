/*
 * Closes the stranger-message setting through the mine router's service and checks the edit
 * request it posts. The test waits for the post with idleUntil before reading it, and single()
 * also fails the test if more than one edit was sent.
 */
package com.pridatra.mine

import com.pridatra.mine.api.router.MinePinsRouter
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The stranger-message setting as the room's invite closes it when the server answers B27028. */
class MineStrangerMsgConfigTest : StubBackendTest("mine-stranger-msg") {

    @Test
    fun closingTurnsTheStrangerMessageSwitchOff() {
        MinePinsRouter.getStrangerMsgConfigService().closeStrangerMsgConfig()
        val edits = { backend.http().posts("personal/v1/userGeneralConf/edit") }
        idleUntil { edits().isNotEmpty() }
        val sent = edits().single()
        assertEquals("4", sent.get("operationType").asString)
        assertEquals("0", sent.get("operationTypeStatus").asString)
    }
}
