/*
 * Checks how ProtocolFactory turns an interface into a working object. An interface marked
 * @Protocol is matched by name to an @ProtocolImpl class that does not implement it, so each call
 * has to be forwarded to that class by method name. An unannotated interface is matched by its
 * simple name to a class that does implement it, and that object comes back as it is. getService
 * and invoke share one instance, create and getProtocol each build a new one, and an unmatched
 * interface gives null.
 */
package com.protocol.core

import com.protocol.annotation.Protocol
import com.protocol.annotation.ProtocolImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

@Protocol("TestEcho")
interface EchoProtocol {
    fun echo(text: String?): String
    fun twice(n: Int): Int
    fun shout(text: String): String
}

/** Implements no interface: reached by name through the registry (src/test/resources). */
@ProtocolImpl("TestEcho")
class EchoImpl {
    /**
     * Counts echo calls per EchoImpl instance, so the suffix shows whether two proxies share one:
     * a fresh impl answers "#1" first.
     */
    private var calls = 0
    fun echo(text: String?): String = "${text}#${++calls}"
    fun twice(n: Int): Int = n * 2

    companion object {
        @JvmStatic
        fun shout(text: String): String = text.uppercase()
    }
}

/** No @Protocol: known by its simple name. */
interface TestDirectService {
    fun name(): String
}

@ProtocolImpl("TestDirectService")
class TestDirectServiceImpl : TestDirectService {
    override fun name() = "direct"
}

interface TestUnregisteredService

class ProtocolFactoryTest {
    private val factory = ProtocolFactory.getInstance()

    @Test
    fun forwardsCallsToTheImplFoundByName() {
        val echo = factory.getService(EchoProtocol::class.java)
        assertEquals("hi#1", echo.echo("hi"))
        assertEquals(42, echo.twice(21))
        assertEquals("LOUD", echo.shout("loud"))
    }

    @Test
    fun serviceIsSharedAndCreateMakesANewOne() {
        assertSame(factory.getService(EchoProtocol::class.java), factory.invoke(EchoProtocol::class.java))
        val a = factory.create(EchoProtocol::class.java)
        val b = factory.getProtocol(EchoProtocol::class.java)
        assertNotSame(a, b)
        // Both answer "x#1", so each new proxy got its own EchoImpl with a counter starting at
        // zero.
        assertEquals("x#1", a.echo("x"))
        assertEquals("x#1", b.echo("x"))
    }

    @Test
    fun implOfTheInterfaceIsReturnedAsItIs() {
        val service = ProtocolFactory.get().getService(TestDirectService::class.java)
        assertTrue(service is TestDirectServiceImpl)
        assertEquals("direct", service.name())
    }

    @Test
    fun unknownProtocolGivesNull() {
        assertNull(factory.getService(TestUnregisteredService::class.java))
    }
}
