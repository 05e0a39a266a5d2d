package com.hb.lib.base.event

/** The party theme list changed. */
class EventRefreshThemeListData
