/*
 * Keeps one shared ZegoExpressEngine and rebuilds it only when the app id changes. initEngine is
 * the entry point. It reuses the live engine for the same app id; otherwise it destroys the old
 * engine, writes the engine config, creates a new engine with the single lazily built event
 * handler, and applies the room scenario. The scenario id and the noise suppression preference are
 * kept in fields, so applyScenario and setAnsEnabled can push them to whichever engine is current.
 */
package com.pridatra.common.api.rtc

import com.hb.lib.base.BaseOptApplication
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoANSMode
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoEngineConfig
import im.zego.zegoexpress.entity.ZegoEngineProfile

object ZegoHelper {
    const val SCENARIO_STANDARD_VIDEO_CALL = 1

    const val SCENARIO_GENERAL = 2

    var engine: ZegoExpressEngine? = null
    /**
     * Empty until the first successful initEngine. initEngine compares it with the incoming app id
     * to choose between reusing the engine and rebuilding it.
     */
    private var currentAppId = ""
    private var scenario = SCENARIO_STANDARD_VIDEO_CALL
    private var ansEnabled = true
    /**
     * Every engine created gets this same handler instance, so handlers added through
     * addEventHandler stay attached across engine re-creation until clearEventHandler.
     */
    private val eventHandlerLazy = lazy { createEventHandler() }

    fun createEventHandler(): ZegoEventHandler {
        return ZegoEventHandler()
    }

    fun destroyEngine() {
        ZegoExpressEngine.destroyEngine(null)
        engine = null
    }

    fun setAnsEnabled(enabled: Boolean) {
        ansEnabled = enabled
        applyAnsMode(enabled)
    }

    fun isAnsEnabled(): Boolean {
        return ansEnabled
    }

    fun getEventHandler(): ZegoEventHandler {
        return eventHandlerLazy.value
    }

    /**
     * Unknown ids fall back to STANDARD_VIDEO_CALL, so 7 maps the same as 1. applyScenario has no
     * such fallback and for unknown ids only reapplies noise suppression.
     */
    fun mapScenario(scenarioId: Int): ZegoScenario {
        return when (scenarioId) {
            SCENARIO_STANDARD_VIDEO_CALL -> ZegoScenario.STANDARD_VIDEO_CALL
            SCENARIO_GENERAL -> ZegoScenario.GENERAL
            else -> ZegoScenario.STANDARD_VIDEO_CALL
        }
    }

    /**
     * Suppose an engine is live for app id "123" in scenario 1. initEngine("123", 2) only
     * reapplies scenario 2 and returns the same engine, while initEngine("456", 2) destroys it and
     * builds a new one. appId must parse as a Long or toLong throws, and for a new id the old
     * engine is already destroyed by then.
     */
    fun initEngine(appId: String, scenarioId: Int): ZegoExpressEngine? {
        engine?.let {
            if (appId == currentAppId) {
                if (scenario != scenarioId) {
                    applyScenario(scenarioId)
                    scenario = scenarioId
                }
                return engine
            } else {
                destroyEngine()
            }
        }
        val profile = ZegoEngineProfile()
        profile.appID = appId.toLong()
        profile.scenario = mapScenario(scenarioId)
        profile.application = BaseOptApplication.getApplication()
        // The engine config is written before createEngine so that the new engine is built with
        // it.
        configureEngine()
        engine = null
        engine = ZegoExpressEngine.createEngine(profile, getEventHandler())
        applyScenario(scenarioId)
        scenario = scenarioId
        currentAppId = appId
        return engine
    }

    fun addEventHandler(handler: IChatZegoEventHandler) {
        getEventHandler().addHandler(handler)
    }

    /**
     * Stores the preference without touching the engine. The value reaches the engine on the next
     * applyScenario or setAnsEnabled.
     */
    fun setAnsEnabledFlag(enabled: Boolean) {
        ansEnabled = enabled
    }

    /**
     * true selects AI_BALANCED and false selects MEDIUM; the call does nothing while no engine
     * exists.
     */
    fun applyAnsMode(enabled: Boolean) {
        val mode = if (enabled) ZegoANSMode.AI_BALANCED else ZegoANSMode.MEDIUM
        engine?.setANSMode(mode)
    }

    /**
     * Only ids 1 and 2 change the room setup; scenario 2 also turns the camera off and unmutes the
     * microphone.
     */
    fun applyScenario(scenarioId: Int) {
        if (scenarioId == SCENARIO_STANDARD_VIDEO_CALL) {
            engine?.setRoomScenario(ZegoScenario.STANDARD_VIDEO_CALL)
            engine?.setAudioDeviceMode(ZegoAudioDeviceMode.GENERAL3)
        } else if (scenarioId == SCENARIO_GENERAL) {
            engine?.setRoomScenario(ZegoScenario.GENERAL)
            engine?.enableCamera(false)
            engine?.muteMicrophone(false)
        }
        // Every scenario application reapplies the stored noise suppression preference to the
        // engine, so a choice made through setAnsEnabled or setAnsEnabledFlag carries over.
        setAnsEnabled(ansEnabled)
    }

    fun configureEngine() {
        val config = ZegoEngineConfig()
        config.advancedConfig["max_channels"] = "20"
        config.advancedConfig["enable_dtx"] = "true"
        config.advancedConfig["jitter_level_compensation"] = "true"
        ZegoExpressEngine.setEngineConfig(config)
    }

    fun clearEventHandler() {
        getEventHandler().clearHandlers()
    }

}
