package gr.fenvomex.gregorys

import gr.fenvomex.gregorys.data.common.CommonDataRepositoryImpl
import gr.fenvomex.gregorys.data.device.DeviceInfoRepositoryImpl
import gr.fenvomex.gregorys.data.forceupdate.ForceUpdateRepositoryImpl
import gr.fenvomex.gregorys.data.forceupdate.model.ForceUpdateInfo
import gr.fenvomex.gregorys.data.forceupdate.model.ForceUpdateStatus.FORCE_UPDATE
import gr.fenvomex.gregorys.data.forceupdate.model.ForceUpdateStatus.PASS
import gr.fenvomex.gregorys.data.forceupdate.model.ForceUpdateStatus.WARNING
import gr.fenvomex.gregorys.data.homeurl.HomeUrlRepositoryImpl
import gr.fenvomex.gregorys.data.languages.LanguagesRepositoryImpl
import gr.fenvomex.gregorys.data.network.GregorysApi
import gr.fenvomex.gregorys.data.network.NetworkDataSourceImpl
import gr.fenvomex.gregorys.data.preferences.Languages
import gr.fenvomex.gregorys.data.preferences.PreferencesRepositoryImpl
import gr.fenvomex.gregorys.data.preferences.model.WarningData
import gr.fenvomex.gregorys.di.NetworkModule
import gr.fenvomex.stubs.ShopApiServer.LANGUAGES_PATH
import gr.fenvomex.stubs.ShopApiServer.TOKEN_PATH
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The rules under startup: token branches and session expiry, warning counts, failed checks, start URL per language. */
@RunWith(RobolectricTestRunner::class)
class StartupRulesTest {
    private val shop = AppDriver.shop
    private lateinit var prefs: PreferencesRepositoryImpl
    private lateinit var api: GregorysApi
    private lateinit var network: NetworkDataSourceImpl

    @After
    fun tearDown() = AppDriver.resetShop()

    @Before
    fun setUp() {
        AppDriver.resetShop()
        prefs = PreferencesRepositoryImpl(AppDriver.app)
        api = NetworkModule.provideGregorysApi(NetworkModule.provideOkHttpClient())
        network = NetworkDataSourceImpl(prefs, CommonDataRepositoryImpl(api, prefs))
    }

    /** Token and languages requests made by [block]. */
    private fun requests(block: suspend () -> Unit): List<Int> {
        val before = listOf(shop.getRequestCount(TOKEN_PATH), shop.getRequestCount(LANGUAGES_PATH))
        runBlocking { block() }
        return listOf(shop.getRequestCount(TOKEN_PATH) - before[0], shop.getRequestCount(LANGUAGES_PATH) - before[1])
    }

    private suspend fun languagesCall() =
        network.makeApiCall { token -> api.getLanguages(if (token.isNotEmpty()) "Bearer $token" else "") }.code()

    @Test
    fun tokenIsFetchedRefreshedWhenExpiredAndRefreshedOnceAfter401() {
        // None stored: client credentials; the session counts as expired after 75 % of its lifetime.
        val start = System.currentTimeMillis()
        assertEquals(listOf(1, 1), requests { assertEquals(200, languagesCall()) })
        assertTrue(prefs.loadTokenExpiresAt()!! in start + 2_700_000..System.currentTimeMillis() + 2_700_000)
        // Valid: no token request.
        assertEquals(listOf(0, 1), requests { assertEquals(200, languagesCall()) })
        // Expired: refreshed before the call.
        val first = prefs.loadAccessToken()!!
        prefs.saveSessionData(first, 0, prefs.loadRefreshToken()!!)
        assertEquals(listOf(1, 1), requests { assertEquals(200, languagesCall()) })
        assertNotEquals(first, prefs.loadAccessToken())
        // Rejected by the server: one refresh, one retry.
        shop.expireAccessTokens()
        assertEquals(listOf(1, 2), requests { assertEquals(200, languagesCall()) })
        // Rejected and the refresh fails: the retry's 401 is returned, nothing more is tried.
        shop.expireAccessTokens()
        prefs.saveSessionData(prefs.loadAccessToken()!!, 3600, "already-used")
        assertEquals(listOf(1, 2), requests { assertEquals(401, languagesCall()) })
    }

    @Test
    fun warningCountsFollowStoredAndServerCounts() = runBlocking {
        shop.setWarningBuild("android", 200)
        val repo = ForceUpdateRepositoryImpl(api, network, DeviceInfoRepositoryImpl(AppDriver.app), prefs)
        val message = "Υπάρχει νέα έκδοση της εφαρμογής. Σας προτείνουμε να την ενημερώσετε."
        // No stored count: the server's count is taken.
        assertEquals(ForceUpdateInfo(message, WARNING), repo.handleForceUpdate())
        assertEquals(3, prefs.loadWarningData().times)
        // The stored count never rises, but follows the server down.
        shop.setNumberOfTimes(5)
        assertEquals(WARNING, repo.handleForceUpdate().status)
        assertEquals(3, prefs.loadWarningData().times)
        shop.setNumberOfTimes(2)
        assertEquals(WARNING, repo.handleForceUpdate().status)
        assertEquals(2, prefs.loadWarningData().times)
        // A server count of 0 forces the update and clears the stored data.
        shop.setNumberOfTimes(0)
        assertEquals(ForceUpdateInfo(message, FORCE_UPDATE), repo.handleForceUpdate())
        assertEquals(WarningData(0, null), prefs.loadWarningData())
        // A stored count of 0 forces it too.
        shop.setNumberOfTimes(3)
        prefs.saveWarningData(0, 1L)
        assertEquals(FORCE_UPDATE, repo.handleForceUpdate().status)
    }

    @Test
    fun failedVersionCheckPasses() = runBlocking {
        shop.setMinimumBuild("android", 200)
        val device = DeviceInfoRepositoryImpl(AppDriver.app)
        // Refused (no token can be had, the call gets 401).
        shop.setClientCredentials("other", "other")
        assertEquals(ForceUpdateInfo("", PASS), ForceUpdateRepositoryImpl(api, network, device, prefs).handleForceUpdate())
        // Unreachable server.
        val down = Retrofit.Builder().baseUrl("http://127.0.0.1:1/").addConverterFactory(GsonConverterFactory.create())
            .build().create(GregorysApi::class.java)
        val downNetwork = NetworkDataSourceImpl(prefs, CommonDataRepositoryImpl(down, prefs))
        assertEquals(ForceUpdateInfo("", PASS), ForceUpdateRepositoryImpl(down, downNetwork, device, prefs).handleForceUpdate())
        // The same app against a working server is forced, so the passes above come from the failures.
        shop.setClientCredentials("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
        assertEquals(FORCE_UPDATE, ForceUpdateRepositoryImpl(api, network, device, prefs).handleForceUpdate().status)
    }

    @Test
    fun startUrlFollowsSavedLanguageAmongFetchedLanguages() = runBlocking {
        val languages = LanguagesRepositoryImpl(api, network)
        val home = HomeUrlRepositoryImpl(prefs, languages)
        assertEquals(2, languages.getLanguages().size)
        prefs.saveLanguage(Languages.ENGLISH.id)
        assertTrue(home.buildWebviewUrl(true).contains("/en/app/?format=APP"))
        // Greek is the shop's default language: no language path.
        prefs.saveLanguage(Languages.GREEK.id)
        val greek = home.buildWebviewUrl(true)
        assertTrue(greek.contains("/app/?format=APP") && !greek.contains("/el"))
        // A failed fetch empties the list, so no language path either.
        prefs.saveSessionData("unknown", 3600, "unknown")
        assertTrue(languages.getLanguages().isEmpty())
        prefs.saveLanguage(Languages.ENGLISH.id)
        assertFalse(home.buildWebviewUrl(true).contains("/en"))
    }
}
