/*
 * Checks how launchRequest routes a failure. A trailing handler that returns true takes the error
 * alone, while one that returns false lets the global default handler run as well. The default
 * handler is swapped for a recorder and restored in finally, because it is global.
 */
package hb.xrequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class LaunchRequestTest {

    @Test
    fun aTrailingHandlerAfterTheBlockGetsTheBlocksFailure() = runBlocking {
        val seen = ArrayList<String>()
        val previous = defaultRequestErrorHandler
        defaultRequestErrorHandler = { seen.add("default") }
        try {
            // With Unconfined the block starts at once on this thread, and join waits for it, so
            // the entries are recorded in call order.
            CoroutineScope(Dispatchers.Unconfined).launchRequest({
                throw IllegalStateException("boom")
            }) { e ->
                seen.add("handler:" + e.responseMsg)
                true
            }.join()
            // A handler that doesn't answer true leaves the error to the default handling too.
            CoroutineScope(Dispatchers.Unconfined).launchRequest({ error("again") }) { false }.join()
        } finally {
            defaultRequestErrorHandler = previous
        }
        // The first handler sees the thrown message, and only the second launch reaches the
        // default.
        assertEquals(listOf("handler:boom", "default"), seen)
    }
}
