/*
 * Holds helpers for checking the network, opening links and preparing WebViews. A link first tries
 * a Custom Tab; if that throws, it falls back to an ACTION_VIEW intent, and a failure there is
 * only logged. configureSettings turns on JavaScript, storage and file access, fixes zoom and text
 * size, and allows remote debugging only in debuggable builds.
 */
package gr.fenvomex.gregorys.utils.extensions

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent

/**
 * True when the active network offers internet access.
 */
fun Context.isNetworkAvailable(): Boolean {
    // A missing service or null capabilities both give false.
    val connectivityManager = getSystemService(ConnectivityManager::class.java) ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

fun Context.openCustomTab(url: String) {
    val uri = Uri.parse(url)

    // Any exception from launching the Custom Tab falls back to a plain view intent.
    try {
        openChromeTab(uri)
    } catch (exception: Exception) {
        openAsExternalUrl(url)
    }
}

fun Context.openAsExternalUrl(url: String) {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
        )
    } catch (e: Exception) {
        // Log the error instead of crashing the app
        Log.e("WebViewFragment", "Failed to open external URL: $url", e)
    }
}

private fun Context.openChromeTab(uri: Uri) {
    // Shows the page title and turns off the share action.
    val intent = CustomTabsIntent.Builder()
        .setShowTitle(true)
        .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        .build()
    intent.launchUrl(this, uri)
}

/**
 * Simulate a tap on the far right edge of the WebView.
 */
fun WebView.emulateTap() {
    // post queues the work on the view's UI thread, so width is read when the block runs, not at
    // call time.
    post {
        // With a 1080-pixel-wide view, the tap lands at (1079, 1), which is the last column and
        // the second row.
        val x = width - 1f
        val y = 1f
        val downTime = System.currentTimeMillis()
        val eventTime = System.currentTimeMillis()

        val down = MotionEvent.obtain(
            downTime,
            eventTime,
            MotionEvent.ACTION_DOWN,
            x,
            y,
            0
        )

        // The up event keeps the same downTime and is stamped 50 ms later, so the pair reads as
        // one short tap.
        val up = MotionEvent.obtain(
            downTime,
            eventTime + 50,
            MotionEvent.ACTION_UP,
            x,
            y,
            0
        )

        dispatchTouchEvent(down)
        dispatchTouchEvent(up)

        // Events from obtain() are returned to the pool once they have been dispatched.
        down.recycle()
        up.recycle()

        // --- Nudge visibility ---
        requestFocus(View.FOCUS_DOWN)
        dispatchWindowFocusChanged(true)
        invalidate()
    }
}

/* ---------- WebView - Settings ---------- */

@Suppress("DEPRECATION")
@SuppressLint("SetJavaScriptEnabled")
fun WebView.configureSettings(
    lowEndDevice: Boolean =
        if (!context.packageManager.hasSystemFeature("android.hardware.ram.low"))
            (context.getSystemService(ActivityManager::class.java))?.isLowRamDevice == true
        else
            true
) {
    // Remote debugging follows the app's debuggable flag, and it applies to every WebView in the
    // process.
    WebView.setWebContentsDebuggingEnabled(
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    )

    settings.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
        databaseEnabled = true

        javaScriptCanOpenWindowsAutomatically = true
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        allowContentAccess = true
        allowFileAccess = true
        // With multiple windows off, window.open requests do not create a separate WebView.
        setSupportMultipleWindows(false)
        mediaPlaybackRequiresUserGesture = false
        safeBrowsingEnabled = true

        useWideViewPort = true
        loadWithOverviewMode = true

        builtInZoomControls = false
        displayZoomControls = false

        // A value of 100 keeps page text at its own size, whatever the system font scale.
        textZoom = 100
        cacheMode = WebSettings.LOAD_DEFAULT
        setSupportZoom(false)

        // Fallback for old AppCache-based flows (only on < Android 9)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // The setters are reached by reflection, so a missing method or a failed call is
            // logged as a warning instead of being thrown.
            runCatching {
                WebSettings::class.java.getMethod("setAppCacheEnabled", Boolean::class.java)
                    .invoke(this, true)
                WebSettings::class.java.getMethod("setAppCachePath", String::class.java)
                    .invoke(this, context.cacheDir.absolutePath)
            }.onFailure { e ->
                Log.w("WebViewSettings", "AppCache not available", e)
            }
        }
    }

    setBackgroundColor(Color.WHITE)
}
