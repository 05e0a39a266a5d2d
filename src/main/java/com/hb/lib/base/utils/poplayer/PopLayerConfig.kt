/*
 * Describes one pop layer held in a PopLayerManager queue: the owning manager, a type object that
 * receives callbacks, a priority, and a listener whose answers decide eligibility. Construction
 * reports the config to baseType.onUpdate. The manager later calls show, and finish hands control
 * back so the manager can promote the next entry.
 */
package com.hb.lib.base.utils.poplayer

import java.util.UUID

//配置
class PopLayerConfig(
    val manager: PopLayerManager,
    val baseType: BasePopLayerType,
    val priority: Int,
    popLayerListener: OnPopLayerListener
) {

    val onPopLayerListener: OnPopLayerListener = popLayerListener

    /**
     * Created on first access and then fixed, so each instance keeps one stable random id.
     */
    val uuid: String by lazy { UUID.randomUUID().toString() }

    var suspended = false

    /** Runs each time the queue shows this config (the lambda form below). */
    private var onShown: (() -> Unit)? = null

    /** A config that may always be shown; [onShown] runs each time the queue shows it. */
    constructor(manager: PopLayerManager, baseType: BasePopLayerType, priority: Int, onShown: () -> Unit) :
        this(manager, baseType, priority, object : OnPopLayerListener {
            override fun shouldShow(): Boolean = true

            override fun shouldDismiss(): Boolean = true
        }) {
        this.onShown = onShown
    }


    fun suspend() {
        suspended = true
    }

    // 设置为已忽略
    fun dismiss() {
        if (isConditionMet()) {
            baseType.onShow(this)
        }
    }

    fun finish() {
        // A suspended config leaves manager.current set, so the following onCurrentFinished
        // returns without showing anything.
        if (!suspended) {
            manager.clearCurrent(this)
        }
        manager.onCurrentFinished()
    }

    fun show() {
        if (isConditionMet()) {
            //设置一下不挂起的状态
            suspended = false
            baseType.onDismiss(this)
            onShown?.invoke()
        }
    }

    fun canDisplay(): Boolean {
        return onPopLayerListener.shouldShow()
    }

    /**
     * The manager's selection and isShowing use this answer, not canDisplay.
     */
    fun isConditionMet(): Boolean {
        return onPopLayerListener.shouldDismiss()
    }

    /**
     * Runs before the secondary constructor's body, so onShown is still null when
     * baseType.onUpdate receives this config.
     */
    init {
        baseType.onUpdate(this)
    }
}
