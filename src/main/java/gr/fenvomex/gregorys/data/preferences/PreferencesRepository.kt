/*
 * Declares the app's persisted settings store: a first-run flag, cookie strings (one global and
 * one per URL), a language id, session tokens with an expiry time, a warning count with its
 * timestamp, and the cookiemon shown flag.
 */
package gr.fenvomex.gregorys.data.preferences

import gr.fenvomex.gregorys.data.preferences.model.WarningData

interface PreferencesRepository {
    fun isFirstRunDone(): Boolean
    fun  markFirstRunDone()
    fun saveCookies(cookies: String)
    fun loadCookies(): String?
    fun saveLanguage(language: Int?)
    fun loadLanguage(): Int?
    fun saveSessionData(accessToken: String, expiresIn: Int, refreshToken: String)
    fun loadTokenExpiresAt(): Long?
    fun loadAccessToken(): String?
    fun loadRefreshToken(): String?
    fun saveWarningData(times: Int, timestamp: Long)
    fun loadWarningData(): WarningData
    fun clearWarningData()
    fun saveCookiemonShown()
    fun loadCookiemonBeenShown(): Boolean
    fun saveCookiesForUrl(url: String, cookies: String)
    fun getCookiesForUrl(url: String): String?
}
