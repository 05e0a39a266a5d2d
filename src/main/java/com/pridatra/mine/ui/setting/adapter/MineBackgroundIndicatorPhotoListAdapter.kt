package com.pridatra.mine.ui.setting.adapter

import android.content.Context
import hb.xadapter.XBaseAdapter

/** The guide pictures of the background-running page (their addresses), in a row. */
class MineBackgroundIndicatorPhotoListAdapter(context: Context, photos: List<String>?) :
    XBaseAdapter(context, photos.orEmpty())
