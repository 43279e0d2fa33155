/*
 * Test helpers that drive the main screen the way a user would. They open it with overlay drawing
 * allowed, build times on today's date, and add a reminder by filling and submitting the add
 * dialog in the order it checks its fields.
 */
package com.torralio.aquatime

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import app.torralio.aquatime.R
import com.torralio.aquatime.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.util.Calendar

/** Test helpers: the app's main screen, and a reminder added through its dialog as a user would. */
fun startMain(): MainActivity {
    // Adding a reminder first checks this permission. With it granted, the add button opens the
    // dialog directly instead of the overlay settings screen.
    ShadowSettings.setCanDrawOverlays(true)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * Seconds and milliseconds are zeroed, so a time built here can equal a scheduled trigger time
 * exactly.
 */
fun time(hour: Int, minute: Int): Calendar = Calendar.getInstance().apply {
    set(Calendar.HOUR_OF_DAY, hour)
    set(Calendar.MINUTE, minute)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

fun pickTime(field: View, hour: Int, minute: Int) {
    field.performClick()
    // Clicking a time field shows a TimePickerDialog, which is taken as the latest dialog and
    // filled in.
    val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
    picker.updateTime(hour, minute)
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}

/** Adds a reminder from start to end every [interval] minutes; returns its start time. */
fun addReminder(activity: MainActivity, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int, interval: String): Calendar {
    activity.requireViewById<View>(R.id.buttonAdd).performClick()
    val dialog = ShadowDialog.getLatestDialog()
    pickTime(dialog.requireViewById<View>(R.id.tvStartTime), startHour, startMinute)
    pickTime(dialog.requireViewById<View>(R.id.tvEndTime), endHour, endMinute)
    dialog.requireViewById<EditText>(R.id.etInterval).setText(interval)
    dialog.requireViewById<View>(R.id.btnSubmit).performClick()
    // The returned start is rebuilt with time(), not read from the app, so callers can compare it
    // with an alarm's trigger time.
    return time(startHour, startMinute)
}
