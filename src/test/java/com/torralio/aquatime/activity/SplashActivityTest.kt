/*
 * Robolectric tests for the app's start. The first test finds the launcher activity from the
 * manifest, advances the main looper past its delay, and expects MainActivity to start. The second
 * inflates each generated view binding with the app theme and checks each root view type.
 */
package com.torralio.aquatime.activity

import android.app.Activity
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.torralio.aquatime.R
import app.torralio.aquatime.databinding.ActivityHomeBinding
import app.torralio.aquatime.databinding.ActivityMainBinding
import app.torralio.aquatime.databinding.ActivityWaterReminderBinding
import app.torralio.aquatime.databinding.ItemTimeBinding
import app.torralio.aquatime.databinding.TimeDialogBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app's start through the launcher activity from the manifest, and the five bindings. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launcherActivityOpensMainActivityAfterTwoSeconds() {
        // The launcher activity is found by querying the manifest rather than by naming a class.
        // single() requires exactly one match.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<out Activity>
        // The query result's class name is set on the intent so the activity receives an explicit
        // launch intent.
        val splash = Robolectric.buildActivity(type, launch.setClassName(app, info.name)).setup().get()

        assertNull(shadowOf(splash).nextStartedActivity)
        // Nothing starts before the looper is advanced by two seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // The splash screen finishes after handing over to MainActivity.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        // A themed context is used so that theme attributes referenced by the layouts resolve
        // during inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.Theme_WaterReminder))

        assertTrue(ActivityMainBinding.inflate(inflater).root is RelativeLayout)
        assertTrue(ActivityHomeBinding.inflate(inflater).root is RelativeLayout)
        assertTrue(ActivityWaterReminderBinding.inflate(inflater).root is LinearLayout)
        assertTrue(ItemTimeBinding.inflate(inflater).root is FrameLayout)
        val dialog = TimeDialogBinding.inflate(inflater)
        // The dialog binding is checked through its rlMain view's id instead of its root type.
        assertEquals(R.id.rlMain, dialog.rlMain.id)
    }
}
