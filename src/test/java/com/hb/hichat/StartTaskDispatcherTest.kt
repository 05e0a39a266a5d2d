/*
 * Exercises AppStartTaskDispatcher with small recording tasks. Each task appends its class name to
 * runs and its thread name to threads. Both are synchronized collections because background tasks
 * write to them from other threads. The tests check three things: tasks run after their
 * dependencies, a task marked main runs on the test thread, and a failed or cyclic graph behaves
 * as asserted.
 */
package com.hb.hichat

import com.aice.appstartfaster.dispatcher.AppStartTaskDispatcher
import com.aice.appstartfaster.task.AppStartTask
import com.hb.lib.base.task.TaskUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections
import java.util.concurrent.Executor

/** The dispatcher rules the start-up tasks rest on: dependency order, thread per task, failures. */
@RunWith(RobolectricTestRunner::class)
class StartTaskDispatcherTest {

    private val runs: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val threads: MutableMap<String, String> = Collections.synchronizedMap(HashMap())

    /**
     * Inner, so each task writes to this test instance's lists. Background tasks sleep 50 ms, so a
     * dispatcher that did not wait for them would record dependants first.
     */
    abstract inner class Recorded(private val main: Boolean, private val fail: Boolean = false) : AppStartTask() {
        override fun isRunOnMainThread() = main
        // Each task asks TaskUtils for an executor by its class name; the test expects Slow to run
        // on a thread named Slow.
        override fun runOnExecutor(): Executor = TaskUtils.getExecutor(javaClass.simpleName)
        override fun run() {
            if (!main) Thread.sleep(50)
            runs.add(javaClass.simpleName)
            threads[javaClass.simpleName] = Thread.currentThread().name
            if (fail) throw IllegalStateException("failed")
        }
    }

    inner class Slow : Recorded(false)
    inner class AfterSlow : Recorded(false) { override fun getDependsTaskList() = listOf(Slow::class.java) }
    inner class MainLast : Recorded(true) { override fun getDependsTaskList() = listOf(AfterSlow::class.java) }
    inner class Failing : Recorded(false, fail = true)
    inner class AfterFailing : Recorded(true) { override fun getDependsTaskList() = listOf(Failing::class.java) }
    inner class CycleA : Recorded(true) { override fun getDependsTaskList() = listOf(CycleB::class.java) }
    inner class CycleB : Recorded(true) { override fun getDependsTaskList() = listOf(CycleA::class.java) }

    @Test
    fun tasksRunAfterTheirDependenciesEachOnItsThread() {
        // Tasks are added in reverse dependency order, so the recorded order must come from the
        // dependencies.
        AppStartTaskDispatcher().addAppStartTask(MainLast()).addAppStartTask(AfterSlow()).addAppStartTask(Slow()).start()
        assertEquals(listOf("Slow", "AfterSlow", "MainLast"), runs)
        // MainLast ran on the calling thread, and the run order above shows start returned only
        // after it ran.
        assertEquals(Thread.currentThread().name, threads["MainLast"])
        assertEquals("Slow", threads["Slow"])
        assertNotEquals(Thread.currentThread().name, threads["AfterSlow"])
    }

    @Test
    fun aFailedTaskStillReleasesTheTasksAfterIt() {
        AppStartTaskDispatcher().addAppStartTask(AfterFailing()).addAppStartTask(Failing()).start()
        // Failing throws, yet its dependant still runs afterwards.
        assertEquals(listOf("Failing", "AfterFailing"), runs)
    }

    @Test
    fun aDependencyCycleIsRefused() {
        // CycleA and CycleB depend on each other; start must throw IllegalStateException before
        // any task runs.
        val error = runCatching { AppStartTaskDispatcher().addAppStartTask(CycleA()).addAppStartTask(CycleB()).start() }
        assertTrue(error.exceptionOrNull() is IllegalStateException)
        assertTrue(runs.isEmpty())
    }
}
