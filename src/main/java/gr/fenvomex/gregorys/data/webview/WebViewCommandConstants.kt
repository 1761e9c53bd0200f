/*
 * Shared string keys for the JavaScript bridge between the native app and the web page: the proxy
 * handle path, parameter names, command names, link modes and an event name, plus the Play Store
 * listing URL.
 */
package gr.fenvomex.gregorys.data.webview

// ---------- common JS constants ----------

const val MOBILE_PROXY_HANDLE = "window.__mobileAppProxy.handle"

const val PARAM_HANDLER_ID = "_handler"
const val PARAM_EVENT_ID = "event"
const val PARAM_SCOPE_ID = "scope"
const val PARAM_DATA_ID = "data"
const val PARAM_URL_ID = "url"
const val PARAM_MODE_ID = "mode"

/**
 * Command names, matched by their string values rather than the constant names.
 */
const val COMMAND_LOGOUT = "logout"
const val COMMAND_OPEN_LINK = "openLink"
const val COMMAND_DEVICE_INFO = "deviceinfo"
const val COMMAND_GPS = "gps"
const val COMMAND_BACK = "back"
const val COMMAND_CHANGE_LANGUAGE = "changeLanguage"
const val COMMAND_GOOGLE_SIGN_IN = "googleSignIn"
const val COMMAND_APPLE_SIGN_IN = "appleSignIn"
const val COMMAND_CONSENT = "cookiemon"
const val COMMAND_PAY = "pay"
const val FIREBASE_EVENT = "firebaseEvent"

/**
 * Values for the mode parameter.
 */
const val MODE_IN_APP = "inApp"
const val MODE_EXTERNAL = "external"

const val USER_UPDATED = "userUpdated"

/**
 * Store listing for this app's package id.
 */
const val STORE_URL = "https://play.google.com/store/apps/details?id=gr.fenvomex.gregorys"
