package com.hb.lib.base.utils

import android.content.pm.ApplicationInfo
import hb.tools.env.XEnv
import hb.utils.Utils

/*
 * Which server environment the app talks to (XEnv: "0" production, "1" gray, "2" development,
 * "21"/"22"/"23" test) and which kind of build it is (a debuggable build or a release one).
 */

fun isReleaseEnv(): Boolean = XEnv.getEnv() == "0"

fun isRelease(): Boolean = isReleaseEnv()

fun isReleaseEnvironment(): Boolean = isReleaseEnv()

fun isProductEnv(): Boolean = isReleaseEnv()

fun isProductEnvironment(): Boolean = isReleaseEnv()

fun isGrayEnv(): Boolean = XEnv.getEnv() == "1"

fun isGrayEnvironment(): Boolean = isGrayEnv()

fun isDevEnvironment(): Boolean = XEnv.getEnv() == "2"

fun isTestEnv(): Boolean = XEnv.getEnv().let { it == "21" || it == "22" || it == "23" }

fun isTestEnvironment(): Boolean = isTestEnv()

/** The API host is the app's own, not one a run points elsewhere. */
fun isDefaultGateway(): Boolean = XEnv.getHost() == XEnv.DEFAULT_HOST

/** A debuggable build of the app. */
fun isDebugBuild(): Boolean =
    (Utils.getApp().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

fun isDebug(): Boolean = isDebugBuild()

fun isDevBuild(): Boolean = isDebugBuild()

fun isTestBuild(): Boolean = isDebugBuild()

fun isReleaseBuild(): Boolean = !isDebugBuild()

/** The height of a box [width] wide with the sides' ratio [widthRatio]:[heightRatio]. */
fun calculateHeightByRatio(width: Int, widthRatio: Int, heightRatio: Int): Int =
    if (widthRatio == 0) 0 else width * heightRatio / widthRatio

/**
 * The touch-page prefix of the test H5 hosts is left out while the server has given a web domain
 * of its own (ShareAppViewModel.webDomain, stored under "webDomain"), which serves the pages
 * directly.
 */
fun isTouchPrefixDisabled(): Boolean =
    hb.utils.StringUtils.isNotEmpty(hb.utils.kvcache.KVCacheUtils.getString("webDomain", ""))
