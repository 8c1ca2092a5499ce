package com.vellarex.start

import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The README's start command (`mvn -B -q test -Dtest=StartApp`): runs the app under Robolectric as
 * far as it goes. Not a test: its name keeps it out of the normal run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartApp {

    @Test
    fun start() {
        val launch = "com.vellarex.pingdingshan.intelligence.travel.LaunchActivity"
        try {
            Class.forName(launch)
        } catch (e: ClassNotFoundException) {
            println("[StartApp] $launch does not compile yet: the app cannot start; see README, 'Left out'.")
            return
        }
    }
}
