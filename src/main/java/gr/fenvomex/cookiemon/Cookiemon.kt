/*
 * Configures a library-wide singleton: init and each setter copy host-app values, callbacks and UI
 * colors into the shared HostAppData object, then return the same instance so calls can be
 * chained. Display decisions, starting and scope checks go to CookiemonManager. Vendor states are
 * read straight from private shared preferences.
 */
package gr.fenvomex.cookiemon

import android.app.Activity
import android.content.Context

import gr.fenvomex.cookiemon.common.CookiemonManager
import gr.fenvomex.cookiemon.common.CookiemonUiModel
import gr.fenvomex.cookiemon.common.HostAppData

import java.util.HashMap

object Cookiemon {

    /**
     * Null until init runs; internal so the rest of the module can reach the stored context.
     */
    internal var applicationContext: Context? = null

    @JvmStatic
    fun init(
        applicationContext: Context,
        apiKey: String,
        appName: String,
        language: String
    ): Cookiemon {
        this.applicationContext = applicationContext
        // Joins the three arguments with slashes, e.g. apiKey "k1", appName "news" and language
        // "en" give "k1/news/en".
        HostAppData.url = "$apiKey/$appName/$language"
        return this
    }

    /**
     * Copies the model's style fields one by one into HostAppData, so a later call replaces them
     * all.
     */
    fun setUiModel(uiModel: CookiemonUiModel): Cookiemon {
        HostAppData.logo = uiModel.logo
        HostAppData.atcomLogoMode = uiModel.atcomLogoMode
        HostAppData.backgroundColor = uiModel.backgroundColor
        HostAppData.mainTextColor = uiModel.mainTextColor
        HostAppData.acceptButtonColor = uiModel.acceptButtonColor
        HostAppData.acceptTextColor = uiModel.acceptTextColor
        HostAppData.rejectAllButtonColor = uiModel.rejectAllButtonColor
        HostAppData.rejectAllTextColor = uiModel.rejectAllTextColor
        HostAppData.moreButtonColor = uiModel.moreButtonColor
        HostAppData.moreTextColor = uiModel.moreTextColor
        HostAppData.moreButtonStrokeColor = uiModel.moreButtonStrokeColor
        HostAppData.font = uiModel.font
        HostAppData.isClosable = uiModel.isClosable
        return this
    }

    fun setGoogleAdsPrivacyManagerListener(openGoogleAdsPrivacyManager: (Activity, Boolean) -> Unit): Cookiemon {
        HostAppData.openGoogleAdsPrivacyManager = openGoogleAdsPrivacyManager
        return this
    }

    fun setPrivacyPolicyListener(openPrivacyPolicyScreen: (String) -> Unit): Cookiemon {
        HostAppData.openPrivacyPolicyScreen = openPrivacyPolicyScreen
        return this
    }

    fun setOnOpenListener(onCookiemonOpen: (Boolean, String) -> Unit): Cookiemon {
        HostAppData.onOpen = onCookiemonOpen
        return this
    }

    fun setOnFinishListener(onCookiemonFinish: (HashMap<String, Boolean>, String) -> Unit): Cookiemon {
        HostAppData.onFinish = onCookiemonFinish
        return this
    }

    fun shouldShow(context: Context): Boolean {
        return CookiemonManager.shouldShow(context)
    }

    fun start() {
        CookiemonManager.start()
    }

    fun isScopeEnabled(scope: CookiemonScopes): Boolean {
        // Passes the enum's lowercase name, e.g. ANALYTICS becomes "analytics".
        return CookiemonManager.isScopeEnabled(scope.scopeName)
    }

    fun getVendorStates(context: Context, vararg keys: String): HashMap<String, Boolean> {
        val sharedPreferences =
            context.getSharedPreferences("cookiemonSharedPreferences", Context.MODE_PRIVATE)

        // Maps each key to its stored flag, reading absent keys as false. Repeated keys give one
        // entry and no keys give an empty map. The result is copied into a HashMap to match the
        // return type.
        return keys.associateWith {
            sharedPreferences.getBoolean(it, false)
        }.toMap(HashMap())
    }
}
