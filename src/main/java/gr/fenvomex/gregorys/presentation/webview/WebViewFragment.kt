/*
 * Hosts a WebView that loads the start page and links the page's JavaScript to the view model. The
 * page calls the "AppWebInterface" bridge, which hands the command to processWebviewCommand. The
 * view model then sends UICommand values back through uiEvent. observeForAction runs each one as
 * JavaScript in the page, a URL load, an external or custom-tab launch, a permission request, a
 * sign-in or the timeout screen. The binding exists only between onCreateView and onDestroyView.
 * Main-frame load errors feed the view model's timeout counter, and the retry button rebuilds the
 * view by detaching and reattaching the fragment.
 */
package gr.fenvomex.gregorys.presentation.webview

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import gr.fenvomex.gregorys.R
import gr.fenvomex.gregorys.databinding.FragmentWebViewBinding
import gr.fenvomex.gregorys.presentation.webview.handling.UICommand
import gr.fenvomex.gregorys.utils.extensions.configureSettings
import gr.fenvomex.gregorys.utils.extensions.hasNotificationsPermission
import gr.fenvomex.gregorys.utils.extensions.initCookiemon
import gr.fenvomex.gregorys.utils.extensions.isNetworkAvailable
import gr.fenvomex.gregorys.utils.extensions.openAsExternalUrl
import gr.fenvomex.gregorys.utils.extensions.openCustomTab
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.json.JSONObject

@AndroidEntryPoint
class WebViewFragment : Hilt_WebViewFragment() {

    private val viewModel: WebViewFragmentViewModel by viewModels()

    private var _binding: FragmentWebViewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * True while the view was rebuilt from saved state, until the first restored page becomes
     * visible.
     */
    private var wasRecreated = false

    /**
     * The page's handler id for the location request that is in progress. The permission callback
     * reads it, and a second request made before the result arrives replaces it.
     */
    private var pendingGpsHandler: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebViewBinding.inflate(inflater, container, false)

        // Runs each time the view is created, and the callback is tied to the fragment's lifecycle
        // rather than the view's.
        handleDeviceBackPress()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        wasRecreated = savedInstanceState != null

        // Setup the Fragment UI and WebView
        setupUI(fetchWebViewUrlFromServer = (savedInstanceState == null))

        // Restoring comes after setupUI so the client and the JS bridge are already installed when
        // the saved history reloads. On a restore, setupUI skips the start-URL load.
        if (savedInstanceState != null) binding.webView.restoreState(savedInstanceState)

        observeForAction()

        // Request POST_NOTIFICATIONS on app launch
        requestNotificationsPermission()
    }

    override fun onPause() {
        binding.webView.onPause()
        // Cookies are persisted on every pause, after the WebView itself has paused.
        viewModel.persistCookies()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        // WebView timers are process-wide, so this resumes JavaScript timers for every WebView,
        // not just this one.
        binding.webView.resumeTimers()

        // Abort the payment when returning from the custom tab
        if (viewModel.isCustomTabVisible) {
            // Reset the flag immediately
            viewModel.isCustomTabVisible = false
            // The flag is cleared first, so a single return from the tab aborts the payment only
            // once.
            viewModel.abortPayment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    private fun setupUI(fetchWebViewUrlFromServer: Boolean) {

        // Logo depending on language
        binding.timeoutView.logoImageView.setImageResource(
            if (viewModel.isEnglishPreSet()) R.drawable.ic_gregorys_english else R.drawable.ic_gregorys
        )

        // Set the timeout message
        binding.timeoutView.timeoutTitleTextView.setText(viewModel.getTimeoutString())

        // Cookies are enabled before settings, the client and any page load, so the first request
        // can already use them.
        viewModel.enableCookies(binding.webView)
        binding.webView.configureSettings()
        binding.webView.webViewClient = createRobustWebViewClient()

        // Add the Javascript interface
        binding.webView.addJavascriptInterface(
            WebAppInterface { command, commandPayload ->
                viewModel.processWebviewCommand(command, commandPayload)
            },
            "AppWebInterface"
        )

        // Load the start page only on a fresh start
        if (fetchWebViewUrlFromServer) {
            val url = viewModel.buildWebviewUrl()
            binding.webView.loadUrl(url)
        }
    }

    private fun createRobustWebViewClient(): WebViewClient {
        return object : WebViewClient() {

            /**
             * Every finished page load clears the view model's timeout counter.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                viewModel.resetTimeOutCounter()
            }

            override fun onPageCommitVisible(view: WebView, url: String) {
                super.onPageCommitVisible(view, url)
                if (wasRecreated) {
                    wasRecreated = false
                }
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                Log.d("ErrorDebugging", "error: $error")

                // Ignore non-main-frame resource errors (e.g. failed CSS, JS, images)
                if (!request.isForMainFrame) {
                    super.onReceivedError(view, request, error)
                    return
                }

                // A DNS failure or a timeout shows the timeout at once. A connect or unknown error
                // only increments the counter, so the view model decides when repeated failures
                // are enough. Any other error code resets the counter.
                when (error.errorCode) {

                    ERROR_HOST_LOOKUP -> viewModel.showTimeOutImmediately()

                    ERROR_CONNECT -> viewModel.increaseTimeoutCounter()

                    ERROR_TIMEOUT -> viewModel.showTimeOutImmediately()

                    ERROR_UNKNOWN -> viewModel.increaseTimeoutCounter()

                    else -> viewModel.resetTimeOutCounter()
                }

                super.onReceivedError(view, request, error)
            }
        }
    }

    /**
     *  Collects and Handles all commands from the viewModel
     */
    private fun observeForAction() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collects only while the view is at least STARTED and restarts on each start.
                // collectLatest cancels handling of a command that has not finished when a newer
                // one arrives.
                viewModel.uiEvent.collectLatest { uiCommands ->
                    when(uiCommands) {
                        is UICommand.Back -> executeCommand(uiCommands.jsonCommand)
                        is UICommand.DeviceInfo -> executeCommand(uiCommands.jsonCommand)
                        is UICommand.Gps -> executeCommand(uiCommands.jsonCommand)
                        is UICommand.GoogleSignIn -> executeCommand(uiCommands.jsonCommand)
                        is UICommand.AppleSignIn -> executeCommand(uiCommands.jsonCommand)
                        is UICommand.GetUserInfo -> executeCommand(uiCommands.jsonCommand)
                        is UICommand.AbortPay -> executeCommand(uiCommands.jsonCommand)

                        is UICommand.LogOut -> binding.webView.loadUrl(uiCommands.url)
                        is UICommand.SetLanguage -> binding.webView.loadUrl(uiCommands.url)

                        is UICommand.OpenExternalUrl -> {
                            requireContext().openAsExternalUrl(uiCommands.url)
                        }

                        is UICommand.OpenInAppUrl -> {
                            requireContext().openCustomTab(uiCommands.url)
                        }

                        is UICommand.RequestGpsPermission -> requestLocationPermission(uiCommands.handler)

                        is UICommand.GoogleSignInRequest -> viewModel.handleGoogleSignIn(requireActivity(), uiCommands.handler)
                        is UICommand.AppleSignInRequest -> viewModel.handleAppleSignIn(requireActivity(), uiCommands.handler)

                        // Starts consent with the current language string. Only closing the
                        // consent screen acts, passing the chosen preferences to
                        // shouldUpdateAnalytics. The early-return and open callbacks do nothing.
                        UICommand.Consent -> requireActivity().applicationContext.initCookiemon(viewModel.provideLanguageString(), onEarlyReturnAction = { /* Success */ }, onOpen = { /** Error */ _, _ ->  }, onClose = { prefs, _ -> viewModel.shouldUpdateAnalytics(prefs)})

                        UICommand.Timeout -> {
                            // Shows the retry screen, and return@collectLatest only ends handling
                            // of this one command.
                            handleRetry()
                            return@collectLatest
                        }

                        // Pay needs no work in the fragment and is ignored here.
                        UICommand.Pay -> return@collectLatest
                    }
                }
            }
        }
    }

    private fun executeCommand(jsonCommand: String?) {
        // A command without JavaScript is skipped silently.
        if (jsonCommand == null) return

        // The script's result is discarded because no callback is given.
        binding.webView.evaluateJavascript(jsonCommand, null)
        Log.d("JsonCommandDebugging", "executeCommand jsonCommand ---> $jsonCommand")
    }

    /**
     *  It request the notification permission at apps' beginning in cases where notification permission does
     *  not granted yet.
     */
    private fun requestNotificationsPermission() {
        // When permission is already held, the view model hears true right away. Otherwise the
        // activity asks and passes on the user's answer.
        if (requireContext().hasNotificationsPermission())
            viewModel.handlePostPermissionGranted(true)
        else
            (requireActivity() as WebViewActivity).requestPermission(Manifest.permission.POST_NOTIFICATIONS) {
                viewModel.handlePostPermissionGranted(it)
            }
    }

    private fun requestLocationPermission(handler: String?) {
        // Stored before asking so the callback sees the handler even though the answer comes
        // later.
        pendingGpsHandler = handler
        (requireActivity() as WebViewActivity).requestPermission(Manifest.permission.ACCESS_FINE_LOCATION) { granted ->
            if (pendingGpsHandler == null) return@requestPermission

            if (granted) {
                // On grant, the request goes back through the view model as a "gps" command with
                // payload {"_handler": handler}, just as if the page had sent it.
                val payload = JSONObject().apply {
                    put("_handler", pendingGpsHandler)
                }

                Log.d("PermissionDebugging", "payload ---> $payload")

                viewModel.processWebviewCommand("gps", payload.toString())
            } else {
                val command = JSONObject().apply { put("permission", 0) }

                // On denial, the page's proxy is called directly. For handler h1, this gives
                // window.__mobileAppProxy.handle('h1', null, {"permission":0});
                val jsCommand = "window.__mobileAppProxy.handle('$pendingGpsHandler', null, $command);"

                Log.d("PermissionDebugging", "command ---> $command\njsCommand ---> $jsCommand")

                executeCommand(jsCommand)
            }
        }
    }

    private fun handleDeviceBackPress() {
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Log.d("BackPressLogging", "The back button was pressed!")

                    // When the WebView has history, the page's proxy handles Back instead of the
                    // WebView's own goBack.
                    if (binding.webView.canGoBack()) {
                        executeCommand("window.__mobileAppProxy.back();")
                        return
                    }

                    // Disabling this callback lets the dispatcher pass Back to the next handler or
                    // to the activity default.
                    this.isEnabled = false
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    // The app may only move to the background, so Back must reach the page again
                    // when it returns.
                    this.isEnabled = true
                }
            })
    }

    /**
     * Show the timeout view and handle its "Retry" action.
     */
    private fun handleRetry() {
        binding.timeoutView.root.visibility = View.VISIBLE
        // Each timeout installs a fresh listener, which replaces the previous one.
        binding.timeoutView.retryButton.setOnClickListener {
            // Retry only when the network is available
            if (requireContext().isNetworkAvailable().not())
                return@setOnClickListener

            // The timeout view is hidden before the view is torn down.
            binding.timeoutView.root.visibility = View.GONE

            // Recreating this fragment
            parentFragmentManager.beginTransaction().detach(this).commitNow()
            // commitNow runs detach and attach synchronously. onDestroyView clears the binding,
            // and onCreateView and onViewCreated build a new view before the click handler
            // returns.
            parentFragmentManager.beginTransaction().attach(this).commitNow()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view from being held. Any later use of
        // binding throws.
        _binding = null
    }
}
