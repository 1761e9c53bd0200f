package gr.fenvomex.cookiemon

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import gr.fenvomex.cookiemon.common.CookiemonManager
import gr.fenvomex.cookiemon.common.HostAppData
import gr.fenvomex.cookiemon.providers.sharedPreferences.SharedPreferencesProvider
import gr.fenvomex.cookiemon.ui.activity.categories.CategoriesActivity
import gr.fenvomex.cookiemon.ui.activity.details.DetailsActivity
import gr.fenvomex.cookiemon.ui.activity.home.HomeActivity
import gr.fenvomex.cookiemon.ui.adapter.CategoriesRecyclerViewAdapter
import gr.fenvomex.gregorys.AppDriver
import gr.fenvomex.gregorys.presentation.splash.SplashActivity
import gr.fenvomex.gregorys.presentation.webview.WebViewActivity
import gr.fenvomex.gregorys.utils.extensions.initCookiemon
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import gr.fenvomex.gregorys.R as AppR

@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    private val app get() = AppDriver.app
    private var finished: Pair<Map<String, Boolean>, String>? = null

    @After
    fun serviceBack() = AppDriver.consent.setFailing(false)

    @Before
    fun reset() {
        // The provider is a `by lazy` built from the first application seen; each test here has a
        // new Application (the app itself has one per process), so point it at this test's one.
        val lazy = CookiemonManager::class.java.getDeclaredField("sharedPreferencesProvider\$delegate")
            .apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, SharedPreferencesProvider(app))
        shadowOf(app).clearNextStartedActivities()
    }

    /** First run: SplashActivity starts consent; returns the consent first screen it opens. */
    private fun firstScreen(): HomeActivity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val intent = AppDriver.nextStartedActivity()!!
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        val home = AppDriver.launch(intent).get() as HomeActivity
        // Record what SplashActivity's own finish listener is handed, then let it run.
        val hostFinish = HostAppData.onFinish
        HostAppData.onFinish = { map, json -> finished = map to json; hostFinish?.invoke(map, json) }
        return home
    }

    private fun <T : Activity> next(): T {
        @Suppress("UNCHECKED_CAST")
        return AppDriver.launch(AppDriver.nextStartedActivity()!!).get() as T
    }

    /** A finger tap: pressed while the click runs, as Android's touch handling does. */
    private fun tap(view: View) {
        view.isPressed = true
        view.performClick()
        view.isPressed = false
    }

    private fun row(activity: Activity, list: Int, position: Int): View {
        val rv = activity.findViewById<RecyclerView>(list)
        rv.scrollToPosition(position)
        AppDriver.waitFor { rv.findViewHolderForAdapterPosition(position) }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun switchOf(row: View) = row.findViewById<CompoundButton>(R.id.categorySwitch)

    private fun stored() = Cookiemon.getVendorStates(app, "googleAnalytics", "googleAds")

    private fun wanted(json: String) = JSONObject(json).let { o -> o.keys().asSequence().associateWith { o.getJSONObject(it).getBoolean("wanted") } }

    /** Finishing [child] hands its result to [parent], as Android does for startActivityForResult. */
    private fun returnTo(parent: Activity, child: Activity) {
        assertTrue(child.isFinishing)
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    @Test
    fun firstScreenAcceptAllStoresAndContinuesStartup() {
        val home = firstScreen()
        val text = AppDriver.describe(home)
        assertTrue(text, "Σεβόμαστε την ιδιωτικότητά σας" in text && "Αποδοχή όλων" in text && "Απόρριψη όλων" in text)
        assertEquals(AppR.drawable.ic_gregorys,
            shadowOf(home.findViewById<ImageView>(R.id.homeLogoImageView).drawable).createdFromResId)
        assertEquals(app.getColor(AppR.color.dark_green),
            (home.findViewById<View>(R.id.homeLayout).background as ColorDrawable).color)
        assertEquals(app.getColor(AppR.color.background_cookiemon),
            home.findViewById<TextView>(R.id.homeTitleTextView).currentTextColor)
        // The app's consent is not closable: no close button and Back stays.
        assertEquals(View.GONE, home.findViewById<View>(R.id.toolbar).visibility)
        home.onBackPressed()
        assertFalse(home.isFinishing)
        // The privacy-policy link hands the policy URL to the host's listener.
        var policy: String? = null
        HostAppData.openPrivacyPolicyScreen = { policy = it }
        tap(home.findViewById(R.id.homePrivacyPolicyTextView))
        assertEquals("https://www.sample-shop.example/privacy", policy)

        tap(home.findViewById(R.id.homeAcceptButton))
        assertEquals(mapOf("googleAnalytics" to true, "googleAds" to true), stored())
        assertEquals(mapOf("googleAnalytics" to true, "googleAds" to true), finished!!.first)
        assertEquals(mapOf("C0001" to true, "C0002" to true, "C0004" to true, "C0003" to true), wanted(finished!!.second))
        assertTrue(home.isFinishing)
        // Startup goes on; the main looper's clock runs so the splash's minimum time elapses.
        val next = AppDriver.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shadowOf(app).nextStartedActivity }
        assertEquals(WebViewActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun optionsSetCategoriesAndVendorsThenSave() {
        val home = firstScreen()
        tap(home.findViewById(R.id.homeMoreButton))
        val categories = next<CategoriesActivity>()
        assertTrue(AppDriver.describe(categories).contains("Ρυθμίσεις cookies"))
        val list = R.id.categoriesRecyclerView
        // Necessary is always on; the others start from the stored (none: off) choices.
        assertTrue(switchOf(row(categories, list, 0)).let { it.isChecked && !it.isEnabled })
        assertFalse(switchOf(row(categories, list, 1)).isChecked)

        // Analytics on from its row, then off again in its details.
        tap(switchOf(row(categories, list, 1)))
        assertTrue(Cookiemon.isScopeEnabled(CookiemonScopes.ANALYTICS))
        tap(row(categories, list, 1))
        val details = next<DetailsActivity>()
        val shown = AppDriver.describe(details)
        assertTrue(shown, "Στατιστικά" in shown && "Google Analytics" in shown && "Υπηρεσίες στατιστικών" in shown)
        val detailsSwitch = details.findViewById<CompoundButton>(R.id.categorySwitch)
        assertTrue(detailsSwitch.isChecked)
        tap(detailsSwitch)
        assertFalse(Cookiemon.isScopeEnabled(CookiemonScopes.ANALYTICS))
        // The vendor's link opens its privacy page.
        tap(row(details, R.id.detailsVendorsRecyclerVIew, 0).findViewById(R.id.detailsLinkImage))
        assertEquals("https://policies.google.com/privacy", AppDriver.nextStartedActivity()!!.dataString)
        details.onBackPressed()
        returnTo(categories, details)
        assertFalse(switchOf(row(categories, list, 1)).isChecked)

        // Marketing on from its row; functional's details open the system settings.
        tap(switchOf(row(categories, list, 2)))
        tap(row(categories, list, 3))
        val functional = next<DetailsActivity>()
        tap(functional.findViewById(R.id.detailsActionButton))
        assertEquals(Settings.ACTION_SETTINGS, AppDriver.nextStartedActivity()!!.action)

        tap(categories.findViewById(R.id.categoriesSaveButton))
        assertEquals(mapOf("googleAnalytics" to false, "googleAds" to true), stored())
        assertEquals(mapOf("googleAnalytics" to false, "googleAds" to true), finished!!.first)
        assertEquals(false, wanted(finished!!.second)["C0002"])
        returnTo(home, categories)
        assertTrue(home.isFinishing)
    }

    @Test
    fun storedChoicesAreTheDefaultsAndRejectAllStoresFalse() {
        // Stored choices set the analytics and marketing vendors; other vendors keep the service's.
        app.getSharedPreferences("cookiemonSharedPreferences", Context.MODE_PRIVATE).edit()
            .putBoolean("googleAnalytics", true).putBoolean("googleAds", false)
            .putBoolean("session", false).putBoolean("googleMaps", true).commit()
        val home = firstScreen()
        assertTrue(Cookiemon.isScopeEnabled(CookiemonScopes.ANALYTICS))
        assertFalse(Cookiemon.isScopeEnabled(CookiemonScopes.MARKETING))
        assertTrue(Cookiemon.isScopeEnabled(CookiemonScopes.NECESSARY))
        assertFalse(Cookiemon.isScopeEnabled(CookiemonScopes.FUNCTIONAL))

        tap(home.findViewById(R.id.rejectAllButton))
        assertEquals(mapOf("googleAnalytics" to false, "googleAds" to false), stored())
        assertEquals(mapOf("googleAnalytics" to false, "googleAds" to false), finished!!.first)
        // Analytics and marketing follow the choice in the category JSON; the rest stay wanted.
        assertEquals(mapOf("C0001" to true, "C0002" to false, "C0004" to false, "C0003" to true), wanted(finished!!.second))
    }

    @Test
    fun categoriesRowRecycledFromNecessaryCanBeSwitchedAndSaveReportsMarketingOff() {
        val home = firstScreen()
        tap(home.findViewById(R.id.homeMoreButton))
        val categories = next<CategoriesActivity>()
        // The list rebinds the necessary row's holder to the analytics category.
        val list = categories.findViewById<RecyclerView>(R.id.categoriesRecyclerView)
        val adapter = list.adapter as CategoriesRecyclerViewAdapter
        val holder = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        assertTrue(holder.categorySwitch.isEnabled)

        // Marketing's only vendor is off (nothing stored), so marketing is not wanted.
        tap(categories.findViewById(R.id.categoriesSaveButton))
        assertEquals(false, finished!!.first["googleAds"])
        assertEquals(false, wanted(finished!!.second)["C0004"])
    }

    @Test
    fun consentServiceErrorLeavesChoicesAsTheyWere() {
        app.getSharedPreferences("cookiemonSharedPreferences", Context.MODE_PRIVATE).edit()
            .putBoolean("googleAnalytics", true).commit()
        AppDriver.consent.setFailing(true)
        var opened: Pair<Boolean, String>? = null
        app.initCookiemon("gr", null, {}, { ok, message -> opened = ok to message }, { _, _ -> })
        AppDriver.waitFor { opened }
        assertFalse(opened!!.first)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(mapOf("googleAnalytics" to true, "googleAds" to false), stored())
    }
}
