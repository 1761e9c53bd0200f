/*
 * Passes events sent by page JavaScript to the listener supplied at construction.
 */
package gr.fenvomex.gregorys.presentation.webview

import android.util.Log
import android.webkit.JavascriptInterface

class WebAppInterface(
    private val eventListener: (name: String, payload: String) -> Unit)
{
    @JavascriptInterface
    fun send(eventName: String?, payload: String?) {
        Log.d("NativeJSBridge", "eventName: ${eventName}\npayload: ${payload}")

        // Null or empty name or payload is logged, then dropped.
        if (!eventName.isNullOrEmpty() && !payload.isNullOrEmpty())
            eventListener(eventName, payload)
    }
}
