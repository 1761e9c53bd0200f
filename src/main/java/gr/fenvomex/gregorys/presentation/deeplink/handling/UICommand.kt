package gr.fenvomex.gregorys.presentation.deeplink.handling

/**
 * Navigation targets for the UI; neither command carries any data.
 */
sealed interface UICommand {

    /**
     * Command for navigating to SplashActivity
     */
    data object NavigateToSplash : UICommand

    /**
     * Command for navigating to WebViewActivity
     */
    data object NavigateToWebView : UICommand
}
