/*
 * Runs the real startup path against the stub shop from AppDriver: the application's first-run
 * reset, the splash with its consent hand-off, the token, version and language requests, and the
 * update dialog. Request counts on the shop are compared before and after each step. The splash
 * view model's repositories are read by reflection to see what it loaded. Main-looper time is
 * advanced by hand, so the splash's minimum display time and the start of the next activity can be
 * watched step by step.
 */
package gr.fenvomex.gregorys

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.webkit.CookieManager
import androidx.lifecycle.ViewModelProvider
import gr.fenvomex.cookiemon.ui.activity.home.HomeActivity
import gr.fenvomex.gregorys.data.analytics.AnalyticsRepositoryImpl
import gr.fenvomex.gregorys.data.languages.LanguagesRepository
import gr.fenvomex.gregorys.data.preferences.Languages
import gr.fenvomex.gregorys.data.preferences.PreferencesRepositoryImpl
import gr.fenvomex.gregorys.presentation.splash.SplashActivity
import gr.fenvomex.gregorys.presentation.splash.SplashActivityViewModel
import gr.fenvomex.gregorys.presentation.webview.WebViewActivity
import gr.fenvomex.stubs.ShopApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** First-run reset, splash, startup sequence and update prompt, run as the app runs them. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private val shop = AppDriver.shop
    private val app get() = AppDriver.app
    /**
     * A fresh repository is built on each access, reading the stored preferences.
     */
    private val prefs get() = PreferencesRepositoryImpl(app)

    /**
     * Runs both before and after each test, so isAppAlive and the shop's settings do not carry
     * over between tests.
     */
    @Before
    @After
    fun reset() {
        GregoryApp.isAppAlive = false
        AppDriver.resetShop()
    }

    private fun count(path: String) = shop.getRequestCount(path)

    /** Consent already given (after GregoryApp's first-run reset): the stored vendor choices. */
    private fun consentGiven(analytics: Boolean, ads: Boolean) {
        // Marks the consent screen as shown and stores both vendor choices, so the splash skips
        // consent and passes these choices on.
        prefs.saveCookiemonShown()
        app.getSharedPreferences("cookiemonSharedPreferences", Context.MODE_PRIVATE).edit()
            .putBoolean("googleAnalytics", analytics).putBoolean("googleAds", ads).commit()
    }

    /**
     * setup() runs create through resume, so the splash has begun its startup work when this
     * returns.
     */
    private fun splash(): Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Gets the view model instance the activity uses from its ViewModelProvider, then reads the
     * private field [name] by reflection. Renaming that field makes this throw
     * NoSuchFieldException.
     */
    private fun <T> vmField(activity: Activity, name: String): T {
        val vm = ViewModelProvider(activity as SplashActivity)[SplashActivityViewModel::class.java]
        @Suppress("UNCHECKED_CAST")
        return SplashActivityViewModel::class.java.getDeclaredField(name).apply { isAccessible = true }.get(vm) as T
    }

    /**
     * Waits until the latest dialog is showing. The !! fails the test if none appears in time.
     */
    private fun dialog() = AppDriver.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!

    @Test
    fun firstRunClearsEarlierDataLaterRunsKeepIt() {
        val url = "https://www.sample-shop.example/"
        val notifications = app.getSystemService(NotificationManager::class.java)
        // Leaves data a first run must wipe: another preferences file, a cookie, and a deleted
        // notification channel that the app has to recreate.
        fun earlierData() {
            app.getSharedPreferences("other", Context.MODE_PRIVATE).edit().putString("k", "v").commit()
            CookieManager.getInstance().setCookie(url, "session=1")
            notifications.deleteNotificationChannel("default_notifications")
        }
        fun kept() = app.getSharedPreferences("other", Context.MODE_PRIVATE).getString("k", null) != null &&
            CookieManager.getInstance().getCookie(url) != null

        // A first run that finds data left from before (e.g. restored by a backup).
        app.getSharedPreferences("DefaultSharedPreferences", Context.MODE_PRIVATE).edit().clear().commit()
        // Clearing DefaultSharedPreferences above removes the first-run mark, so onCreate treats
        // this as a first run.
        earlierData()
        // Calls onCreate again on the same application object to repeat its startup.
        app.onCreate()
        assertFalse(kept())
        assertTrue(prefs.isFirstRunDone())
        assertNotNull(notifications.getNotificationChannel("default_notifications"))

        // The second onCreate finds the first-run mark, so it must keep both the earlier data and
        // this saved language.
        prefs.saveLanguage(Languages.ENGLISH.id)
        earlierData()
        app.onCreate()
        assertTrue(kept())
        assertEquals(Languages.ENGLISH.id, prefs.loadLanguage())
        assertNotNull(notifications.getNotificationChannel("default_notifications"))
    }

    @Test
    fun splashStartsConsentOnFirstRunElsePassesStoredChoicesAndGoesOn() {
        // On a first run the splash starts the consent HomeActivity and shows the default logo.
        val first = splash()
        assertEquals(HomeActivity::class.java.name, AppDriver.nextStartedActivity()?.component?.className)
        assertEquals(R.drawable.ic_gregorys, logo(first))
        first.finish()

        // With English saved and consent stored, the splash shows the English logo and the
        // analytics repository holds the stored choices.
        prefs.saveLanguage(Languages.ENGLISH.id)
        consentGiven(analytics = true, ads = false)
        val versionChecks = count(ShopApiServer.APP_VERSION_PATH)
        val activity = splash()
        assertEquals(R.drawable.ic_gregorys_english, logo(activity))
        val analytics = vmField<AnalyticsRepositoryImpl>(activity, "analyticsRepo")
        assertTrue(analytics.analyticsConsent)
        assertFalse(analytics.marketingConsent)
        // A new version request shows that the splash moved past consent.
        assertNotNull(AppDriver.waitFor { (count(ShopApiServer.APP_VERSION_PATH) > versionChecks).takeIf { it } })
    }

    private fun logo(activity: Activity) =
        shadowOf(activity.findViewById<ImageView>(R.id.ivGregorys).drawable).createdFromResId

    @Test
    fun startupGetsTokenChecksVersionLoadsLanguagesThenOpensWebView() {
        consentGiven(analytics = false, ads = false)
        // Counts taken before launch. Afterwards token, version and languages must each rise by
        // exactly one.
        val before = listOf(ShopApiServer.TOKEN_PATH, ShopApiServer.APP_VERSION_PATH, ShopApiServer.LANGUAGES_PATH).map(::count)
        val activity = splash()
        val languages = vmField<LanguagesRepository>(activity, "languagesRepo")
        // Cached languages mark the end of the request chain.
        assertNotNull(AppDriver.waitFor { languages.cachedLanguages.takeIf { it.isNotEmpty() } })
        assertEquals(listOf(1, 1, 1), listOf(ShopApiServer.TOKEN_PATH, ShopApiServer.APP_VERSION_PATH, ShopApiServer.LANGUAGES_PATH).map(::count).zip(before) { a, b -> a - b })
        assertNotNull(prefs.loadAccessToken())

        // The splash stays for its minimum time (2 s) before it moves on.
        idleFor(1000)
        // peek leaves the intent queued, unlike the nextStartedActivity call below. At 1 s nothing
        // has started yet.
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertFalse(GregoryApp.isAppAlive)
        idleFor(1000)
        // At 2 s the web view starts, the splash finishes and the app is marked alive.
        assertEquals(WebViewActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
        assertTrue(GregoryApp.isAppAlive)
    }

    @Test
    fun warningShowsServerMessageUpdateOpensStoreCancelGoesOn() {
        shop.setWarningBuild("android", 200)
        // English is saved, so the warning text is in English, unlike the Greek force-update text
        // below, where no language is saved.
        prefs.saveLanguage(Languages.ENGLISH.id)
        consentGiven(analytics = false, ads = false)
        val activity = splash()
        val dialog = dialog()
        assertEquals("A new version of the app is available. We recommend that you update it.",
            dialog.findViewById<TextView>(R.id.tv_update_message).text.toString())
        assertTrue(shadowOf(dialog).isCancelable)

        // Update opens this package's store listing through ACTION_VIEW.
        dialog.findViewById<Button>(R.id.btn_update).performClick()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=gr.fenvomex.gregorys", store.dataString)

        // Cancel is visible for a warning, and pressing it lets startup go on to the languages and
        // the web view.
        dialog.findViewById<Button>(R.id.btn_cancel).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        val languages = vmField<LanguagesRepository>(activity, "languagesRepo")
        assertNotNull(AppDriver.waitFor { languages.cachedLanguages.takeIf { it.isNotEmpty() } })
        idleFor(1000)
        assertEquals(WebViewActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun promptAndNextScreenWaitWhileTheSplashIsInTheBackground() {
        shop.setWarningBuild("android", 200)
        consentGiven(analytics = false, ads = false)
        val checks = count(ShopApiServer.APP_VERSION_PATH)
        // Kept as a controller so the test can move the splash through pause, stop, restart and
        // resume.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The user leaves while the version check runs; its answer arrives meanwhile.
        splash.pause().stop()
        assertNotNull(AppDriver.waitFor { (count(ShopApiServer.APP_VERSION_PATH) > checks).takeIf { it } })
        // Gives a dialog 1 s to appear. None may appear while the splash is stopped.
        AppDriver.waitFor(1000) { null }
        assertNull(ShadowDialog.getLatestDialog())
        // On return the held-back prompt is shown.
        splash.restart().resume()
        dialog().findViewById<Button>(R.id.btn_cancel).performClick()

        // Away again while the splash keeps its minimum time: the web view opens on return.
        splash.pause().stop()
        val languages = vmField<LanguagesRepository>(splash.get(), "languagesRepo")
        assertNotNull(AppDriver.waitFor { languages.cachedLanguages.takeIf { it.isNotEmpty() } })
        // Even past the 2 s minimum, nothing starts while the splash is stopped. The web view
        // starts on resume.
        idleFor(2000)
        assertNull(shadowOf(app).peekNextStartedActivity())
        splash.restart().resume()
        assertEquals(WebViewActivity::class.java.name, AppDriver.nextStartedActivity()?.component?.className)
    }

    @Test
    fun forceUpdateHasNoCancelAndStopsStartup() {
        // A minimum build requirement leads to the force-update dialog. No language is saved, so
        // its message is Greek.
        shop.setMinimumBuild("android", 200)
        consentGiven(analytics = false, ads = false)
        val languagesBefore = count(ShopApiServer.LANGUAGES_PATH)
        val activity = splash()
        val dialog = dialog()
        assertEquals("Η έκδοση της εφαρμογής δεν υποστηρίζεται πλέον. Παρακαλούμε ενημερώστε την για να συνεχίσετε.",
            dialog.findViewById<TextView>(R.id.tv_update_message).text.toString())
        // With no cancel button and the dialog not cancelable, the user cannot dismiss it.
        assertEquals(View.GONE, dialog.findViewById<Button>(R.id.btn_cancel).visibility)
        assertFalse(shadowOf(dialog).isCancelable)

        // After 5 s there is still no next activity, no language request and the splash is not
        // finishing, so startup stops at this dialog.
        idleFor(5000)
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertEquals(languagesBefore, count(ShopApiServer.LANGUAGES_PATH))
        assertFalse(activity.isFinishing)
        assertTrue(dialog.isShowing)
    }
}
