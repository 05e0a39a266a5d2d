/*
 * Writes reminder events into the device calendar through the CalendarContract provider. Callers
 * go through insertReminderEvent, directly or via addReminderEvent and addMorningReminder. It gets
 * a calendar id from getOrCreateCalendarId and skips the insert when hasReminderEvent already
 * finds the same title and description. Otherwise it inserts an event row and then an alert row
 * linked to that event. createCalendar runs only when queryCalendarId finds no calendar, and
 * deleteEventsByTitle removes events whose title matches exactly.
 */
package com.hb.lib.base.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import com.hb.lib.base.api.UrlH5
import hb.hwsj.module_str.R
import hb.utils.StringUtils
import java.util.Calendar
import java.util.TimeZone

object CalendarReminderUtils {
    //日历账户名称
    const val calendarName = "Planner"
    /**
     * Used as both ACCOUNT_NAME and OWNER_ACCOUNT of the created calendar, and passed again as a
     * query parameter on the sync-adapter insert URI.
     */
    const val accountName = "planner@calendar.example"
    /**
     * Together with accountName, names the account that the created calendar belongs to.
     */
    const val accountType = "com.example.planner"
    const val calendarDisplayName = "Planner Account"
    //日程提醒的Tag
    const val reminderTag = "CalendarReminder"

    /**
     * 创建日程提醒的日历
     */
    fun createCalendar(context: Context): Long {
        // The device's default zone at the moment of creation is stored as the calendar's zone.
        val timeZone = TimeZone.getDefault()
        //创建日历账户
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, calendarName)
            put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
            // CAL_ACCESS_OWNER gives full rights over the events in this calendar.
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName)
            put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        }

        // The provider accepts inserts into Calendars only from a sync adapter, so the URI marks
        // the caller as one and names the account. Without these parameters the insert is
        // rejected.
        var uri: Uri? = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_NAME,
                accountName
            ).appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                accountType
            ).build()
        // Any throwable from the provider, such as a SecurityException when calendar permission is
        // missing, becomes -1 instead of propagating.
        try {
            uri = context.contentResolver.insert(uri!!, values)
        } catch (e: Throwable) {
            return -1L
        }
        // The new row's id is the last path segment of the returned URI. A null URI also yields
        // -1.
        return if (uri == null) -1 else ContentUris.parseId(uri)
    }

    /**
     * Returns true only when both the event row and the reminder row are inserted. It returns
     * false for a null context, when no calendar is usable, when an event with equal non-null
     * title and description exists, or when either insert returns null. Provider exceptions from
     * the inserts are not caught here.
     */
    fun insertReminderEvent(
        context: Context?,
        title: String?,
        description: String?,
        time: Long,
        repeatDaily: Boolean = false
    ): Boolean {
        if (context == null) return false
        // An id below zero means neither an existing calendar nor a newly created one could be
        // found.
        val mCalId = getOrCreateCalendarId(context)
        //没有可用的日历
        if (mCalId < 0) {
            return false
        }

        //获取提醒时间
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val startTime = calendar.time.time

        // The event spans five minutes: 1000 * 60 * 5 = 300000 ms, so a start at 10:00:00 ends at
        // 10:05:00.
        calendar.timeInMillis = time + 1000 * 60 * 5
        val endTime = calendar.time.time
        
        //如果已经有同样的日程提醒，则直接返回
        if (hasReminderEvent(context, title, description)) {
            return false
        }

        //添加日历事件
        val event = ContentValues().apply {
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.CALENDAR_ID, mCalId)
            put(CalendarContract.Events.DTSTART, startTime)
            put(CalendarContract.Events.DTEND, endTime)
            put(CalendarContract.Events.HAS_ALARM, 1)
            // The provider requires EVENT_TIMEZONE on every event insert; the current default zone
            // is used.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            if (repeatDaily) {
                // 每天重复，共90次
                put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=90;INTERVAL=1")
            }
        }
        val newEvent = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)
            ?: return false

        //添加事件提醒
        val values = ContentValues().apply {
            // The new event's id, parsed from its URI, is what ties this reminder row to the
            // event.
            put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent))
            // MINUTES counts back from DTSTART, so an event at 10:00 alerts at 09:55. With
            // repeatDaily, it alerts at 09:55 on each of the 90 days.
            put(CalendarContract.Reminders.MINUTES, 5)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        // If this insert returns null, the event row inserted above stays in the calendar while
        // the method reports false.
        val uri = context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, values)
            ?: return false
        // The toast appears only after both inserts succeed; no false path shows anything.
        TimoToast.show(R.string.calendar_reminder_added)
        return true
    }

    /**
     * 添加当天9:30的日历提醒，每天重复
     */
    fun addMorningReminder(context: Context) {
        // Keeps today's date and sets the clock to 09:30:00.000 in the default zone. A call made
        // at 14:00 therefore gets a first occurrence that has already passed today.
        val target = Calendar.getInstance()
        target[Calendar.HOUR_OF_DAY] = 9
        target[Calendar.MINUTE] = 30
        target[Calendar.SECOND] = 0
        target[Calendar.MILLISECOND] = 0
        val tomorrowMorning = target.time
        // This title and description are the same pair that hasReminderEventIfPermitted checks, so
        // repeat calls stop at the duplicate check once the event exists. The Boolean result is
        // ignored.
        insertReminderEvent(
            context,
            StringUtils.getString(R.string.daily_reminder_title),
            UrlH5.getWakeUpAppUrl(),
            tomorrowMorning.time,
            true
        )
    }
    
    
    /**
     * 添加日历提醒事件，默认提前5分钟提醒
     * @param title 提醒的标题
     * @param description 提醒的描述
     * @param time 提醒的日程开始时间
     * @return true 添加成功
     */
    fun addReminderEvent(context: Context, title: String?, description: String?, time: Long): Boolean {
        return insertReminderEvent(context, title, description, time, false)
    }

    /**
     * 获取日历，如果没有，则新创建
     * @return 日历id，失败时为-1
     */
    fun getOrCreateCalendarId(context: Context): Int {
        // The id returned by createCalendar serves only as a success flag; the id this method
        // returns comes from a second queryCalendarId call.
        var calId = queryCalendarId(context)
        //如果没有日历，则先创建一个日历
        if (calId < 0) {
            calId = if (createCalendar(context) >= 0L) {
                queryCalendarId(context)
            } else {
                -1
            }
        }
        return calId
    }

    /**
     * 查询现有日历的id
     */
    fun queryCalendarId(context: Context): Int {
        //查询现有的日历
        val cursor =
            context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)
                ?: return -1
        cursor.use {
            var calId: Int = -1
            // The query has no selection, so the result is the _ID of whichever calendar row the
            // provider returns first. An empty cursor or a missing _ID column leaves -1.
            if (cursor.count > 0) {
                cursor.moveToFirst()
                val index = cursor.getColumnIndex(CalendarContract.Calendars._ID)
                if (index >= 0) {
                    calId = cursor.getInt(index)
                }
            }
            return calId
        }
    }

    /**
     * 查询是否已经添加了相同内容的日历提醒
     */
    @SuppressLint("Range")
    fun hasReminderEvent(context: Context?, title: String?, description: String?): Boolean {
        // Scans every event row and compares by exact equality. A null title or null description
        // never matches, so such reminders are never treated as duplicates.
        if (context == null) return false
        val dbEvents = context.contentResolver.query(CalendarContract.Events.CONTENT_URI, null, null, null, null) ?: return false
        try {
            var hasAdd = false
            if (dbEvents.count > 0) {
                while (dbEvents.moveToNext()) {
                    val dbTitle = dbEvents.getString(dbEvents.getColumnIndex(CalendarContract.Events.TITLE))
                    val dbDescription = dbEvents.getString(dbEvents.getColumnIndex(CalendarContract.Events.DESCRIPTION))
                    if (title != null && title == dbTitle && description != null && description == dbDescription) {
                        hasAdd = true
                        break
                    }
                }
            }
            return hasAdd
        } catch (e: Exception) {
            // An exception while reading rows is printed and the method falls through to false.
            // The finally block closes the cursor on every path.
            e.printStackTrace()
        } finally {
            dbEvents.close()
        }
        return false
    }

    /**
     * 查询是否已经添加了相同内容的日历提醒
     * 添加权限判断
     */
    fun hasReminderEventIfPermitted(context: Context): Boolean {
        // Looks for the pair that addMorningReminder inserts. Without READ_CALENDAR it answers
        // false without querying, the same answer as when no such event exists.
        if (XPermissionsHelper.hasPermission(context, Manifest.permission.READ_CALENDAR)) {
            return hasMatchingEvent(
                context,
                StringUtils.getString(R.string.daily_reminder_title),
                UrlH5.getWakeUpAppUrl()
            )
        }
        return false
    }

    /**
     * 查询是否已经添加了相同内容的日历提醒
     */
    @SuppressLint("Range")
    fun hasMatchingEvent(
        context: Context?,
        title: String?,
        description: String?
    ): Boolean {
        // Follows the same scan and matching rules as hasReminderEvent: the first row whose title
        // and description both equal the non-null arguments gives true.
        if (context == null) return false
        val dbEvents = context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI, null, null, null, null
        ) ?: return false
        try {
            var hasAdd = false
            if (dbEvents.count > 0) {
                while (dbEvents.moveToNext()) {
                    val dbTitle =
                        dbEvents.getString(dbEvents.getColumnIndex(CalendarContract.Events.TITLE))
                    val dbDescription =
                        dbEvents.getString(dbEvents.getColumnIndex(CalendarContract.Events.DESCRIPTION))
                    if (title != null && title == dbTitle && description != null && description == dbDescription) {
                        hasAdd = true
                        break
                    }
                }
            }
            return hasAdd
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            dbEvents.close()
        }
        return false
    }
    
    /**
     * 根据标题删除日程提醒
     * @param context 上下文
     * @param title 日程提醒的标题
     */
    @SuppressLint("Range")
    fun deleteEventsByTitle(context: Context?, title: String) {
        // Walks all event rows and deletes each one whose title equals the argument, one delete
        // per row id. An empty title matches nothing.
        if (context == null) return
        val dbEvents = context.contentResolver.query(CalendarContract.Events.CONTENT_URI, null, null, null, null) ?: return 
        dbEvents.use { cursor -> 
            if (cursor.count > 0) {
                cursor.moveToFirst()
                val index = cursor.getColumnIndex(CalendarContract.Events.TITLE)
                while (!cursor.isAfterLast) {
                    val dbTitle = cursor.getString(index)
                    if (!TextUtils.isEmpty(title) && title == dbTitle) {
                        //获取事件id
                        val eventIdIndex = cursor.getColumnIndex(CalendarContract.Events._ID);
                        val eventId = cursor.getInt(eventIdIndex);
                        val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId.toLong())
                        val result = context.contentResolver.delete(uri, null, null)
                        // A -1 count stops the walk, and any later matching rows stay in place.
                        if (result == -1) {
                            //删除事件失败
                            break
                        }
                    }
                    
                    // Advances after every row, whether or not it was deleted; use closes the
                    // cursor once the loop ends.
                    cursor.moveToNext()
                }
            }
        }
    }

    

}
