package com.hb.lib.base.event

/** The user's profile changed: reload it. */
class EventMyEditInfoReLoadData
