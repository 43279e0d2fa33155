/*
 * Lets the user schedule a repeating reminder broadcast and keeps each schedule in shared
 * preferences as a JSON list of TimeModel, mirrored in the list adapter. The add button checks the
 * overlay permission, then a dialog collects the start time, end time and interval. Submitting
 * calls setAlarm, which schedules AlarmReceiver, appends the model to the stored list and shows
 * it. Adapter callbacks remove or toggle an entry. cancelAlarm finds the scheduled broadcast again
 * by rebuilding the same PendingIntent from the start calendar. The end time is only stored;
 * scheduling uses the start time and interval alone.
 */
package com.torralio.aquatime.activity

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import app.torralio.aquatime.R
import app.torralio.aquatime.databinding.ActivityMainBinding
import app.torralio.aquatime.databinding.TimeDialogBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torralio.aquatime.Constants
import com.torralio.aquatime.TimeModel
import com.torralio.aquatime.services.AlarmReceiver
import java.util.Calendar
import java.util.Locale

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    /**
     * Set only inside the picker callbacks, together with the matching text view, so a non-empty
     * start text on submit means this is non-null.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null
    /**
     * Interval in minutes, kept as typed text; setAlarm reads it, so it must be assigned before
     * every setAlarm call.
     */
    private var intervalTime = ""
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var alarmManager: AlarmManager
    private lateinit var timeAdapter: TimeAdapter
    /**
     * All seven days are on, and nothing in this class changes them, so every saved alarm carries
     * seven true values.
     */
    private val selectedDays = booleanArrayOf(true, true, true, true, true, true, true)


    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity starts. The settings screen returns no useful result, so the callback
     * checks the overlay permission again itself.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    showTimer()
                } else {
                    Toast.makeText(this, "Permission denied by the user", Toast.LENGTH_SHORT).show()
                }
            } else {
                showTimer()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sharedPreferences = getSharedPreferences("AlarmPrefs", Context.MODE_PRIVATE)
        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        timeAdapter = TimeAdapter(
            { item, position ->
                removeAlarm(item, position)
            },
            { item, isOn ->
                val json = sharedPreferences.getString(Constants.ALARM_TIME_KEY, null)
                // Both branches edit index 0 of the stored list. The add button stays hidden while
                // any stored alarm exists, so the list normally holds one entry.
                val timeList = Gson().fromJson<ArrayList<TimeModel>>(
                    json, object : TypeToken<ArrayList<TimeModel>>() {}.type
                )
                if (isOn) {
                    // The entry is dropped and the adapter cleared because setAlarm appends a
                    // fresh model to both, using the item's own interval.
                    timeList.removeAt(0)
                    with(sharedPreferences.edit()) {
                        putString(Constants.ALARM_TIME_KEY, Gson().toJson(timeList))
                        apply()
                    }
                    timeAdapter.clearData()
                    intervalTime = item.reminderTime
                    setAlarm(item.calendar, item.calendarEnd)

                } else {
                    // Turning off keeps the entry with onOff false and cancels only the broadcast,
                    // so the row stays listed.
                    timeList[0].onOff = false
                    with(sharedPreferences.edit()) {
                        putString(Constants.ALARM_TIME_KEY, Gson().toJson(timeList))
                        apply()
                    }
                    cancelAlarm(item.calendar)
                }

            }
        )
        binding.rvTimer.adapter = timeAdapter



        binding.buttonAdd.setOnClickListener {
            checkPermission()
        }
        val json = sharedPreferences.getString(Constants.ALARM_TIME_KEY, null)
        // After the last removal the list is saved as "[]", which must count as empty so the add
        // button shows again.
        if (!json.isNullOrEmpty() && json != "[]") {
            val timeList = Gson().fromJson<ArrayList<TimeModel>>(
                json, object : TypeToken<ArrayList<TimeModel>>() {}.type
            )
            timeAdapter.loadData(timeList)
            binding.buttonAdd.visibility = View.GONE
        } else {
            binding.buttonAdd.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // On Android 12 and later, each resume opens the exact-alarm settings page for this
        // package while that permission is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) {
                val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                    data = Uri.fromParts("package", packageName, null)
                }
                startActivity(intent)
            }
        }
    }


    private fun checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                val permissionIntent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                )
                requestPermissionLauncher.launch(permissionIntent)
            } else {
                showTimer()
            }
        } else {
            showTimer()
        }
    }

    private fun showTimer() {
        val dialogBuilder = AlertDialog.Builder(this, R.style.dialogBottom)
        val dialogBinding = TimeDialogBinding.inflate(layoutInflater)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(dialogBinding.root)
        val alertDialog = dialogBuilder.create()
        dialogBinding.tvStartTime.setOnClickListener {
            showStartTimePicker(dialogBinding.tvStartTime)
        }

        dialogBinding.tvEndTime.setOnClickListener {
            showEndTimePicker(dialogBinding.tvEndTime)
        }

        dialogBinding.btnCancel.setOnClickListener {
            alertDialog.dismiss()
        }
        dialogBinding.btnSubmit.setOnClickListener {
            // The dialog cannot be cancelled from outside, so it closes only through these
            // buttons; submit stays open until all three fields are filled.
            if (dialogBinding.tvStartTime.text.isEmpty()) {
                Toast.makeText(
                    this@MainActivity,
                    "Please select start time",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (dialogBinding.tvEndTime.text.isEmpty()) {
                Toast.makeText(
                    this@MainActivity,
                    "Please select end time",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (dialogBinding.etInterval.text.toString().isEmpty()) {
                Toast.makeText(
                    this@MainActivity,
                    "Please enter an interval time",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            intervalTime = dialogBinding.etInterval.text.toString()
            alertDialog.dismiss()
            // The !! is backed by the text checks above, since each picker sets its text and its
            // calendar in the same callback.
            setAlarm(startCalendar!!, endCalendar!!)
        }
        alertDialog.show()
    }

    private fun showStartTimePicker(textView: AppCompatTextView) {
        // The calendar keeps today's date and only its time of day is replaced, so a time earlier
        // than now gives a trigger already in the past.
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // Create and show the TimePickerDialog
        val timePickerDialog = TimePickerDialog(
            this,
            { _, hourOfDay, minuteOfHour ->
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                calendar.set(Calendar.MINUTE, minuteOfHour)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                textView.text = formatTime(calendar)
                startCalendar = calendar

            },
            hour,
            minute,
            false
        )
        timePickerDialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showEndTimePicker(textView: AppCompatTextView) {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // Create and show the TimePickerDialog for end time
        val timePickerDialog = TimePickerDialog(
            this,
            { _, hourOfDay, minuteOfHour ->
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                calendar.set(Calendar.MINUTE, minuteOfHour)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                endCalendar = calendar
                textView.text = formatTime(calendar)
            },
            hour,
            minute,
            false
        )
        timePickerDialog.show()
    }

    private fun booleanArrayToArrayList(booleanArray: BooleanArray): ArrayList<Boolean> {
        val arrayList = ArrayList<Boolean>()
        for (value in booleanArray) {
            arrayList.add(value)
        }
        return arrayList
    }

    @SuppressLint("UnspecifiedImmutableFlag", "ScheduleExactAlarm")
    private fun setAlarm(calendar: Calendar, endCalendar: Calendar) {
        val wakeLock =
            (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "AlarmApp::MyWakelockTag"
            )
        // The partial wake lock is capped at ten minutes and released right after setRepeating
        // returns.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/)

        val alarmIntent = Intent(this, AlarmReceiver::class.java).apply {
            putExtra("REMINDER_TEXT", "reminderText")
        }

        // The request code is the start time in milliseconds cut to an Int. cancelAlarm derives
        // the same code from the same calendar, which is how it matches this PendingIntent.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                this, calendar.timeInMillis.toInt(), alarmIntent, PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                this, calendar.timeInMillis.toInt(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // The interval is converted from minutes to milliseconds; for example "30" gives 30 * 60 *
        // 1000 = 1,800,000 ms between repeats.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            intervalTime.toLong() * 60 * 1000,
            pendingIntent
        )
        wakeLock.release()
        val timeModel =
            TimeModel(
                calendar,
                endCalendar,
                intervalTime,
                true,
                booleanArrayToArrayList(selectedDays)
            )
        val json = sharedPreferences.getString(Constants.ALARM_TIME_KEY, null)
        // With no saved JSON the list starts empty; otherwise the new model is appended after the
        // existing entries.
        val times: ArrayList<TimeModel> = if (!json.isNullOrEmpty()) {
            Gson().fromJson(json, object : TypeToken<ArrayList<TimeModel>>() {}.type)
        } else {
            ArrayList()
        }
        times.add(timeModel)
        with(sharedPreferences.edit()) {
            putString(Constants.ALARM_TIME_KEY, Gson().toJson(times))
            apply()
        }
        // The model is passed to the adapter on its own, while the whole list is written to
        // preferences.
        timeAdapter.loadData(timeModel)
        binding.buttonAdd.visibility = View.GONE

    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun removeAlarm(timeModel: TimeModel, position: Int) {
        // The broadcast is cancelled first, using only the start calendar to rebuild its request
        // code.
        cancelAlarm(timeModel.calendar)

        val json = sharedPreferences.getString(Constants.ALARM_TIME_KEY, null)
        val timeList = Gson().fromJson<ArrayList<TimeModel>>(
            json, object : TypeToken<ArrayList<TimeModel>>() {}.type
        )
        // The adapter position is used as the index into the stored list, so both must keep the
        // same order.
        timeList.removeAt(position)

        with(sharedPreferences.edit()) {
            putString(Constants.ALARM_TIME_KEY, Gson().toJson(timeList))
            apply()
        }
        timeAdapter.removeData(position)
        binding.buttonAdd.visibility = View.VISIBLE
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun cancelAlarm(calendar: Calendar) {
        val alarmIntent = Intent(this, AlarmReceiver::class.java)
        // The flags must follow the same version split as setAlarm, and the intent must target the
        // same receiver, so that the lookup returns the scheduled PendingIntent.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                this, calendar.timeInMillis.toInt(), alarmIntent, PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                this, calendar.timeInMillis.toInt(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        alarmManager.cancel(pendingIntent)
    }

    private fun formatTime(calendar: Calendar): String {
        var hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // The AM/PM flag is taken from the 24-hour value before it is changed below; for example 0
        // gives 12 AM, 12 gives 12 PM and 13 gives 01 PM.
        val amPm = if (hour < 12) "AM" else "PM"

        if (hour == 0) {
            hour = 12
        } else if (hour > 12) {
            hour -= 12
        }
        return String.format(Locale.getDefault(), "%02d:%02d %s", hour, minute, amPm)
    }

}
