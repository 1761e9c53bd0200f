package gr.fenvomex.gregorys

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.webkit.WebView
import gr.fenvomex.gregorys.presentation.webview.WebAppInterface
import gr.fenvomex.gregorys.presentation.webview.WebViewActivity
import kotlin.concurrent.thread
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The shop's page in the app's web view, and the permission screens the app opens for it. */

internal val Activity.webView: WebView get() = findViewById(R.id.webView)

/** The script the app last ran in the page. */
internal fun Activity.js(): String? = shadowOf(webView).lastEvaluatedJavascript

/** The page calls the bridge the fragment registered on its WebView, on the WebView's bridge thread. */
internal fun Activity.send(event: String, payload: String) {
    val bridge = shadowOf(webView).getJavascriptInterface("AppWebInterface") as WebAppInterface
    thread(name = "JavaBridge") { bridge.send(event, payload) }.join()
}

/** Answers the permission screen the activity opened, as Android does once the user has chosen. */
internal fun Activity.answerPermission(result: Int) {
    val screen = AppDriver.waitFor { shadowOf(this).nextStartedActivityForResult }!!
    val asked = shadowOf(this).lastRequestedPermission.requestedPermissions
    if (result == PERMISSION_GRANTED) shadowOf(application).grantPermissions(*asked)
    shadowOf(this).receiveResult(screen.intent, Activity.RESULT_OK, Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { result }))
}

/** Opens the web view as Android does, notifications already allowed, so only the page's own asks show. */
internal fun openWebViewNotificationsAllowed(): Activity {
    shadowOf(AppDriver.app).grantPermissions(POST_NOTIFICATIONS)
    return Robolectric.buildActivity(WebViewActivity::class.java, Intent(AppDriver.app, WebViewActivity::class.java))
        .setup().get()
}
