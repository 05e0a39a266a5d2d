package com.pridatra.mine.ui.medal.activity

import com.hb.lib.base.bean.MineMedalItemBean
import hb.xstatic.list4page.XListHttpDataSource

/** The pages of the user's medals (a list of medals a page). */
class MineMedalDataSource : XListHttpDataSource<ArrayList<MineMedalItemBean>>()
