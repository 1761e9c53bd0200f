/*
 * Shows the splash screen, runs the Cookiemon consent step and then acts on commands from
 * SplashActivityViewModel. onCreate inflates the binding first, because the insets listener and
 * setupView read it. It then starts collecting viewModel.uiEvent and finally calls initCookiemon.
 * Both Cookiemon completion callbacks call fetchPreLaunchData, and the view model answers by
 * emitting Finalize or StoreUpdate. Finalize replaces this activity with WebViewActivity, while
 * StoreUpdate shows an update dialog whose cancel button hands control back through
 * resumeAfterAction.
 */
package gr.fenvomex.gregorys.presentation.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import gr.fenvomex.gregorys.GregoryApp
import gr.fenvomex.gregorys.R
import gr.fenvomex.gregorys.databinding.ActivitySplashBinding
import gr.fenvomex.gregorys.presentation.splash.handling.UICommand
import gr.fenvomex.gregorys.presentation.webview.WebViewActivity
import gr.fenvomex.gregorys.utils.extensions.initCookiemon
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {
    lateinit var binding: ActivitySplashBinding

    private val viewModel: SplashActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With edge-to-edge enabled the layout draws behind the system bars, so the root is padded
        // by their insets. The insets are returned unchanged so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.splash) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setupView()
        bindViewModel()
        handleCookiemon()
    }

    private fun setupView() {
        // The logo changes only when an English preset exists; otherwise the image set in the
        // layout stays.
        if (viewModel.isEnglishPreSet()) binding.ivGregorys.setImageResource(R.drawable.ic_gregorys_english)
    }

    private fun bindViewModel(){
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts each time
            // it returns to that state, so commands are not handled while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED){
                viewModel.uiEvent.collect { uiCommand ->
                    when (uiCommand) {
                        UICommand.Finalize ->{
                            GregoryApp.isAppAlive = true
                            Intent(this@SplashActivity, WebViewActivity::class.java).also {
                                startActivity(it)
                                // finish removes the splash from the back stack, so going back
                                // from the web view does not return here.
                                finish()
                            }

                        }
                        UICommand.InitCookiemon -> {
                            // Cookiemon is initialized in onCreate
                        }
                        is UICommand.StoreUpdate -> {
                            handleForceUpdate(uiCommand.message, uiCommand.isForceUpdate)
                        }
                    }
                }
            }
        }
    }

    private fun handleForceUpdate(message: String, isForceUpdate: Boolean) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.store_update, null)

        val tvMessage = dialogView.findViewById<TextView>(R.id.tv_update_message)
        val btnCancel = dialogView.findViewById<Button>(R.id.btn_cancel)
        val btnUpdate = dialogView.findViewById<Button>(R.id.btn_update)

        tvMessage.text = message

        // A forced update hides cancel and also makes the dialog non-cancelable below. The only
        // control left is the update button, and it does not dismiss the dialog.
        if (isForceUpdate) btnCancel.visibility = View.GONE
        else btnCancel.visibility = View.VISIBLE

        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(!isForceUpdate)
            .create()

        btnUpdate.setOnClickListener {
            openExternalUrl("https://play.google.com/store/apps/details?id=gr.fenvomex.gregorys")
        }

        // Cancel both closes the dialog and lets the view model continue through
        // resumeAfterAction.
        btnCancel.setOnClickListener {
            dialog.dismiss()
            viewModel.resumeAfterAction()
        }

        dialog.show()
    }

    private fun handleCookiemon() {
        // Whether Cookiemon returns early because it was already shown or after the user closes
        // the form, fetchPreLaunchData is called, so the splash moves on in both cases.
        applicationContext.initCookiemon(
            viewModel.provideLanguageString(),
            viewModel.isCookiemonShown(),
            {
                //Has been shown already
                viewModel.shouldNotShowCookiemon(applicationContext)
                viewModel.fetchPreLaunchData()
                Log.d("CookiemonDebugging", "Returned Early")
            },
            { inited, errorMessage ->
                //Initialization Status Listener
            }
        ) { vendorMap, categoryClientIdJson ->
            // User has closed Cookiemon opt-in form
            viewModel.shouldUpdateAnalytics(vendorMap)
            viewModel.fetchPreLaunchData()
            Log.d(
                "CookiemonDebugging",
                "Closed! vendorMap: ${vendorMap}, categoryClientIdJson: $categoryClientIdJson"
            )
        }
    }

    private fun openExternalUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            // Failures, such as no app being able to handle the view intent, are only logged, and
            // the dialog stays open.
            Log.e("SplashActivity", "Failed to open external URL: $url", e)
        }
    }
}
