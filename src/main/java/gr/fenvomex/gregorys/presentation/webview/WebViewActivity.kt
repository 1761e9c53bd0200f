package gr.fenvomex.gregorys.presentation.webview

import android.os.Bundle
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import dagger.hilt.android.AndroidEntryPoint
import gr.fenvomex.gregorys.R
import gr.fenvomex.gregorys.data.appinfo.AppInfo
import gr.fenvomex.gregorys.databinding.ActivityMainBinding

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity() {

    private lateinit var binding: ActivityMainBinding
    private val viewModel: WebViewActivityViewModel by viewModels()

    private val permissionQueue = ArrayDeque<String>() // Περιμένουμε σειρά
    private val permissionCallbacks = mutableMapOf<String, (Boolean) -> Unit>() // Κάθε permission έχει δικό του callback
    private var currentRequest: String? = null // Το Permission που ζητάμε αυτή τη στιγμή

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        intent.data?.let { deepLinkUri ->
            Log.d("StoredUrlDebugging", "intent.data ---> ${intent}.data")
            Log.d("StoredUrlDebugging", "deepLinkUri ---> $deepLinkUri")
            viewModel.storeUrl(deepLinkUri.toString())
        }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.webview_container, WebViewFragment())
                .commit()
        }

        AppInfo.activityWasJustCreated = true
    }

    override fun onResume() {
        super.onResume()
        if (!(AppInfo.wasSomePermissionRequested || AppInfo.activityWasJustCreated)) AppInfo.wasAppInBackground = true
        AppInfo.wasSomePermissionRequested = false
        AppInfo.activityWasJustCreated = false
    }

    private val singlePermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        currentRequest?.let { perm -> // Παίρνουμε τον callback ΜΟΝΟ για αυτό το permission
            permissionCallbacks.remove(perm)?.invoke(granted)

            // Αφαιρούμε το permission από την ουρά
            permissionQueue.removeFirst()
            currentRequest = null
        }

        // Ζητάμε το επόμενο permission από την ουρά
        launchNextPermission()
    }

    // Συνάρτηση για να προσθέσουμε ένα permission request στην ουρά
    fun requestPermission(permission: String, onResult: (Boolean) -> Unit) {
        if (!permissionCallbacks.containsKey(permission)) { // Αποφεύγουμε τα διπλότυπα requests
            permissionCallbacks[permission] = onResult
            permissionQueue.add(permission)
        }

        if (currentRequest == null) { // Αν δεν είμαστε ήδη σε διαδικασία request, ξεκινάμε
            launchNextPermission()
        }
    }

    // Συνάρτηση για να εκκινήσει το επόμενο permission request από την ουρά
    private fun launchNextPermission() {
        val nextPermission = permissionQueue.firstOrNull() ?: return // Αν η ουρά είναι κενή, σταματάμε
        currentRequest = nextPermission
        singlePermissionLauncher.launch(nextPermission)
    }
}
