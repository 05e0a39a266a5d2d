/*
 * Stateless helpers for the call screens. They decide whether beauty filters apply to the current
 * account, pick a random recommended user who has not been approached from the first five entries,
 * and fill a channel info object from its Base64-encoded JSON token.
 */
package com.pridatra.call.utils

import android.util.Base64

import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.call.bean.CallRecommendListBean
import com.pridatra.call.bean.CallTokenBean

import hb.common.data.AccountHelper
import hb.utils.GsonUtils
import hb.utils.RandomUtil
import hb.utils.kvcache.KVCacheUtils

object CallUtils {

    /**
     * 是否开启美颜设置
     */
    fun isBeautyEnabled(): Boolean {
        // Both branches also need the locally cached CHAT_BEAUTIFY_BYTE_V3 flag to be true. Male
        // accounts are gated by openBeautyForMale in the global config, and all others by
        // videoBeautySwitch in the app config; each switch must equal 1.
        return if (AccountHelper.isMale()) {
            (AppConfigHelper.getGlobalConfig().openBeautyForMale == 1
                    && KVCacheUtils.getBoolean("CHAT_BEAUTIFY_BYTE_V3", false))
        } else {
            (AppConfigHelper.getAppConfig().videoBeautySwitch == 1
                    && KVCacheUtils.getBoolean("CHAT_BEAUTIFY_BYTE_V3", false))
        }
    }



    /**
     * 从前5个数据里随机抽取一个未搭讪用户的索引
     */
    fun pickRandomUnaccostedIndex(list: List<CallRecommendListBean>?): Int {
        // 边界检查
        if (list.isNullOrEmpty()) return -1

        // 1. 获取前5个中未搭讪用户的索引
        val candidates = list
            .take(5)
            .mapIndexedNotNull { index, item ->
                if (!item.isAccosted) index else null
            }

        // 2. 如果候选为空
        if (candidates.isEmpty()) return -1

        // 3. 随机数
        val serverIndex = RandomUtil.randomInt(candidates.size)
        val selectedIdx = serverIndex - 1           // 转为下标

        // 4. 映射回原始索引
        return candidates[selectedIdx.coerceAtLeast(0)]
    }

    /**
     * Mutates and returns the same instance passed in. If the decoded JSON parses to null, token,
     * channelName and appId keep their earlier values.
     */
    fun decodeOriginToken(it: CallChannelInfo): CallChannelInfo {
        val decoded = Base64.decode(it.originToken, Base64.DEFAULT)
        val json = String(decoded)
        val info = GsonUtils.fromJson(json, CallTokenBean::class.java)
        info?.let { token ->
            it.token = token.token
            it.channelName = token.channelName
            it.appId = token.appId
        }
        return it
    }
}
