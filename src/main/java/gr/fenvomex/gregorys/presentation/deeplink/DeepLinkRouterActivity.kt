/*
 * Receives a deep-link intent, hands its URI and the app-alive flag to the view model, then
 * collects the view model's navigation commands and opens the matching screen. The URI is handed
 * over before collection starts. The command flow replays one value, so a command emitted first is
 * still delivered.
 */
package gr.fenvomex.gregorys.presentation.deeplink

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import gr.fenvomex.gregorys.GregoryApp
import gr.fenvomex.gregorys.presentation.deeplink.handling.UICommand
import gr.fenvomex.gregorys.presentation.splash.SplashActivity
import gr.fenvomex.gregorys.presentation.webview.WebViewActivity
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class DeepLinkRouterActivity: Hilt_DeepLinkRouterActivity() {

    private val viewModel: DeepLinkRouterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only an intent carrying data reaches the view model; with no URI nothing is emitted and
        // no navigation happens.
        handleDeeplinks()
        bindViewModel()
    }

    private fun handleDeeplinks() {
        intent?.data?.let { deepLinkUri ->
            Log.d("DeepLinkDebugging", "DeepLinkRouterActivity uri ---> $deepLinkUri")
            viewModel.handleDeeplink(deepLinkUri, GregoryApp.isAppAlive)
        }
    }

    private fun bindViewModel() {
        // launchWhenCreated starts collecting once the lifecycle reaches CREATED and pauses the
        // block while it is below that state.
        lifecycleScope.launchWhenCreated {
            viewModel.uiEvent.collectLatest { command ->
                Log.d("DeepLinkDebugging", "DeepLinkRouterActivity command ---> $command")
                when (command) {
                    is UICommand.NavigateToWebView -> navigateToWebView()
                    is UICommand.NavigateToSplash -> navigateToSplash()
                }
            }
        }
    }

    internal fun navigateToSplash() {
        with(Intent(this, SplashActivity::class.java)) {
            // NEW_TASK with CLEAR_TASK empties the existing task, so the target screen becomes its
            // only activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(this)
            // finish() removes this router, so Back does not return to it.
            finish()
        }
    }

    internal fun navigateToWebView() {
        with(Intent(this, WebViewActivity::class.java)) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(this)
            finish()
        }
    }
}
