/*
 * Declares WebView cookie setup, flushing to storage, lookup by URL and clearing as a suspend
 * call.
 */
package gr.fenvomex.gregorys.data.webview

import android.webkit.WebView

interface CookieRepository {

    fun enableCookies(webView: WebView)

    fun persistCookies()

    fun getCookies(url: String): String?

    suspend fun clearAllCookies(): Boolean
}
