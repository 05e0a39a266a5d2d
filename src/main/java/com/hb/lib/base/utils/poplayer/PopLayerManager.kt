/*
 * Queues pop layer configs and shows at most one at a time: the chosen entry becomes current,
 * leaves the queue and has show called. Nothing is promoted while current is set. A config's
 * finish clears current unless the config is suspended, then asks for the next entry. Selection
 * takes the highest priority among entries whose isConditionMet is true, and ties go to the entry
 * earliest in the queue.
 */
package com.hb.lib.base.utils.poplayer

import java.util.Vector

class PopLayerManager {

    companion object {
        private const val TAG = "DialogManager"
    }

    // 当前正在“激活”的对话框（可能被暂停/忽略）
    var current: PopLayerConfig? = null
        private set

    // 待显示的配置队列
    private val queue = Vector<PopLayerConfig>()

    // 其他暂停用的变量
    var paused = false

    /** ---------------------
     *  基础操作
     *  --------------------- */

    fun enqueueUnique(config: PopLayerConfig, isClear: Boolean) {
        if (isClear) {
            removeDuplicates(config)
        }
        // Without isClear nothing is checked, so the same object or equal priorities can sit in
        // the queue more than once.
        queue += config
    }

    /**
     *  查找满足条件并且优先级最高的配置。
     */
    private fun findNextEligible(): PopLayerConfig? {
        val size = queue.size
        if (size == 0) return null
        /**
         *  获取第一个
         */
        val firstOrNull = queue.firstOrNull { dialog ->
            return@firstOrNull dialog.isConditionMet()
        }
        if (firstOrNull == null) {
            return null
        }
        var start = queue.indexOf(firstOrNull)
        if (start >= 0) {
            // Example with eligible priorities [2, 5, 5] at indices 0 to 2: start begins at 0, i =
            // 2 moves it to 2 (5 ≥ 2), i = 1 moves it to 1 (5 ≥ 5), and i = 0 leaves it, so index
            // 1 is returned.
            for (i in queue.size - 1 downTo 0) {
                if (queue[i].isConditionMet()) {
                    if (queue[start].isConditionMet()) {
                        if (queue[i].priority >= queue[start].priority) {
                            start = i
                        }
                    }
                }
            }
            if (queue[start].isConditionMet()) {
                return queue[start]
            }
        }
        return null
    }

    /* ---------- 外部状态查询 ---------- */
    val isShowing: Boolean get() = current != null && current!!.isConditionMet()

    fun clearCurrent(cfg: PopLayerConfig?) {
        current = null
    }

    fun removeFromQueue(cfg: PopLayerConfig?) {
        if (cfg == null) return
        // The active config already left the queue when it was promoted, so it is skipped here.
        if (cfg == current) return
        if (queue.isNotEmpty()) {
            runCatching {
                queue.remove(cfg)
            }
        }
    }


    /**
     * 将所有Bubble队列重置到初始状态
     */
    fun reset() {
        // dismiss runs while the config is still current. Queued entries are then discarded
        // without any callback.
        current?.dismiss()
        clearCurrent(current)
        queue.clear()
    }

    private fun promoteNext() {
        if (current != null) return          // 正在显示，无需再弹
        val next = findNextEligible() ?: return
        current = next
        // The entry is removed before show, so a show that finishes synchronously and re-enters
        // promoteNext cannot pick it again.
        queue.remove(next)                   // 从待办列表中删除
        next.show()                          // 真正触发 UI
    }

    fun onCurrentFinished() {
        promoteNext()
    }

    /* ---------- 队列工具 ---------- */
    fun queueSize() = queue.size

    /** The callers' names: [enqueueUnique], whether nothing waits, and showing the next one now. */
    fun insert(config: PopLayerConfig, isClear: Boolean) = enqueueUnique(config, isClear)

    val isEmpty: Boolean get() = queue.isEmpty()

    fun showNext() = promoteNext()

    /**
     * Removes only the first queued entry whose priority matches, then breaks right after that
     * single removal.
     */
    private fun removeDuplicates(cfg: PopLayerConfig) {
        if (queue.isNotEmpty()) {
            val size = queue.size
            for (i in 0 until size) {
                if (queue[i].priority == cfg.priority) {
                    queue.remove(queue[i])
                    break;
                }
            }
        }
    }

    fun enqueue(config: PopLayerConfig) {
        queue += config
    }

    fun add(config: PopLayerConfig) = enqueue(config)

    fun addPopLayer(config: PopLayerConfig) = enqueue(config)


    /* ---------- 日志 ---------- */
    private fun log(msg: String) {
    }


}
