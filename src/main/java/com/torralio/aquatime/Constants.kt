/*
 * Defines the alarm_time key as a compile-time string constant.
 */
package com.torralio.aquatime

object Constants {
    const val ALARM_TIME_KEY = "alarm_time"
}
