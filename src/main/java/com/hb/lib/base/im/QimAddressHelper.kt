/*
 * Picks the IM server URL to connect to: getImServerUrls builds the candidates (the gray host,
 * else the area-specific remote config, else built-in release or test hosts), and
 * pickRandomImServer draws one at random, skipping an excluded address.
 */
package com.hb.lib.base.im

import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.utils.isGrayEnvironment
import com.hb.lib.base.utils.isReleaseEnvironment
import hb.tools.env.XEnv

/**
 * 随机获取 QIM 服务器地址
 */
object QimAddressHelper {

    /**
     * 随机获取一个 IM Server；
     * ps:排除参数中的地址
     */
    fun pickRandomImServer(exclude: String?): String {
        val servers = getImServerUrls()
        // The list is never empty, so a single entry is returned directly, even when it equals
        // exclude.
        if (servers.size == 1) return servers.single()

        // remove drops at most one match, so two or more entries still leave a non-empty pool;
        // e.g. the three defaults minus im1 leave im0 or im2.
        return servers.toMutableList().apply { remove(exclude) }.random()
    }

    /**
     * IM Server 地址列表
     */
    fun getImServerUrls(): List<String> {
        // 灰度使用特殊地址
        if (isGrayEnvironment()) return listOf("https://im0-gray.imhost.example")
        // 按照环境配置，配置了固定连接则从中随机连接
        val remoteAddr =
            if (ShareAppViewModel.getInstance().isOverseasArea()) AppConfigHelper.get().imServerListV else AppConfigHelper.get().imServerListS
        // Blank entries are dropped; a null or all-blank config falls through to the built-in
        // hosts.
        val imString = remoteAddr?.filter { it.isNotBlank() }
        if (!imString.isNullOrEmpty()) {
            return imString
        }
        return if (isReleaseEnvironment()) {
            if (ShareAppViewModel.getInstance().isOverseasArea()) listOf(
                "https://im0-v.imhost.example",
                "https://im1-v.imhost.example",
                "https://im2-v.imhost.example"
            ) else listOf(
                "https://im0.imhost.example",
                "https://im1.imhost.example",
                "https://im2.imhost.example"
            )
        } else {
            // In non-release builds, env code 22 or 23 picks its own test host, and any other code
            // picks the default one.
            when (XEnv.getEnvCode()) {
                "22" -> listOf("https://im2.test.devhost.example")
                "23" -> listOf("https://im3.test.devhost.example")
                else -> listOf("https://im0.test.devhost.example")
            }
        }
    }
}
