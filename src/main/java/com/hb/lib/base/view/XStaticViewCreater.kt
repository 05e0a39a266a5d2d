package com.hb.lib.base.view

import android.content.Context
import hb.xstatic.core.view.multistatusview.interf.IEmptyView
import hb.xstatic.core.viewcreater.XViewCreater

/** The app's views for the xstatic screens (AppMainTask2): its empty view. */
class XStaticViewCreater : XViewCreater() {

    override fun createEmptyView(context: Context): IEmptyView<*> = ChatDefaultEmptyLayout(context)
}
