package gr.fenvomex.gregorys

import android.content.Intent
import gr.fenvomex.gregorys.presentation.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (see README): opens the launcher activity inside GregoryApp and follows the
 * activities that the app starts, printing each screen, until the app waits for the user.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        var intent: Intent? = Intent(AppDriver.app, SplashActivity::class.java)
            .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        while (intent != null) {
            val activity = AppDriver.launch(intent).get()
            val screen = AppDriver.describe(activity)
            println(screen)
            intent = AppDriver.nextStartedActivity(5_000)
            if (intent == null) {
                val last = AppDriver.describe(activity)
                println(if (last == screen) "(waiting for the user)" else "$last\n(waiting for the user)")
            }
        }
    }
}
