/*
 * Handles each alarm broadcast by reading a JSON list of TimeModel from the AlarmPrefs preferences
 * and acting on its first entry only. While that entry's end time of day is still ahead of the
 * clock, it opens the reminder screen. Once the end is reached, it cancels the alarm filed under
 * that entry's start-time request code and sets a new repeating alarm from the start time
 * tomorrow, firing every reminderTime minutes. Cancel and reschedule build their PendingIntent
 * from the same request code and receiver class.
 */
package com.torralio.aquatime.services

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torralio.aquatime.Constants
import com.torralio.aquatime.TimeModel
import com.torralio.aquatime.activity.WaterReminderActivity
import java.util.ArrayList
import java.util.Calendar

class AlarmReceiver: BroadcastReceiver() {

    /**
     * Set at the start of every onReceive, before setAlarmForNextDay reads it.
     */
    private lateinit var alarmManager: AlarmManager

    @SuppressLint("UnsafeProtectedBroadcastReceiver", "UnspecifiedImmutableFlag")
    override fun onReceive(context: Context, intent: Intent) {
        alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val sharedPreferences = context.getSharedPreferences("AlarmPrefs", Context.MODE_PRIVATE)
        val alarmTime = sharedPreferences.getString(Constants.ALARM_TIME_KEY,null)

        // Nothing happens when no list is stored, the text is empty or it is an empty JSON array;
        // the TypeToken keeps the element type so Gson builds TimeModel objects.
        if (!alarmTime.isNullOrEmpty() && alarmTime != "[]") {
            val gson = Gson()
            val listType = object : TypeToken<ArrayList<TimeModel>>() {}.type
            val timeList = gson.fromJson<ArrayList<TimeModel>>(alarmTime, listType)

            // Example: with end 20:00, a broadcast at 19:45 shows the screen, while at exactly
            // 20:00 the minutes are equal and the alarm is rescheduled instead.
            if (isLaterToday(timeList[0].calendarEnd)) {
                val i = Intent(
                    context,
                    WaterReminderActivity::class.java
                ).also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                i.putExtra("IDENTIFY", "REMAINDER")
                context.startActivity(i)
            } else {
                // Past the end time: cancel today's alarm and reschedule for the next day
                val repeatIntent = Intent(context, AlarmReceiver::class.java)
                // The request code is the start time in milliseconds cut to an Int, which drops
                // the high bits; setAlarmForNextDay derives the same value.
                val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getBroadcast(
                        context,
                        timeList[0].calendar.timeInMillis.toInt(),
                        repeatIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    PendingIntent.getBroadcast(
                        context,
                        timeList[0].calendar.timeInMillis.toInt(),
                        repeatIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

                alarmManager.cancel(pendingIntent)
                setAlarmForNextDay(context, timeList[0])
            }
        }
    }
    /**
     * Compares only hour and minute, ignoring date and seconds, and is true only when the given
     * time is strictly after now.
     */
    private fun isLaterToday(calendarTime: Calendar): Boolean {
        val currentTime = Calendar.getInstance()
        val calendarHour = calendarTime.get(Calendar.HOUR_OF_DAY)
        val calendarMinute = calendarTime.get(Calendar.MINUTE)
        val currentHour = currentTime.get(Calendar.HOUR_OF_DAY)
        val currentMinute = currentTime.get(Calendar.MINUTE)
        return calendarHour > currentHour || (calendarHour == currentHour && calendarMinute > currentMinute)
    }


    @SuppressLint("UnspecifiedImmutableFlag")
    private fun setAlarmForNextDay(context: Context, timeModel: TimeModel) {
        // The stored start time of day on the day after today, e.g. start 08:00 fires first at
        // 08:00 tomorrow, however many days ago the start was stored.
        val alarmCalendar = Calendar.getInstance().apply {
            val today = Calendar.getInstance()
            timeInMillis = timeModel.calendar.timeInMillis
            set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
            // Calendar.add rolls month and year over, so the last day of a month moves to the
            // first of the next.
            add(Calendar.DAY_OF_MONTH, 1) // Schedule for the next day
        }

        // Create intent with the reminder text
        val intent = Intent(context, AlarmReceiver::class.java).apply {
            putExtra("REMINDER_TEXT", "reminderText")
        }

        // Check if FLAG_IMMUTABLE should be specified based on Android version
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                context,
                timeModel.calendar.timeInMillis.toInt(),
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent that already
            // exists.
            PendingIntent.getBroadcast(
                context,
                timeModel.calendar.timeInMillis.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // RTC_WAKEUP fires at wall-clock time and wakes the device; each firing returns to
        // onReceive, e.g. reminderTime 30 repeats every 1,800,000 ms.
        try {
            // Convert reminderTime (minutes) to milliseconds
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                alarmCalendar.timeInMillis,
                timeModel.reminderTime.toLong() * 60000, // Convert minutes to milliseconds
                pendingIntent
            )
        } catch (e: Exception) {
            // Scheduling failures are ignored
        }
    }

}
