/*
 * Reads the device's available and total memory from ActivityManager and compares them in
 * gigabytes of 1024³ bytes against a threshold. The threshold is a fixed 1.2, a value from the
 * caller, a value from the app config, or 4 GB of total memory. When getMemoryInfo throws, the
 * readers report 0, so every threshold above zero then fails.
 */
package com.hb.lib.base.utils

import android.app.ActivityManager
import android.content.Context
import com.hb.lib.base.config.AppConfigHelper
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object MemoryUtils {
    const val MIN_MEMORY_GB = 1.2 // 指定最小内存要求阈值为1.2GB

    fun formatBytes(bytes: Long): String {
        var symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        val f = DecimalFormat("#.0", symbols)
        // For example, 1610612736 bytes gives 1.5 and "1.5GB". Below 1 GB the "#.0" pattern drops
        // the integer digit, so 536870912 bytes gives ".5GB". Locale.ENGLISH keeps the decimal
        // separator a dot.
        var size = bytes * 1.0 / (1024 * 1024 * 1024)
        return f.format(size) + "GB"
    }

    fun getAvailMemory(context: Context): Long {
        //获取android当前可用内存大小
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        try {
            am.getMemoryInfo(mi)
        } catch (e: Exception) {
            return 0L
        }
        return mi.availMem
    }

    // 获取当前设备总内存
    fun getTotalMemory(context: Context): Long {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        try {
            am.getMemoryInfo(mi)
        } catch (e: Exception) {
            return 0L
        }
        return mi.totalMem
    }

    /** 检查可用内存是否符合要求后台配置 */
    /** Devices with memory enough for HD video (4 GB and more). */
    fun isHighPerformance(context: Context): Boolean = hasTotalMemoryAtLeast(context, 4)

    /** Whether there is memory enough to keep a game running in the background. */
    fun isMemorySufficient(context: Context): Boolean = hasEnoughMemory(context)

    fun hasEnoughMemory(context: Context): Boolean {
        // The threshold is read from AppConfigHelper's config on every call, so a changed config
        // applies from the next check.
        val rtcAvailableMemory = AppConfigHelper.getConfig().rtcAvailableMemory
        return hasAvailMemoryAtLeast(context, rtcAvailableMemory)
    }

    /** Whether at least [requiredGB] of memory is free (the caller's own threshold). */
    fun hasEnoughMemory(context: Context, requiredGB: Double): Boolean = hasAvailMemoryAtLeast(context, requiredGB)

    /** 检查可用内存是否符合要求 */
    fun hasAvailMemoryAtLeast(context: Context, requiredGB: Double): Boolean {
        // 1024*1024*1024转为具体数字 得到以GB为单位的值
        val bytesPerGB = 1024L * 1024 * 1024 // 1073741824
        val availMem = getAvailMemory(context) // 返回的单位是Byte字节
        val gbAvail = availMem * 1.0 / bytesPerGB // 转换为小数

        // 检查转换后的值是否大于指定阈值
        return gbAvail >= requiredGB
    }

    /** 检查当前设备总内存是否符合要求 */
    fun hasTotalMemoryAtLeast(context: Context, requiredGB: Int): Boolean {
        val bytesPerGB = 1024 * 1024 * 1024
        val totalMemBytes = getTotalMemory(context)
        // A Long divided by an Int truncates to whole gigabytes. For example, 4080218931 bytes
        // (about 3.8 GB) gives 3, which fails the 4 GB check in isHighPerformance.
        val totalMemGB = totalMemBytes / bytesPerGB

        // 检查当前设备总内存是否大于指定阈值
        return totalMemGB >= requiredGB
    }

    /**
     * For example, 1610612736 free bytes give 1.5 GB, which passes the 1.2 threshold.
     */
    fun hasMemoryAboveDefault(context: Context): Boolean {
        return hasAvailMemoryAtLeast(context, MIN_MEMORY_GB)
    }
}
