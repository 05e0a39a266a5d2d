package com.pridatra.message.api.helper

import com.pridatra.message.bean.IntimacyLevelInfoBean

/**
 * The intimacy a chat page shows with its partner: the level, the progress in the level and the
 * temperature (experience). Each [update] is compared with the one before: a higher level (or, at
 * the same level, a new stage) goes to the level listener, and every update to the value listener,
 * which is told whether the temperature rose.
 */
class IntimacyViewHelper {

    private var conversationId = ""
    private var level = -1
    private var percent = 0
    private var experience = 0.0
    private var stage = 0

    private var levelListener: ((level: Int, isLevelUp: Boolean, levelName: String?) -> Unit)? = null
    private var valueListener: ((isRise: Boolean, temperature: Double, value: Int, level: Int) -> Unit)? = null

    fun setListeners(
        onLevelChanged: (level: Int, isLevelUp: Boolean, levelName: String?) -> Unit,
        onValueChanged: (isRise: Boolean, temperature: Double, value: Int, level: Int) -> Unit
    ) {
        levelListener = onLevelChanged
        valueListener = onValueChanged
    }

    /** The server's intimacy ([newStage]: the stage within the level). The first update only sets the values. */
    fun update(level: Int, percent: Int, experience: Double, newStage: Int) {
        val known = this.level >= 0
        val oldLevel = this.level
        val oldStage = stage
        val oldExperience = this.experience
        this.level = level
        this.percent = percent
        this.experience = experience
        stage = newStage
        if (known && level > oldLevel) {
            levelListener?.invoke(level, true, null)
        } else if (known && level == oldLevel && newStage > oldStage) {
            levelListener?.invoke(level, false, null)
        }
        valueListener?.invoke(!known || experience > oldExperience, experience, percent, level)
    }

    /** The conversation shown; another one starts from no values. */
    fun setConversationId(conversationId: String) {
        if (conversationId != this.conversationId) {
            level = -1
            percent = 0
            experience = 0.0
            stage = 0
        }
        this.conversationId = conversationId
    }

    /** Whether there is an intimacy to show (a level or a temperature above zero). */
    fun isIntimacyVisible(): Boolean = level > 0 || experience > 0.0

    /** The progress in the level (the contact view shows a tenth of it). */
    fun getIntimacyLevel(): Int = percent

    /** The temperature (experience), shown in °C. */
    fun getIntimacyValue(): Double = experience

    /** The current level (null before the first update). */
    fun getIntimacyInfo(): IntimacyLevelInfoBean? =
        if (level < 0) null else IntimacyLevelInfoBean(level, experience, null, null, level, null)

    fun release() {
        levelListener = null
        valueListener = null
    }

    // The call page drives the helper under these names.
    private var resetProgress: ((Int, Int, Double) -> Unit)? = null
    private var progressChanged: ((isVisible: Boolean, exp: Double, progress: Int, level: Int) -> Unit)? = null

    /** [resetProgress] when a new conversation starts from nothing; [onProgressChanged] after each update. */
    fun bindCallbacks(
        resetProgress: (level: Int, progress: Int, exp: Double) -> Unit,
        onProgressChanged: (isVisible: Boolean, exp: Double, progress: Int, level: Int) -> Unit,
    ) {
        this.resetProgress = resetProgress
        progressChanged = onProgressChanged
    }

    /** The server's intimacy with [uid] (the call's partner). */
    fun update(level: Int, progress: Int, exp: Double, uid: String?) {
        update(level, progress, exp, stage)
        progressChanged?.invoke(isIntimacyVisible(), exp, progress, level)
    }

    fun percent(): Int = percent

    fun experience(): Double = experience

    /** Forgets the values and callbacks (the call page closed). */
    fun clear() {
        resetProgress?.invoke(0, 0, 0.0)
        setConversationId("")
        level = -1
        percent = 0
        experience = 0.0
        stage = 0
        resetProgress = null
        progressChanged = null
    }
}
