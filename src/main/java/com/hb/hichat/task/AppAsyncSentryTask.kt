/*
 * Background startup task that initializes Sentry through AppMonitorService. It passes a tag map,
 * plus the DSN and account id from AccountHelper, and sets a location tag to a time zone id. That
 * id comes from getDeviceTimeZone, which tries the first configured locale on API 24+ and
 * otherwise falls back to the default Calendar time zone.
 */
package com.hb.hichat.task

import android.app.Application
import android.os.Build
import android.os.LocaleList
import com.aice.appstartfaster.task.AppStartTask
import com.hb.hichat.service.AppMonitorService
import com.hb.lib.base.task.TaskUtils
import com.protocol.core.ProtocolFactory
import hb.common.data.AccountHelper
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.TimeZone
import java.util.concurrent.Executor

class AppAsyncSentryTask(private val context: Application): AppStartTask() {
    override fun run() {
        // LinkedHashMap keeps the tags in insertion order.
        val map = LinkedHashMap<String, String>()
        map["tickedId"] = AccountHelper.getTickedId()
        map["BuildTime"] = "2025-01-15 21:36:38"
        map["StartTime"] = "0"

        val dsn = AccountHelper.getSentryDsn()
        val userIdOptic = AccountHelper.getAccountId()
        val currentTimeZone = getDeviceTimeZone()
        // The time zone id, such as "Europe/Paris", is sent as the location value. "NoCountry" is
        // used only when no zone is returned.
        var countryCode = currentTimeZone?.id ?: "NoCountry"


        ProtocolFactory.getInstance().getService<AppMonitorService>(AppMonitorService::class.java).let {
            // The !! on dsn and userIdOptic throws if AccountHelper returns null for either.
            it.initSentry(
                context, map, dsn!!, userIdOptic!!, "IS_DEBUG", "false",
                "TIMO-LOCATION", countryCode
            )
        }
    }

    override fun runOnExecutor(): Executor {
        return TaskUtils.createExecutor("AppAsyncSentryTask")
    }

    override fun isRunOnMainThread(): Boolean {
        return false
    }

    private fun getDeviceTimeZone(): TimeZone? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val configuration = context.resources.configuration
            var currentTimeZone: TimeZone? = null
            val localeList: LocaleList = configuration.locales
            if (!localeList.isEmpty) {
                // Calendar.getInstance(Locale) uses the default time zone, so the locale affects
                // only the calendar type and not the zone.
                currentTimeZone = Calendar.getInstance(localeList[0]).timeZone
            }
            if (currentTimeZone != null) {
                return currentTimeZone
            }
        }
        return Calendar.getInstance().timeZone
    }
}
