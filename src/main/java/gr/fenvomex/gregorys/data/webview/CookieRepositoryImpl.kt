/*
 * Implements cookie handling on the process-wide Android CookieManager, and flushes cookies to
 * persistent storage after enabling them and after clearing them.
 */
package gr.fenvomex.gregorys.data.webview

import android.webkit.CookieManager
import android.webkit.WebView

import kotlinx.coroutines.suspendCancellableCoroutine

class CookieRepositoryImpl : CookieRepository {

    private val cookieManager: CookieManager = CookieManager.getInstance()

    override fun enableCookies(webView: WebView) {
        cookieManager.setAcceptCookie(true)
        CookieManager.setAcceptFileSchemeCookies(true)
        // Third-party cookie acceptance is set for this one WebView, unlike the two global flags
        // above.
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        cookieManager.flush()
    }

    override fun persistCookies() {
        cookieManager.flush()
    }

    override fun getCookies(url: String): String? {
        return cookieManager.getCookie(url)
    }


    /**
     * Turns the callback-based removeAllCookies into a suspend call; the callback's Boolean
     * reports whether any cookies were removed, and the empty cancellation handler drops that
     * value if the caller was already cancelled.
     */
    override suspend fun clearAllCookies(): Boolean = suspendCancellableCoroutine { continuation ->
        cookieManager.removeAllCookies { result ->
            // Persist the cleared state before resuming the caller.
            cookieManager.flush()
            continuation.resume(result) { }
        }
    }
}
