/*
 * Runs the alarm screen: a launch carrying IDENTIFY set to REMAINDER, as AlarmReceiver sends,
 * shows the layout, loops the ringtone and vibrates once for 200 ms, while any other launch starts
 * MainActivity and skips the rest of setup. The close button finishes the activity, and onDestroy
 * then stops and frees the player.
 */
package com.torralio.aquatime.activity

import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.torralio.aquatime.R
import app.torralio.aquatime.databinding.ActivityWaterReminderBinding

class WaterReminderActivity : AppCompatActivity() {
    private lateinit var binding:ActivityWaterReminderBinding;
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra gives null for a missing extra and toString turns that into the text
        // null, which fails the check.
        val identify = intent.getStringExtra("IDENTIFY").toString()
        if ("REMAINDER" != identify) {
           startActivity(Intent(this,MainActivity::class.java).also {
               it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
           })
            return
        }
        binding = ActivityWaterReminderBinding.inflate(layoutInflater);
        setContentView(binding.root)


        // MediaPlayer.create returns null when the player cannot be built, hence the null-safe
        // calls; looping keeps it sounding until onDestroy.
        mediaPlayer = MediaPlayer.create(this, R.raw.rington)
        mediaPlayer?.setVolume(1.0f, 1.0f);
        mediaPlayer?.isLooping = true
        mediaPlayer?.start()
        val vibrator = ContextCompat.getSystemService(this, Vibrator::class.java)
        if (vibrator != null && vibrator.hasVibrator()) {
            val millisecond = 200L
            // VibrationEffect exists from API 26; older versions take the plain duration overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(millisecond, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(millisecond)
            }
        }

        binding.btnClose.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }
}
