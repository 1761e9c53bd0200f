/*
 * Decides where a deep link leads. First, if the URL's path contains one of the preserved
 * prefixes, the whole URL is saved through the repository. Then it emits a single navigation
 * command: WebView if the app was already alive, otherwise Splash.
 */
package gr.fenvomex.gregorys.presentation.deeplink

import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import gr.fenvomex.gregorys.data.homeurl.HomeUrlRepository
import gr.fenvomex.gregorys.presentation.deeplink.handling.UICommand
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DeepLinkRouterViewModel @Inject constructor(
    private val urlRepo: HomeUrlRepository
) : ViewModel() {

    /**
     * Replay of one keeps the latest command for a collector that subscribes after the emit.
     */
    internal val _uiEvent = MutableSharedFlow<UICommand>(replay = 1)
    val uiEvent: SharedFlow<UICommand> = _uiEvent.asSharedFlow()

    //  Deeplink paths whose full URL is stored in the repository.
    private val pathsForPreservation = listOf(
        "/account/reset-password/",
        "/account/my-orders/order-details/"
    )

    fun handleDeeplink(deepLinkUri: Uri, isAppAlive: Boolean) {
        Log.d("DeepLinkDebugging", "DeepLinkRouterViewModel pathsForPreservation ---> $pathsForPreservation")

        val url = deepLinkUri.toString()
        Log.d("DeepLinkDebugging", "DeepLinkRouterViewModel url ---> $url")

        val path = url.substringAfter(".gr")
        Log.d("DeepLinkDebugging", "DeepLinkRouterViewModel path ---> $path")

        // Matches by substring, so a listed prefix anywhere in the path counts.
        if (pathsForPreservation.any { path.contains(it) }) {
            storeUrl(url)
        }

        Log.d("DeepLinkDebugging", "DeepLinkRouterViewModel isAppAlive ---> $isAppAlive")
        // Emission runs in viewModelScope, so it is cancelled if the view model is cleared first.
        viewModelScope.launch {
            if (isAppAlive) {
                _uiEvent.emit(UICommand.NavigateToWebView)
                Log.d("DeepLinkDebugging", "DeepLinkRouterViewModel emitting NavigateToWebView")
            } else {
                _uiEvent.emit(UICommand.NavigateToSplash)
                Log.d("DeepLinkDebugging", "DeepLinkRouterViewModel emitting NavigateToSplash")
            }
        }
    }

    private fun storeUrl(url: String) {
        urlRepo.storeUrl(url)
    }

}
