/*
 * Holds a reminder's start and end calendars, reminder text, an on/off flag and a list of
 * booleans, with fields marked for Gson.
 */
package com.torralio.aquatime

import com.google.gson.annotations.Expose
import java.util.Calendar

/**
 * onOff is the only reassignable property and defaults to true.
 */
data class TimeModel(
        @Expose val calendar: Calendar,
        @Expose val calendarEnd: Calendar,
        @Expose val reminderTime: String,
        @Expose var onOff: Boolean = true,
        @Expose val data: ArrayList<Boolean>)
