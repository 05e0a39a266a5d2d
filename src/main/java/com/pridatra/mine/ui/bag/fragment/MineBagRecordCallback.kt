package com.pridatra.mine.ui.bag.fragment

import com.pridatra.mine.bean.MineBagRecordBean
import hb.xstatic.list4page.XListResultDispose

/** Sees each page of the bag's record before the list shows it; the pages show as they come. */
class MineBagRecordCallback : XListResultDispose<ArrayList<MineBagRecordBean>>()
