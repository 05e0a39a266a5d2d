/*
 * Holds the shared log tag for feature loading, looks up a network-check service implementation by
 * class name through reflection, and reads whether features are enabled from a boolean resource.
 */
package com.hb.lib.base.feature

import com.hb.base.R
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.feature.service.HbAliNetCheckService
import kotlin.reflect.full.createInstance

class FeatureProxyUtil {
    companion object {
        // 模块加载及控制打印日志使用相同日志过滤Tag
        const val TAG = "FeatureDynamic"
    }

    /**
     * 通过反射的方式获得NetCheckService
     */
    fun getNetCheckService(): HbAliNetCheckService? {
        // If the class is missing, cannot be created or is of the wrong type, the result is null
        // rather than an error.
        return try {
            val clazz = Class.forName("com.pridatra.net.HbAliNetCheckServiceImpl");
            val kClass = clazz.kotlin

            kClass.createInstance() as? HbAliNetCheckService
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 返回模块是否启用
     */
    fun isFeatureEnabled():Boolean = BaseOptApplication.getContext().resources.getBoolean(R.bool.feature_enabled)
}
