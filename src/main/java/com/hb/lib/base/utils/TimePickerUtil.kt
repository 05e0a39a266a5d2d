package com.hb.lib.base.utils

import android.content.Context
import com.bigkoo.pickerview.builder.TimePickerBuilder
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The date picker a page opens (getTimePickerData). data is JSON: "format" of the answer
 * (default yyyy-MM-dd), "type" "datetime" to pick the time too, "start"/"end"/"current" as
 * millis. The picked time goes back formatted.
 */
object TimePickerUtil {

    fun interface OnTimePicked {
        fun onPicked(time: String)
    }

    @JvmStatic
    fun show(context: Context, data: String?, callback: OnTimePicked) {
        val json = runCatching { JSONObject(data ?: "") }.getOrNull() ?: JSONObject()
        val withTime = json.optString("type") == "datetime"
        val format = SimpleDateFormat(json.optString("format").ifEmpty { if (withTime) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd" }, Locale.US)
        fun calendarOf(key: String): Calendar? = json.optLong(key, 0L).takeIf { it > 0 }?.let { ms ->
            Calendar.getInstance().apply { timeInMillis = ms }
        }
        val builder = TimePickerBuilder(context) { date, _ -> callback.onPicked(format.format(date)) }
            .setType(booleanArrayOf(true, true, true, withTime, withTime, false))
        calendarOf("current")?.let { builder.setDate(it) }
        val start = calendarOf("start")
        val end = calendarOf("end")
        if (start != null && end != null) builder.setRangDate(start, end)
        builder.build().show()
    }
}
