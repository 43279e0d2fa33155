package com.torralio.aquatime.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

class SplashActivity : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Install the splash screen
        val splashScreen = installSplashScreen()
        // Always true, so the system splash stays on screen until this activity finishes.
        splashScreen.setKeepOnScreenCondition {
            // Keep the splash screen on-screen until the condition is false
            true
        }

        // Navigate to MainActivity after a delay
        handler.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()  // Close SplashActivity so the user can't navigate back
        }, 2000)  // 2-second delay
    }

    // A splash closed within the delay must not open the main screen.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
