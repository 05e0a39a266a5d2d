package com.pridatra.mine.ui.medal.activity

import com.hb.lib.base.bean.MineMedalItemBean
import hb.xstatic.list4page.IListHttpDataSource

/** Watches the medal pages: a loaded page reports which medals are worn (for the tracking). */
class MineMedalListener : IListHttpDataSource.OnRequestListener {

    /** Medals worn on the pages loaded so far. */
    var wornCount = 0
        private set

    override fun onSuccess(isRefresh: Boolean, data: Any?) {
        val medals = (data as? List<*>)?.filterIsInstance<MineMedalItemBean>().orEmpty()
        val worn = medals.count { it.isUsed }
        wornCount = if (isRefresh) worn else wornCount + worn
    }
}
