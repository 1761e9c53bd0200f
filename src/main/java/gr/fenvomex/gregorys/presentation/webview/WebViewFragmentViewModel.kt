package gr.fenvomex.gregorys.presentation.webview

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import gr.fenvomex.gregorys.data.analytics.AnalyticsRepository
import gr.fenvomex.gregorys.data.device.DeviceInfoRepository
import gr.fenvomex.gregorys.data.homeurl.HomeUrlRepository
import gr.fenvomex.gregorys.data.location.LocationRepository
import gr.fenvomex.gregorys.data.preferences.Languages
import gr.fenvomex.gregorys.data.preferences.PreferencesRepository
import gr.fenvomex.gregorys.data.pushnotifications.PushNotificationsRepository
import gr.fenvomex.gregorys.data.signin.SignInRepository
import gr.fenvomex.gregorys.data.webview.CookieRepository
import gr.fenvomex.gregorys.presentation.webview.handling.UICommand
import gr.fenvomex.gregorys.utils.extensions.getIntOrNull
import gr.fenvomex.gregorys.utils.extensions.getIntOrZero
import gr.fenvomex.gregorys.utils.extensions.getStringOrNull
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The ViewModel that handles the webview related actions such as the url, the commands and the device/app info.
 **/
class WebViewFragmentViewModel @Inject constructor(
    private val urlRepo: HomeUrlRepository,
    private val deviceRepo: DeviceInfoRepository,
    private val preferencesRepo: PreferencesRepository,
    private val locationRepo: LocationRepository,
    private val cookieRepository: CookieRepository,
    private val signInRepo: SignInRepository,
    private val notificationsRepo: PushNotificationsRepository,
    private val analyticsRepo: AnalyticsRepository,
) : ViewModel() {
    /**
     * Flag to indicate whether the pay custom tab is visible or not.
     **/
    var isCustomTabVisible: Boolean = false

    /**
     * The counter needed for monitoring the number of timeout errors.
     **/
    private var consecutiveTimeoutCount = 0

    /** State variable to cache screen's saved state **/
    var savedWebViewState: Bundle? = null

    /**
     * send suspends until the collector has taken the event, so an event sent while nothing
     * collects uiEvent waits until collection resumes.
     */
    private val _uiEvent = Channel<UICommand>()
    val uiEvent: Flow<UICommand> = _uiEvent.receiveAsFlow()

    /**
     * Execute the input command. Builds the JSON object and then executes the request.
     * @param command The webview command.
     * @param commandPayload The command's payload, which comes as a String. It has to be converted to JSONObject.
     **/
    fun processWebviewCommand(command: String, commandPayload: String) {
        // Text that is not a JSON object, such as an array, throws here and the command is dropped
        // without any effect.
        try {
            val payload = JSONObject(commandPayload)
            executeWebviewCommand(command, payload)
        } catch (e: Exception) {
        }
    }

    /**
     * Execute the input command.
     * @param command The webview command.
     * @param payload The command's payload.
     **/
    private fun executeWebviewCommand(command: String, payload: JSONObject) {
        Log.d("WebviewCommandDebugging", "command ---> $command\npayload ---> $payload")
        // Any exception thrown by a handler is caught here. The pay command and unknown commands
        // do nothing, because payment starts through openLink.
        try {
            when (command) {
                "pay" -> {}
                "cookiemon" -> handleConsent()
                "openLink" -> handleOpenLink(payload)
                "userUpdated" -> handleUserUpdated(payload)

                // The logout is handled in two steps, one for redirecting and then for emptying the cookies
                "logout" -> handleLogout(payload)

                // Google sign-in is handled in two steps. One for requesting the sign in and one
                // for handling the actual response after the authentication
                "googleSignIn" -> emitGoogleSignInRequest(payload)

                // Apple sign-in is handled in two steps. One for requesting the sign in and one
                // for handling the actual response after the authentication
                "appleSignIn" -> emitAppleSignInRequest(payload)

                "deviceinfo" -> handleDeviceInfo(payload)
                "firebaseEvent" -> handleFirebaseEvents(payload)
                "back" -> handleDeviceBackPressedInWebView(payload)
                "gps" -> handleGps(payload)
                "changeLanguage" -> handleLanguageChange(payload)
                else -> {}
            }
        } catch (e: Exception) {
        }
    }

    /** Check if the English language has been pre-set so far **/
    fun isEnglishPreSet(): Boolean {
        // With no saved language this returns false, so provideLanguageString falls back to "gr".
        return preferencesRepo.loadLanguage()?.let { it == Languages.ENGLISH.id }
            ?: false
    }

    /** Get the language that the user selected **/
    fun provideLanguageString(): String {
        return if (isEnglishPreSet()) {
            "en"
        } else {
            "gr"
        }
    }

    /**
     * Build and return the webview url.
     * @param isKillState Flag to indicate whether the kill state is active or not
     * @return The webview url.
     **/
    fun buildWebviewUrl(isKillState: Boolean = true): String {
        val url = urlRepo.buildWebviewUrl(isKillState)
        Log.d("InitialUrlDebugging", "The initial url is ---> $url")
        // This call only logs. Its returned cookies are not used here.
        getCookiesForUrl(url)
        return url
    }

    /**
     * Enable the cookies functionality in the webview
     * @param webView The current webview
     **/
    fun enableCookies(webView: WebView) {
        cookieRepository.enableCookies(webView)
    }

    /** Persist cookies **/
    fun persistCookies() {
        return cookieRepository.persistCookies()
    }

    /** Utility function to log the cookie state for a specific url **/
    fun getCookiesForUrl(url: String): String? {
        Log.d(
            "CookiesDebugging",
            "Cookies stored for $url: ${cookieRepository.getCookies(url) != null}"
        )

        cookieRepository.getCookies(url).also {
            Log.d(
                "CookiesDebugging",
                "cookieRepository.getCookies(url)?.contains(nvsite) ${it?.contains("nvsite")}"
            )
        }
        return cookieRepository.getCookies(url)
    }

    /**
     * Handle the back command coming from the webview. No action is taken.
     * @param payload The command's payload.
     **/
    private fun handleDeviceBackPressedInWebView(payload: JSONObject) {
    }

    /**
     * Handle the app's language change.
     * @param payload The command's payload.
     **/
    private fun handleLanguageChange(payload: JSONObject) {
        val languageId = payload.getIntOrNull("languageId")
        val url = payload.getStringOrNull("url")
        // The language is saved before SetLanguage is emitted, so loadLanguage already returns the
        // new id when the event is handled. Nothing is saved unless both keys are present.
        if (url != null && languageId != null) {
            preferencesRepo.saveLanguage(languageId)
            viewModelScope.launch {
                _uiEvent.send(UICommand.SetLanguage(url))
            }
        }
    }

    /**
     * Handle the app and device info.
     * @param payload The command's payload.
     **/
    private fun handleDeviceInfo(payload: JSONObject) {
        // Without a _handler there is nothing to reply to, so the device info is not read.
        val handler = payload.getStringOrNull("_handler") ?: return
        val deviceInfo = deviceRepo.getDeviceInfo()
        val param = JSONObject().apply {
            put("system", deviceInfo.system)
            put("appversion", deviceInfo.appVersionName)
            put("device", deviceInfo.device)
            put("deviceOs", deviceInfo.deviceOs)
        }.toString()
        // The reply looks like {"system":...,"appversion":...,"device":...,"deviceOs":...}.
        val command = constructJavascriptCommands(handler = handler, error = null, command = param)
        viewModelScope.launch {
            _uiEvent.send(UICommand.DeviceInfo(command))
        }
    }

    /**
     * Handle the links to be opened externally or in app. Payment links start the pay flow.
     * @param payload The command's payload.
     **/
    private fun handleOpenLink(payload: JSONObject) {
        val mode = payload.getStringOrNull("mode")
        val url = payload.getStringOrNull("url")
        // Both keys are required. A mode other than external or inApp emits nothing.
        if (mode == null || url == null) {
            return
        }
        // Payment urls are checked before the mode, so they always open in-app and set
        // isCustomTabVisible, even when the mode is external.
        if (url.contains("checkout/pay/")) {
            handlePay(payload)
            return
        }
        if (mode == "external") {
            viewModelScope.launch {
                _uiEvent.send(UICommand.OpenExternalUrl(url))
            }
        } else if (mode == "inApp") {
            viewModelScope.launch {
                _uiEvent.send(UICommand.OpenInAppUrl(url))
            }
        }
    }

    /**
     * Handle the external pay flow.
     * @param payload The command's payload.
     **/
    private fun handlePay(payload: JSONObject) {
        // handleOpenLink has already checked the url, so the early return below only matters if
        // handlePay gets other callers.
        isCustomTabVisible = true
        val url = payload.getStringOrNull("url") ?: return
        viewModelScope.launch {
            _uiEvent.send(UICommand.OpenInAppUrl(url))
        }
    }

    /** Handle the invalidation of the payment. **/
    fun abortPayment() {
        // Unlike other replies this needs no handler, because it calls payAborted directly.
        val command = "window.__mobileAppProxy.payAborted()"
        viewModelScope.launch {
            _uiEvent.send(UICommand.AbortPay(command))
        }
    }

    /**
     * Handle the gps command
     * @param payload The command's payload.
     **/
    private fun handleGps(payload: JSONObject) {
        val handler = payload.getStringOrNull("_handler") ?: return

        viewModelScope.launch {
            val locationState = locationRepo.getCurrentLatLon()

            // No permission state yet, so ask for it
            if (locationState.permission == 0) {
                _uiEvent.send(UICommand.RequestGpsPermission(handler))
                return@launch
            }

            locationState.errorCode

            // With permission 1 this sends {"permission":1,"lat":...,"lon":...}. Any other
            // non-zero value sends only the permission.
            val permissionObject = JSONObject().apply {
                put("permission", locationState.permission)
                // The coordinates are only sent when the permission is granted
                if (locationState.permission == 1) {
                    put("lat", locationState.lat)
                    put("lon", locationState.lon)
                }
            }

            val command = constructJavascriptCommands(
                handler = handler,
                error = null,
                command = permissionObject.toString()
            )

            // The gps reply is delivered through the Back event.
            _uiEvent.send(UICommand.Back(command))
        }
    }


    /**
     * Handle the google sign-in command by notifying the activity.
     * @param payload The command's payload, which holds the handler.
     **/
    private fun emitGoogleSignInRequest(payload: JSONObject) {
        val handler = payload.getStringOrNull("_handler") ?: return
        viewModelScope.launch {
            _uiEvent.send(UICommand.GoogleSignInRequest(handler))
        }
    }

    /**
     * Handle the apple sign-in command by notifying the activity.
     * @param payload The command's payload, which holds the handler.
     **/
    private fun emitAppleSignInRequest(payload: JSONObject) {
        val handler = payload.getStringOrNull("_handler") ?: return
        viewModelScope.launch {
            _uiEvent.send(UICommand.AppleSignInRequest(handler))
        }
    }

    /**
     * Handle the google sign-in response and prepare it to be sent back to the web app.
     * @param activity The current activity.
     * @param handler The WebApp to handle the payload that is sent from the WebView.
     */
    fun handleGoogleSignIn(
        activity: Activity,
        handler: String,
    ) {
        viewModelScope.launch {
            val token = signInRepo.googleSignIn(activity)
            val authenticated = token != null
            // A null token becomes {"authenticated":false} with no idToken. A token becomes
            // {"authenticated":true,"idToken":"..."}.
            val payload = JSONObject().apply {
                put("authenticated", authenticated)
                token?.let { put("idToken", it) }
            }
            val command = constructJavascriptCommands(
                handler = handler,
                error = null,
                command = payload.toString(),
            )
            _uiEvent.send(UICommand.GoogleSignIn(command))
        }
    }

    /**
     * Handle the apple sign-in response and prepare it to be sent back to the web app.
     * @param activity The current activity.
     * @param handler The WebApp to handle the payload that is sent from the WebView.
     */
    fun handleAppleSignIn(
        activity: Activity,
        handler: String,
    ) {
        viewModelScope.launch {

            val token = signInRepo.appleSignIn(activity)
            val authenticated = token != null
            // Same reply shape as the Google sign-in: authenticated is false and idToken is left
            // out when no token is returned.
            val payload = JSONObject().apply {
                put("authenticated", authenticated)
                token?.let { put("idToken", it) }
            }
            val command = constructJavascriptCommands(
                handler = handler,
                error = null,
                command = payload.toString(),
            )
            _uiEvent.send(UICommand.AppleSignIn(command))
        }
    }

    /**
     * Handle the logout web view command and clear the cookies.
     * @param payload The command's payload.
     **/
    private fun handleLogout(payload: JSONObject) {
        val url = payload.getStringOrNull("url") ?: return
        viewModelScope.launch {
            // Both steps run in one coroutine, so the cookies are cleared only after the LogOut
            // event has been handed to the collector.
            _uiEvent.send(UICommand.LogOut(url))

            cookieRepository.clearAllCookies()
        }
    }

    /**
     * Support the cookiemon command by emitting the consent command.
     **/
    private fun handleConsent() {
        viewModelScope.launch {
            _uiEvent.send(UICommand.Consent)
        }
    }

    /**
     * Check which options have been set and adjust the analytics accordingly.
     **/
    fun shouldUpdateAnalytics(vendorsMap: HashMap<String, Boolean>) {
        // A vendor missing from the map counts as no consent.
        val analyticsConsent = vendorsMap["googleAnalytics"] ?: false
        val marketingConsent = vendorsMap["googleAds"] ?: false
        Log.d(
            "AnalyticsConsent",
            "Found analytics consent: $analyticsConsent, marketing consent: $marketingConsent"
        )
        // Marketing consent is passed first and analytics second. Keep this order when editing.
        analyticsRepo.updateConsent(
            marketingConsent,
            analyticsConsent,
        )
    }

    /**
     * Request the user info from the web app once the permission has been granted.
     * @param granted Whether the permission has been granted.
     */
    fun handlePostPermissionGranted(granted: Boolean) {
        // A denied permission sends no userDetails request.
        if (granted.not()) return
        viewModelScope.launch {
            _uiEvent.send(UICommand.GetUserInfo("window.__mobileAppProxy.userDetails()"))
        }
    }

    /** Handle the userUpdated event by registering the contact id for push notifications **/
    private fun handleUserUpdated(payload: JSONObject) {
        val loggedIn = payload.getIntOrZero("loggedIn")
        val userId = payload.getIntOrNull("userId")
        val contactId = payload.getStringOrNull("contactId")
        Log.d("UserUpdatedDebugging", "payload ---> $payload")
        // The contactId is passed even when it is absent, as null.
        viewModelScope.launch { notificationsRepo.registerContactId(contactId) }
    }

    /** Forward a firebase event coming from the web app to the analytics **/
    private fun handleFirebaseEvents(payload: JSONObject) {
        val scope = payload.getStringOrNull("scope")
        val eventName = payload.getStringOrNull("event")
        val eventData = payload.optJSONObject("data")
        // Scope and event are required. The data object is optional and may be null.
        if (scope == null || eventName == null) {
            return
        }
        viewModelScope.launch {
            analyticsRepo.logEvent(
                scope,
                eventName,
                eventData,
            )
        }
    }

    /**
     * Timeout is emitted on the third consecutive call and on every later call until
     * resetTimeOutCounter runs. For example, calls 1 and 2 emit nothing, and calls 3 and 4 each
     * emit Timeout.
     */
    fun increaseTimeoutCounter() {
        consecutiveTimeoutCount++
        if (consecutiveTimeoutCount >= 3) {

            viewModelScope.launch {
                _uiEvent.send(UICommand.Timeout)
            }
        }
    }

    /**
     * This bypasses the counter and does not reset it.
     */
    fun showTimeOutImmediately() {
        viewModelScope.launch {
            _uiEvent.send(UICommand.Timeout)
        }
    }

    /**
     * Resetting to 0 means three more timeouts are needed before Timeout is shown again.
     */
    fun resetTimeOutCounter() = run { consecutiveTimeoutCount = 0 }

    fun getTimeoutString(): String {
        // The message follows the saved language. When no language is saved, the non-English text
        // is used.
        return if (isEnglishPreSet()) {
            "You are not connected to the Internet. Enable your internet connection and try again"
        } else {
            "\u0394\u03b5\u03bd \u03b5\u03b9\u03c3\u03c4\u03b5 \u03c3\u03c5\u03bd\u03b4\u03b5\u03b4\u03b5\u03bc\u03ad\u03bd\u03bf\u03c2 \u03c3\u03c4\u03bf Internet. \u0395\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03c3\u03c4\u03b5 \u03c4\u03b7\u03bd \u03c3\u03c5\u03bd\u03b4\u03b5\u03c3\u03b7 \u03ba\u03b1\u03b9 \u03b4\u03bf\u03ba\u03b9\u03bc\u03b1\u03c3\u03c4\u03b5 \u03be\u03b1\u03bd\u03ac"
        }
    }

    /**
     * Construct the javascript command that calls the web app's handler.
     * @param handler The web app handler to be called.
     * @param error The possible error from the payload preparation.
     * @param command The payload that will be sent back to the web app.
     * @return The respective command that needs to be sent to the webview.
     **/
    private fun constructJavascriptCommands(
        handler: String,
        error: String?,
        command: String?,
    ): String {
        // quote wraps the handler in double quotes and escapes quotes and backslashes, so the
        // handler always stays one string argument. For handler abc and command {"a":1} the result
        // is window.__mobileAppProxy.handle("abc", null, {"a":1});
        val handlerLiteral = JSONObject.quote(handler)
        val result = when {
            // The error and command text are inserted as they are, so they must already be valid
            // JavaScript values such as JSON text. An error takes precedence over a command.
            error != null -> "window.__mobileAppProxy.handle($handlerLiteral, $error, {});"
            command != null -> "window.__mobileAppProxy.handle($handlerLiteral, null, $command);"
            else -> "window.__mobileAppProxy.handle($handlerLiteral, null, {});"
        }
        Log.d("CommandDebugging", "Constructed javascript command for handler ---> $handler")
        return result
    }
}
