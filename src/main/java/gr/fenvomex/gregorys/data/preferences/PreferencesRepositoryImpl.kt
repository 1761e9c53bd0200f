/*
 * Backs PreferencesRepository with one private SharedPreferences file, opened once when the object
 * is built. Each write opens an editor, changes its keys and calls apply(), so the in-memory
 * values change at once and the disk write happens in the background. Reads pass a default for a
 * missing key. The token expiry and the warning timestamp turn a stored 0 into null.
 */
package gr.fenvomex.gregorys.data.preferences

import android.content.Context

import gr.fenvomex.gregorys.data.preferences.model.WarningData

class PreferencesRepositoryImpl(
    appContext: Context
) : PreferencesRepository {

    /**
     * MODE_PRIVATE keeps the file readable only by this app; every key in the companion object
     * lives in this one file.
     */
    private val preferences = appContext.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)

    override fun isFirstRunDone(): Boolean {
        // False until markFirstRunDone has run; nothing in this class sets it back.
        return preferences.getBoolean(KEY_FIRST_RUN_DONE, false)
    }

    override fun markFirstRunDone() {
        with(preferences.edit()) {
            putBoolean(KEY_FIRST_RUN_DONE, true)
            apply()
        }
    }

    override fun saveCookies(cookies: String) {
        with(preferences.edit()) {
            putString(KEY_COOKIES, cookies)
            apply()
        }
    }

    /**
     * Null when no cookie string was saved; kept apart from the per-URL entries written by
     * saveCookiesForUrl.
     */
    override fun loadCookies(): String?  = preferences.getString(KEY_COOKIES, null)

    override fun saveLanguage(language: Int?) {
        // A null language is ignored, so the previously stored id stays in place rather than being
        // cleared.
        if (language != null) {
            with(preferences.edit()) {
                putInt(KEY_LANGUAGE, language)
                apply()
            }
        }
    }

    override fun loadLanguage() : Int? {
        // Returns an Int in every case despite the nullable type; with nothing stored it falls
        // back to the id of Languages.NO_LANGUAGE_SET.
        return preferences.getInt(KEY_LANGUAGE, Languages.NO_LANGUAGE_SET.id)
    }

    override fun saveSessionData(accessToken: String, expiresIn: Int, refreshToken: String) {
        // Store 75% of the token lifetime as the expiry, so refreshing happens before the token actually expires
        val targetedMillis = System.currentTimeMillis() + (expiresIn * 0.75 * 1000).toLong()

        // expiresIn is taken as seconds: 3600 gives 3600 * 0.75 * 1000 = 2,700,000 ms, an expiry
        // 45 minutes from now. The three values share one editor, so a single apply() writes them
        // together.
        with(preferences.edit()) {
            putString(KEY_ACCESS_TOKEN, accessToken)
            putLong(KEY_TOKEN_EXPIRES_AT, targetedMillis)
            putString(KEY_REFRESH_TOKEN, refreshToken)
            apply()
        }
    }

    override fun loadTokenExpiresAt(): Long? {
        val expiresAt = preferences.getLong(KEY_TOKEN_EXPIRES_AT, 0)

        // 0 is the default for a missing key, so it means no session was saved and is reported as
        // null.
        return if (expiresAt == 0L) {
            null
        } else {
            expiresAt
        }
    }

    /**
     * Both tokens read as null until saveSessionData has run.
     */
    override fun loadAccessToken() = preferences.getString(KEY_ACCESS_TOKEN, null)

    override fun loadRefreshToken() = preferences.getString(KEY_REFRESH_TOKEN, null)

    override fun saveWarningData(times: Int, timestamp: Long) {
        with(preferences.edit()) {
            putInt(KEY_WARNING_COUNT, times)
            putLong(KEY_WARNING_TIMESTAMP, timestamp)
            apply()
        }
    }

    override fun loadWarningData(): WarningData {
        val times = preferences.getInt(KEY_WARNING_COUNT, 0)
        val rawTimestamp = preferences.getLong(KEY_WARNING_TIMESTAMP, 0L)
        // A missing count reads as 0 and a missing or zero timestamp as null, so after
        // clearWarningData this returns WarningData(0, null).
        val timestamp: Long? = if (rawTimestamp == 0L) null else rawTimestamp

        return WarningData(times, timestamp)
    }

    override fun clearWarningData() {
        with(preferences.edit()) {
            // The keys are removed rather than set to zero, so loadWarningData falls back to its
            // defaults.
            remove(KEY_WARNING_COUNT)
            remove(KEY_WARNING_TIMESTAMP)
            apply()
        }
    }

    override fun saveCookiemonShown() {
        with(preferences.edit()) {
            putBoolean(KEY_COOKIEMON_SHOWN, true)
            apply()
        }
    }

    /**
     * Once saveCookiemonShown has run this stays true, because no method here writes false.
     */
    override fun loadCookiemonBeenShown(): Boolean = preferences.getBoolean(KEY_COOKIEMON_SHOWN, false)

    override fun saveCookiesForUrl(url: String, cookies: String) {
        with(preferences.edit()) {
            // The key is the prefix followed by the raw url, so url X is stored under cookies_X.
            // Each URL therefore keeps its own entry, and saving again for the same url overwrites
            // it.
            putString("$KEY_COOKIE_PARTIAL$url", cookies)
            apply()
        }
    }

    override fun getCookiesForUrl(url: String): String? = preferences.getString("$KEY_COOKIE_PARTIAL$url", null)

    private companion object {
        private const val PREFERENCE_FILE_NAME = "DefaultSharedPreferences"

        private const val KEY_FIRST_RUN_DONE = "first_run_done"
        private const val KEY_COOKIES = "cookies"
        private const val KEY_LANGUAGE = "language"

        private const val KEY_TOKEN_EXPIRES_AT = "expires_at"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"

        private const val KEY_WARNING_COUNT = "warning_count"
        private const val KEY_WARNING_TIMESTAMP = "warning_timestamp"
        private const val KEY_COOKIEMON_SHOWN = "cookiemon_shown"

        private const val KEY_COOKIE_PARTIAL = "cookies_"

    }
}
