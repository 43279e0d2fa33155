/*
 * Robolectric tests for the main screen. Each test seeds or reads the JSON array stored under
 * "alarm_time" in "AlarmPrefs", then checks that array against the shadow AlarmManager's scheduled
 * alarms and the RecyclerView rows. Each test starts the activity through startMain, and most add
 * reminders through addReminder. Exact alarms are allowed before each test, so resuming the screen
 * starts nothing unless a test denies them.
 */
package com.torralio.aquatime.activity

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.torralio.aquatime.R
import app.torralio.aquatime.databinding.ItemTimeBinding
import com.google.gson.Gson
import com.torralio.aquatime.TimeModel
import com.torralio.aquatime.addReminder
import com.torralio.aquatime.pickTime
import com.torralio.aquatime.startMain
import com.torralio.aquatime.time
import com.torralio.aquatime.services.AlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/** The reminder list, adding, deleting and switching reminders, the exact-alarm prompt. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("AlarmPrefs", Context.MODE_PRIVATE)
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    /**
     * Without this, resuming MainActivity starts the exact-alarm settings screen, as the last test
     * shows.
     */
    @Before
    fun allowExactAlarms() = ShadowAlarmManager.setCanScheduleExactAlarms(true)

    private fun row(activity: Activity): ItemTimeBinding? {
        // Idling the main looper lets the RecyclerView lay out pending adapter changes before rows
        // are read.
        ShadowLooper.idleMainLooper()
        val list = activity.requireViewById<RecyclerView>(R.id.rvTimer)
        // Only the first row is returned, or null when the list is empty.
        return if (list.childCount == 0) null else ItemTimeBinding.bind(list.getChildAt(0))
    }

    private fun addButton(activity: Activity) = activity.requireViewById<View>(R.id.buttonAdd)

    /**
     * Reads the stored array back in stored order. The third TimeModel argument comes back as
     * reminderTime and the fourth as onOff.
     */
    private fun stored(): List<TimeModel> = Gson().fromJson(prefs.getString("alarm_time", null), Array<TimeModel>::class.java).toList()

    @Test
    fun storedReminderShowsAsRow() {
        // Days run Sunday to Saturday, matching dayViews below. A day counts as marked when its
        // view has a background.
        val days = arrayListOf(true, false, true, false, false, false, true)
        val reminder = TimeModel(time(0, 5), time(18, 7), "30", true, days)
        prefs.edit().putString("alarm_time", Gson().toJson(listOf(reminder))).commit()

        val activity = startMain()
        val row = row(activity)!!

        // Times show in 12-hour form with a zero-padded hour, so 0:05 becomes 12:05 AM and 18:07
        // becomes 06:07 PM.
        assertEquals("Drinking Water Time\n\n12:05 AM - 06:07 PM\nReminder Time : 30 Min", row.tvTitle.text.toString())
        val dayViews = listOf(row.tvSunday, row.tvMonday, row.tvTuesday, row.tvWednesday, row.tvThursday, row.tvFriday, row.tvSaturday)
        assertEquals(days, dayViews.map { it.background != null })
        assertTrue(row.onOff.isChecked)
        // The add button is hidden once a reminder exists.
        assertEquals(View.GONE, addButton(activity).visibility)
    }

    @Test
    fun addButtonShowsWithNothingStored() {
        // The first start has no stored key at all. The second reads an empty array, and both
        // leave the button visible.
        assertEquals(View.VISIBLE, addButton(startMain()).visibility)
        prefs.edit().putString("alarm_time", "[]").commit()
        val activity = startMain()
        assertEquals(View.VISIBLE, addButton(activity).visibility)
        assertNull(row(activity))
    }

    @Test
    fun submitSchedulesStoresAndShowsTheReminder() {
        val activity = startMain()
        val start = addReminder(activity, 12, 30, 18, 7, "45")

        // single() fails unless exactly one alarm is scheduled.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(start.timeInMillis, alarm.triggerAtTime)
        // A "45" interval becomes 45 × 60,000 = 2,700,000 ms.
        assertEquals(45 * 60_000L, alarm.interval)
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)
        assertEquals(listOf("45"), stored().map { it.reminderTime })
        assertEquals("Drinking Water Time\n\n12:30 PM - 06:07 PM\nReminder Time : 45 Min", row(activity)!!.tvTitle.text.toString())
        assertEquals(View.GONE, addButton(activity).visibility)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun submitChecksEachFieldInTurnAndCancelCloses() {
        val activity = startMain()
        addButton(activity).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val submit = dialog.requireViewById<View>(R.id.btnSubmit)

        // Submit checks start, end and interval in that order, and the toast names the first one
        // missing.
        submit.performClick()
        assertEquals("Please select start time", ShadowToast.getTextOfLatestToast())
        pickTime(dialog.requireViewById<View>(R.id.tvStartTime), 0, 5)
        assertEquals("12:05 AM", dialog.requireViewById<TextView>(R.id.tvStartTime).text.toString())
        submit.performClick()
        assertEquals("Please select end time", ShadowToast.getTextOfLatestToast())
        pickTime(dialog.requireViewById<View>(R.id.tvEndTime), 23, 0)
        submit.performClick()
        assertEquals("Please enter an interval time", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // While any field is missing, the dialog stays open and nothing is scheduled.
        assertTrue(alarms.scheduledAlarms.isEmpty())

        dialog.requireViewById<View>(R.id.btnCancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(View.VISIBLE, addButton(activity).visibility)
    }

    @Test
    fun addAsksForOverlayPermissionFirst() {
        val activity = startMain()
        // startMain allowed overlays, so they are revoked only after the activity is up.
        ShadowSettings.setCanDrawOverlays(false)
        addButton(activity).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.action)

        // A cancelled result shows a toast and opens no dialog.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertEquals("Permission denied by the user", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        addButton(activity).performClick()
        // The permission is granted before the OK result arrives, so handling that result opens
        // the dialog.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertNotNull(ShadowDialog.getLatestDialog().requireViewById<EditText>(R.id.etInterval))
    }

    @Test
    fun deleteCancelsTheAlarmAndRemovesTheReminder() {
        val activity = startMain()
        addReminder(activity, 8, 0, 20, 0, "60")

        row(activity)!!.ivDelete.performClick()

        assertTrue(alarms.scheduledAlarms.isEmpty())
        // Deleting the only reminder leaves an empty array stored, not a missing key.
        assertEquals("[]", prefs.getString("alarm_time", null))
        assertNull(row(activity))
        assertEquals(View.VISIBLE, addButton(activity).visibility)
    }

    @Test
    fun switchOffCancelsAndSwitchOnSchedulesAgain() {
        val activity = startMain()
        val start = addReminder(activity, 8, 0, 20, 0, "60")

        row(activity)!!.onOff.performClick()
        // Switching off updates the stored flag and cancels the alarm. Switching back on schedules
        // again at the same start time.
        assertEquals(listOf(false), stored().map { it.onOff })
        assertTrue(alarms.scheduledAlarms.isEmpty())

        row(activity)!!.onOff.performClick()
        assertEquals(listOf(true), stored().map { it.onOff })
        assertEquals(start.timeInMillis, alarms.scheduledAlarms.single().triggerAtTime)
        assertTrue(row(activity)!!.onOff.isChecked)
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun rowsBelowARemovedRowActOnTheirOwnReminder() {
        val days = arrayListOf(true, true, true, true, true, true, true)
        // All four reminders start off, so no alarms are scheduled. Their intervals run "10" to
        // "40".
        val reminders = (1..4).map { TimeModel(time(8, it), time(20, 0), "${it}0", false, days) }
        prefs.edit().putString("alarm_time", Gson().toJson(reminders)).commit()
        val activity = startMain()
        fun rowAt(position: Int): ItemTimeBinding {
            ShadowLooper.idleMainLooper()
            val list = activity.requireViewById<RecyclerView>(R.id.rvTimer)
            return (list.findViewHolderForAdapterPosition(position) as TimeAdapter.ViewHolder).binding
        }
        // These bindings are kept across deletions. After row 0 is removed, they sit at positions
        // 1 and 2, so each must act on its own reminder rather than the one first bound to it.
        val third = rowAt(2)
        val fourth = rowAt(3)

        rowAt(0).ivDelete.performClick()
        fourth.ivDelete.performClick()
        // The stale fourth row removed "40", not the reminder now at its old position.
        assertEquals(listOf("20", "30"), stored().map { it.reminderTime })

        third.onOff.performClick()
        // Turning on the stale third row schedules its own "30" reminder, so the interval is 30 ×
        // 60,000 ms.
        assertEquals(30 * 60_000L, alarms.scheduledAlarms.single().interval)
    }

    @Test
    fun resumeAsksForExactAlarmsOnlyWhileTheyAreDenied() {
        // With exact alarms allowed, resume starts nothing. Once they are denied, it opens the
        // request screen for this package.
        assertNull(shadowOf(startMain()).nextStartedActivity)

        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val prompt = shadowOf(startMain()).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, prompt.action)
        assertEquals("package:app.torralio.aquatime", prompt.dataString)
    }
}
