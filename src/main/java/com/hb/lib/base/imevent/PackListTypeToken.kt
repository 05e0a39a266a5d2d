package com.hb.lib.base.imevent

import com.google.gson.reflect.TypeToken
import com.hb.lib.base.bean.AppRewardBean

/** The rewards of an arrived VIP gift pack, as the IM event carries them (a JSON list). */
class PackListTypeToken : TypeToken<List<AppRewardBean>>()
