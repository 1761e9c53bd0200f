/*
 * Models a closed set of commands, each carrying one string (a handler, JSON command text or URL)
 * or nothing. Since the interface is sealed, an exhaustive when over it must cover every variant,
 * so adding one breaks such when expressions until they handle it.
 */
package gr.fenvomex.gregorys.presentation.webview.handling

    sealed interface UICommand {

        data class AppleSignInRequest(val handler: String) : UICommand

        data class GoogleSignInRequest(val handler: String) : UICommand

        data class RequestGpsPermission(val handler: String) : UICommand

        data class GoogleSignIn(val jsonCommand: String) : UICommand

        data class AppleSignIn(val jsonCommand: String) : UICommand

        data class Gps(val jsonCommand: String) : UICommand

        data class DeviceInfo(val jsonCommand: String) : UICommand

        data class Back(val jsonCommand: String) : UICommand

        data class AbortPay(val jsonCommand: String) : UICommand

        data class GetUserInfo(val jsonCommand: String) : UICommand

        /**
         * Variants without a payload are data objects: one shared instance each, with generated
         * equality and toString.
         */
        data object Consent : UICommand

        data object Pay : UICommand

        data class OpenInAppUrl(val url: String) : UICommand

        data class OpenExternalUrl(val url: String) : UICommand

        data class SetLanguage(val url: String) : UICommand

        data class LogOut(val url: String) : UICommand

        data object Timeout : UICommand
    }
