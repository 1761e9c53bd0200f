/*
 * Fetches cookie-consent data from a remote API on a background coroutine and reports the outcome
 * to a host-supplied callback on the main thread. On a usable response it fills a list of scopes
 * and a map of resource strings, then launches HomeActivity in a new task. shouldShow stores the
 * application context that the lazily built preferences provider and the activity launch both
 * read. start() resets the two collections and then triggers the call, and isScopeEnabled reads
 * the list afterwards. The list filler and isScopeEnabled both lock on this object, so a lookup
 * waits while the list is being filled.
 */
package gr.fenvomex.cookiemon.common

import android.content.Context
import android.content.Intent
import android.util.Log
import gr.fenvomex.cookiemon.Cookiemon
import gr.fenvomex.cookiemon.models.parsers.response.CookiemonResponse
import gr.fenvomex.cookiemon.models.parsers.response.ResourceItem
import gr.fenvomex.cookiemon.models.parsers.response.ScopeItem
import gr.fenvomex.cookiemon.providers.network.api.CookiemonApi
import gr.fenvomex.cookiemon.providers.network.api.CookiemonClient
import gr.fenvomex.cookiemon.providers.sharedPreferences.SharedPreferencesProvider
import gr.fenvomex.cookiemon.ui.activity.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * A Kotlin object has one instance per process, so the list and map below are global state that
 * every caller shares and that start() resets.
 */
internal object CookiemonManager {

    /**
     * categoriesList starts empty, so isScopeEnabled gives false until start() has filled it.
     * Reading resourcesMap before start() throws UninitializedPropertyAccessException.
     */
    var categoriesList: ArrayList<ScopeItem> = ArrayList()
    /**
     * Maps each resource name to its text; filled only from resources whose name and value are
     * both non-null.
     */
    lateinit var resourcesMap: MutableMap<String, String>

    /**
     * Built once, on first access, from whatever Cookiemon.applicationContext holds at that
     * moment; a later change to that context does not rebuild it.
     */
    val sharedPreferencesProvider: SharedPreferencesProvider by lazy {
        SharedPreferencesProvider(Cookiemon.applicationContext)
    }

    ///////////////////////////////////////////////////////////////////////////
    // START
    ///////////////////////////////////////////////////////////////////////////

    fun start() {

        initTimber()

        Log.d("Cookiemon", "start")

        // Fresh empty collections on every start, so a second start drops earlier data, and the
        // size checks in the fill methods then compare against zero (for example, 4 scopes > 0
        // adds all 4).
        categoriesList = ArrayList()
        resourcesMap = mutableMapOf()

        Log.d("Cookiemon", "categoriesList ---> $categoriesList")
        Log.d("Cookiemon", "resourcesMap ---> $resourcesMap")

        // Returns at once, because the network work runs on a coroutine; the list and map are
        // still empty when start() returns.
        callCookiemonApi()
    }

    ///////////////////////////////////////////////////////////////////////////
    // SHOW COOKIEMON IF NEEDED
    ///////////////////////////////////////////////////////////////////////////

    fun shouldShow(context: Context): Boolean {
        // Stored before the provider's first use, which builds it from this context.
        Cookiemon.applicationContext = context.applicationContext
        // True until the preferences flag records a successful finish; the log and the return
        // value each read the flag separately.
        Log.d ( "CookiemonDebugging", "shouldShow: ${!sharedPreferencesProvider.getCookiemonHasFinishedSuccessfullyFromSharedPreferences()}")
        return !sharedPreferencesProvider.getCookiemonHasFinishedSuccessfullyFromSharedPreferences()
    }

    ///////////////////////////////////////////////////////////////////////////
    // GO ON WITH COOKIEMON
    ///////////////////////////////////////////////////////////////////////////

    private fun callCookiemonApi() {

        // Builds a new API proxy from the shared Retrofit instance on every call.
        val api = CookiemonClient.retrofit.create(CookiemonApi::class.java)

        // Runs on the IO dispatcher in GlobalScope, so no screen or lifecycle owns or cancels this
        // work.
        GlobalScope.launch(Dispatchers.IO) {

            try {

                // Call the cookiemon API to get data to fill the UI
                val cookiemonApiResponse = api.getCookiemonResponse(endUrl = HostAppData.url)

                Log.d("Cookiemon", "cookiemonApiResponse ---> $cookiemonApiResponse")

                // Retrofit counts only HTTP 2xx as successful; any other status reports failure to
                // the host.
                if (cookiemonApiResponse.isSuccessful) {
                    // With a 2xx status and a null body, neither branch below runs and the host
                    // callback is not invoked.
                    cookiemonApiResponse.body()?.let { response ->

                        Log.d("Cookiemon", "response ---> $response")

                        // Both scopes and resources must be non-empty; if either is null or empty,
                        // the host gets a failure and nothing is filled.
                        if (!response.scopes.isNullOrEmpty() && !response.resources.isNullOrEmpty()) {

                            // The host hears of success before the list and map are filled, so
                            // isScopeEnabled called from inside onOpen still returns false.
                            withContext(Dispatchers.Main) {
                                invokeHostAppOnOpen(true, "Cookiemon API call successful")
                            }

                            // Filling and the activity launch continue on the IO thread after the
                            // main-thread callback returns.
                            onCookiemonApiCallSuccess(response)

                        } else {
                            withContext(Dispatchers.Main) {
                                invokeHostAppOnOpen(false, "Cookiemon API call returns empty response")
                            }
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        invokeHostAppOnOpen(false, "Cookiemon API call response not successful")
                    }
                }
            } catch (e: Exception) {
                // Catches network and parsing errors, and also anything thrown while filling or
                // launching, in which case onOpen runs a second time with false after the earlier
                // true.
                Log.d("Cookiemon", "The exception is e ---> $e")
                withContext(Dispatchers.Main) {
                    invokeHostAppOnOpen(false, "Cookiemon API call Error: $e")
                }
            }
        }
    }

    /**
     * The order matters: both collections are filled before HomeActivity starts, so the screen
     * finds its scopes and texts.
     */
    private fun onCookiemonApiCallSuccess(cookiemonApiResponse: CookiemonResponse) {
        // Populate list with scopes from previous api call
        fillCookiemonCategoriesList(cookiemonApiResponse = cookiemonApiResponse)

        // Populate map with resources from previous api call
        fillCookiemonResourcesMap(cookiemonApiResponse = cookiemonApiResponse)

        startHomeActivity()
    }

    ///////////////////////////////////////////////////////////////////////////
    // THE INTENT TO START HOME ACTIVITY
    ///////////////////////////////////////////////////////////////////////////

    private fun startHomeActivity() {

        Log.d ( "CookiemonDebugging", "I GON IN Cookiemonmanager's startHomeActivity")
        val homeActivity = Intent(Cookiemon.applicationContext, HomeActivity::class.java)
        // Required because the activity is started from the application context rather than from
        // an Activity.
        homeActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Cookiemon.applicationContext?.startActivity(homeActivity)
    }

    ///////////////////////////////////////////////////////////////////////////
    // SCOPES AUXILIARY
    ///////////////////////////////////////////////////////////////////////////

    @Synchronized
    private fun fillCookiemonCategoriesList(cookiemonApiResponse: CookiemonResponse) {

        // Appends to the existing list rather than replacing it, and only when the response holds
        // more scopes than the list does; after start() the list is empty, so any non-empty
        // response is added in full.
        cookiemonApiResponse.scopes?.let { scopesList ->
            if (scopesList.size > categoriesList.size) {

                scopesList.forEach { scope ->
                    setVendorsDefaultValues(scope)
                    categoriesList.add(scope)

                    Log.d ( "CookiemonFinishedDeb", "scope: ${scope.name}")
                }
            }
        }
    }

    private fun setVendorsDefaultValues(scope: ScopeItem) {

        // Only analytics or marketing scopes take their vendors' checked state from preferences;
        // vendors in other scopes keep the value parsed from the response.
        if (scope.isAnalytics || scope.isMarketing) {
            scope.vendors?.forEach { vendor ->
                vendor.isChecked = sharedPreferencesProvider.getVendorIsCheckedFromSharedPreferences(vendor)
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // RESOURCES AUXILIARY
    ///////////////////////////////////////////////////////////////////////////

    private fun fillCookiemonResourcesMap(cookiemonApiResponse: CookiemonResponse) {

        // Uses the same size rule as the scopes; a name that appears twice keeps the value of its
        // later entry.
        cookiemonApiResponse.resources?.let { resourcesList ->
            if (resourcesList.size > resourcesMap.size) {

                resourcesList.forEach { resource: ResourceItem ->

                    val resourceName = resource.name
                    val resourceValue = resource.value

                    if (resourceName != null && resourceValue != null) {
                        resourcesMap[resourceName] = resourceValue
                    }
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // UTILITY FUNCTIONALITY TO INVOKE HOST APP WHEN API CALL FINISHES
    ///////////////////////////////////////////////////////////////////////////

    private fun invokeHostAppOnOpen(isSuccessful: Boolean, message: String) {
        // Does nothing when the host has not set onOpen.
        HostAppData.onOpen?.invoke(isSuccessful, message)
    }

    ///////////////////////////////////////////////////////////////////////////
    // INIT TIMBER
    ///////////////////////////////////////////////////////////////////////////

    private fun initTimber() {
    }

    ///////////////////////////////////////////////////////////////////////////
    // !! CALL ONLY FOR DEBUGGING AND LOG THE COOKIEMON API CALL VALUES
    ///////////////////////////////////////////////////////////////////////////

    private fun printCookiemonResponse(cookiemonApiResponse: CookiemonResponse) {

        // Logs each scope with its vendors, then each resource, through Timber.
        cookiemonApiResponse.scopes?.forEach { scope ->

            Timber.d("id = ${scope.id}")
            Timber.d("clientId = ${scope.clientId}")
            Timber.d("language = ${scope.language}")
            Timber.d("name = ${scope.name}")
            Timber.d("description = ${scope.description}")
            Timber.d("shortDescription = ${scope.shortDescription}")
            Timber.d("categoryClientId = ${scope.categoryClientId}")

            scope.vendors?.forEach { vendor ->

                Timber.d("vendor id = ${vendor.id}")
                Timber.d("vendor vendorScopeId = ${vendor.vendorScopeId}")
                Timber.d("vendor clientId = ${vendor.clientId}")
                Timber.d("vendor language = ${vendor.language}")
                Timber.d("vendor name = ${vendor.name}")
                Timber.d("vendor description = ${vendor.description}")
                Timber.d("vendor privacyUrl = ${vendor.privacyUrl}")
            }
            Timber.d(" ")
        }

        cookiemonApiResponse.resources?.forEach { resource ->
            Timber.d("resource id = ${resource.id}")
            Timber.d("resource name = ${resource.name}")
            Timber.d("resource isHtml = ${resource.isHtml}")
            Timber.d("resource language = ${resource.language}")
            Timber.d("resource value = ${resource.value}")
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // !! CALL ONLY FOR DEBUGGING AND LOG THE COOKIEMON RESOURCES MAP VALUES
    ///////////////////////////////////////////////////////////////////////////

    private fun printResourcesMapByKey() {
        // Reads fixed keys, and a key the response did not supply logs as null.
        Timber.d("Mobile_first_screen_title = ${resourcesMap["Mobile_first_screen_title"]}")
        Timber.d("Mobile_first_screen_body = ${resourcesMap["Mobile_first_screen_body"]}")
        Timber.d("Mobile_second_screen_title = ${resourcesMap["Mobile_second_screen_title"]}")
        Timber.d("Mobile_always_on_title = ${resourcesMap["Mobile_always_on_title"]}")
        Timber.d("Mobile_necessary_vendor_title = ${resourcesMap["Mobile_necessary_vendor_title"]}")
        Timber.d("Mobile_analytics_vendor_title = ${resourcesMap["Mobile_analytics_vendor_title"]}")
        Timber.d("Mobile_marketing_vendor_title = ${resourcesMap["Mobile_marketing_vendor_title"]}")
        Timber.d("Mobile_functional_vendor_title = ${resourcesMap["Mobile_functional_vendor_title"]}")
        Timber.d("Mobile_button_accept_all = ${resourcesMap["Mobile_button_accept_all"]}")
        Timber.d("Mobile_button_manage_options = ${resourcesMap["Mobile_button_manage_options"]}")
        Timber.d("Mobile_button_privacy_policy = ${resourcesMap["Mobile_button_privacy_policy"]}")
        Timber.d("Mobile_button_privacy_policy_url = ${resourcesMap["Mobile_button_privacy_policy_url"]}")
        Timber.d("Mobile_second_screen_save_button = ${resourcesMap["Mobile_second_screen_save_button"]}")
        Timber.d("Mobile_marketing_googleAds_button = ${resourcesMap["Mobile_marketing_googleAds_button"]}")
        Timber.d("Mobile_functional_settings_button = ${resourcesMap["Mobile_functional_settings_button"]}")
    }

    ///////////////////////////////////////////////////////////////////////////
    // UTILITY FUNCTIONALITY TO GET THE IS CHECKED VALUE OF ITEM FROM CATEGORIES LIST
    ///////////////////////////////////////////////////////////////////////////

    @Synchronized
    fun isScopeEnabled(scopeName: String): Boolean {

        Log.d ( "CookiemonFinishedDeb1", "categoriesList ---> $categoriesList")
        // Matches on clientId, not on name, and the first match wins; an empty list or no match
        // falls through to false.
        categoriesList.firstOrNull { it.clientId == scopeName }?.let { scopeItem ->
            return scopeItem.scopeIsChecked()
        }

        return false
    }
}
