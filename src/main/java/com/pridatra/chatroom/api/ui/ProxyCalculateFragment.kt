package com.pridatra.chatroom.api.ui

import com.hb.lib.base.BaseLazyFragment
import hb.xstatic.mvvm.XBaseViewModel

abstract class ProxyCalculateFragment<T : XBaseViewModel>(
    private val layoutId: Int
) : BaseLazyFragment<T>() {

    companion object {
        /**
         * 120000 ms.
         */
        const val STAY_LIMIT_MS = 2 * 60 * 1000 // 2 分钟
    }

    private val resumeTimes = mutableMapOf<String, Long>()

    override fun getLayoutId(): Any {
        return layoutId
    }

    override fun initViews() {
        super.initViews()
        setupRecyclerView()
    }

    /** Whether the page loads as soon as it starts rather than on its first resume. */
    open fun shouldLoadOnStart(): Boolean = false

    /** Whether the page refreshes its own list when the hall asks its pages to refresh. */
    open fun needSubRefresh(): Boolean = false

    /** Sets up the page's list once its views exist (from [initViews]). */
    open fun setupRecyclerView() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resumeTimes.clear()
    }

    override fun onResume() {
        super.onResume()
        // nanoTime is monotonic, so wall-clock changes do not affect the stay measurement.
        checkStayTime(javaClass.name, System.nanoTime() / 1_000_000)
        onVisible()
    }

    override fun onPause() {
        super.onPause()
        onInvisible()
    }

    /** The page came on screen (each resume). */
    open fun onVisible() {
    }

    /** The page left the screen (each pause). */
    open fun onInvisible() {
    }

    /** Pages that load on their own (no first-resume load) keep this. */
    override fun lazyLoad() {
    }

    /**
     * The timestamp is only replaced when the limit is passed. With resumes at 0s, 90s and 150s,
     * onStayExpired fires at 150s and the next window starts there.
     */
    fun checkStayTime(key: String, time: Long) {
        if (resumeTimes.containsKey(key)) {
            val previousResume = resumeTimes[key]!!
            if (time - previousResume > STAY_LIMIT_MS) {
                onStayExpired()
                resumeTimes[key] = time
            }
        } else {
            resumeTimes[key] = time
        }
    }

    /**
     * 子类必须实现该方法，当 onResume 时距上次记录的时间超过 2 分钟时触发
     */
    open fun onStayExpired() {
    }
}
