/*
 * Robolectric tests for the reminder screen. An "IDENTIFY" value of "REMAINDER" makes it show the
 * drink-water title, play a looping ringtone and vibrate. The close button finishes it, and
 * destroying it ends the player. Without the marker, the screen starts MainActivity in a new task
 * and never sets up its layout or sound. Every MediaPlayer created is recorded, so the tests can
 * inspect the one the screen made.
 */
package com.torralio.aquatime.activity

import android.content.Intent
import android.media.MediaPlayer
import android.os.Vibrator
import android.widget.Button
import android.widget.TextView
import app.torralio.aquatime.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State

/** The reminder screen rings, vibrates and closes; without its marker it opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class WaterReminderActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
    /**
     * The create listener registered below fills this list.
     */
    private val players = mutableListOf<MediaPlayer>()

    @Before
    fun playableTone() {
        // The shadow player needs media info for its data source. Here that means a 1000 ms
        // duration and no preparation delay, so the tone can start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    /**
     * A null identify puts a null extra, which stands for a missing marker.
     */
    private fun open(identify: String?) = Robolectric.buildActivity(WaterReminderActivity::class.java,
        Intent(app, WaterReminderActivity::class.java).putExtra("IDENTIFY", identify)).setup()

    @Test
    fun reminderRingsVibratesAndCloseStopsTheSound() {
        val screen = open("REMAINDER")
        val activity = screen.get()

        assertEquals(app.getString(R.string.drink_water), activity.requireViewById<TextView>(R.id.tvTitle).text)
        val player = shadowOf(players.single())
        assertEquals(R.raw.rington, player.sourceResId)
        assertEquals(State.STARTED, player.state)
        assertTrue(players.single().isLooping)
        // One vibration of 200 ms is expected when a vibrator is present.
        assertEquals(200L, vibrator.milliseconds)

        val close = activity.requireViewById<Button>(R.id.btnClose)
        assertEquals("Close", close.text)
        close.performClick()
        assertTrue(activity.isFinishing)
        // Close only finishes the activity. The player reaches END once the activity is destroyed.
        screen.destroy()
        assertEquals(State.END, player.state)
    }

    @Test
    fun noVibrationWithoutAVibrator() {
        vibrator.setHasVibrator(false)
        open("REMAINDER")
        // Without a vibrator, no vibration time is recorded.
        assertEquals(0L, vibrator.milliseconds)
    }

    @Test
    fun withoutTheMarkerItOpensTheMainScreen() {
        val activity = open(null).get()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // The flags must equal FLAG_ACTIVITY_NEW_TASK exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags)
        // In this case the layout is never shown and no player is created.
        assertNull(activity.findViewById(R.id.btnClose))
        assertTrue(players.isEmpty())
    }
}
