package com.hb.lib.base.utils

/** The log strategy of the app's logger that keeps no log files (logs go to the console only). */
class HwLogEmptyStrategy
