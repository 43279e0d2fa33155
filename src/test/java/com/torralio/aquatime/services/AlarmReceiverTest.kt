/*
 * Robolectric tests for AlarmReceiver. Each test schedules a reminder, either through the main
 * screen or by writing the stored JSON directly. It then fires the single scheduled alarm or
 * broadcasts to the receiver and idles the main looper. Inside the reminder's window, the receiver
 * opens WaterReminderActivity with the "REMAINDER" marker. Past the end time, it reschedules the
 * alarm for the start time tomorrow with the same interval. With nothing stored, the receiver does
 * nothing.
 */
package com.torralio.aquatime.services

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.torralio.aquatime.TimeModel
import com.torralio.aquatime.activity.WaterReminderActivity
import com.torralio.aquatime.addReminder
import com.torralio.aquatime.startMain
import com.torralio.aquatime.time
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

/** The alarm fires and AlarmReceiver either opens the reminder screen or moves to tomorrow. */
@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    private fun fire() {
        // Fires the only scheduled alarm, then idles the looper so its broadcast reaches the
        // receiver.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun beforeTheEndTimeTheReminderScreenOpens() {
        // A window from 0:00 to 23:59 contains the current time except during 23:59 itself.
        addReminder(startMain(), 0, 0, 23, 59, "30")
        // Waits out the minute 23:59 so the firing falls before the end time.
        while (Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) == 23 && it.get(Calendar.MINUTE) == 59 }) Thread.sleep(1000)
        // Earlier starts are cleared so the next assertion sees only what the receiver started.
        shadowOf(app).clearNextStartedActivities()

        fire()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(WaterReminderActivity::class.java.name, started.component?.className)
        assertEquals("REMAINDER", started.getStringExtra("IDENTIFY"))
        // The flags must include FLAG_ACTIVITY_NEW_TASK, though other flags may be set too.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun pastTheEndTimeTheAlarmMovesToTheNextDay() {
        // An end of 0:00 today is already past at any moment, so the receiver always treats this
        // firing as too late.
        val start = addReminder(startMain(), 8, 15, 0, 0, "20")
        shadowOf(app).clearNextStartedActivities()

        fire()

        val next = alarms.scheduledAlarms.single()
        // apply moves start itself forward by one day. For an 8:15 start, the expected trigger is
        // 8:15 tomorrow.
        assertEquals(start.apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis, next.triggerAtTime)
        assertEquals(20 * 60_000L, next.interval)
        assertEquals(AlarmManager.RTC_WAKEUP, next.type)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aStartStoredDaysAgoStillMovesToTomorrow() {
        // The stored start is 8:15 three days ago. The alarm must still move to 8:15 tomorrow, not
        // to the start plus one day.
        val start = time(8, 15).apply { add(Calendar.DAY_OF_MONTH, -3) }
        val reminder = TimeModel(start, time(0, 0), "20", true, arrayListOf(true, true, true, true, true, true, true))
        app.getSharedPreferences("AlarmPrefs", Context.MODE_PRIVATE).edit()
            .putString("alarm_time", Gson().toJson(listOf(reminder))).commit()

        // An explicit broadcast calls the receiver without firing a scheduled alarm.
        app.sendBroadcast(Intent(app, AlarmReceiver::class.java))
        ShadowLooper.idleMainLooper()

        val tomorrow = time(8, 15).apply { add(Calendar.DAY_OF_MONTH, 1) }
        assertEquals(tomorrow.timeInMillis, alarms.scheduledAlarms.single().triggerAtTime)
    }

    @Test
    fun withNothingStoredItDoesNothing() {
        val prefs = app.getSharedPreferences("AlarmPrefs", Context.MODE_PRIVATE)
        // A null value removes the key, so both a missing key and an empty array are checked.
        for (stored in listOf(null, "[]")) {
            prefs.edit().putString("alarm_time", stored).commit()
            app.sendBroadcast(Intent(app, AlarmReceiver::class.java))
            ShadowLooper.idleMainLooper()
            assertNull(shadowOf(app).nextStartedActivity)
            assertTrue(alarms.scheduledAlarms.isEmpty())
        }
    }
}
