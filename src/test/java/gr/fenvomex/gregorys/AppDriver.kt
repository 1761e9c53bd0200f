package gr.fenvomex.gregorys

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import gr.fenvomex.stubs.ConsentServer
import gr.fenvomex.stubs.ShopApiServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the app as Android would under Robolectric, against the stand-in servers in stubs/ on this
 * machine: the tests and the start command share it.
 */
object AppDriver {
    val shop = ShopApiServer(0).apply { start() }
    val consent = ConsentServer(0).apply { start() }

    init {
        System.setProperty("gregorys.baseUrl", shop.baseUrl)
        System.setProperty("cookiemon.domain", consent.baseUrl)
    }

    /** Puts the shop stand-in's settings back to its defaults, which let this build pass. */
    fun resetShop() = shop.run {
        setClientCredentials("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
        setExpiresInSeconds(3600)
        setNumberOfTimes(3)
        setMinimumBuild("android", 100)
        setWarningBuild("android", 150)
    }

    val app: GregoryApp get() = RuntimeEnvironment.getApplication() as GregoryApp

    /** Runs the main looper until [done] holds, letting background threads work in between. */
    fun <T : Any> waitFor(timeoutMs: Long = 10_000, done: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            if (System.currentTimeMillis() > end) return null
            Thread.sleep(20)
        }
    }

    fun nextStartedActivity(timeoutMs: Long = 10_000): Intent? =
        waitFor(timeoutMs) { shadowOf(app).nextStartedActivity }

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

    /** The activity's name, then each visible text and image, and an open dialog's, in order. */
    fun describe(activity: Activity): String {
        val lines = mutableListOf("== ${activity.javaClass.simpleName}")
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) lines += "   ${view.text}"
            if (view is ImageView) {
                val id = view.drawable?.let { shadowOf(it).createdFromResId } ?: 0
                if (id != 0) lines += "   [image ${view.resources.getResourceEntryName(id)}]"
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let {
            lines += "   -- dialog --"
            walk(it)
        }
        return lines.joinToString("\n")
    }
}
