/*
 * Builds the web view's start address in one of two ways. A URL saved through storeUrl is returned
 * once, with its app scheme swapped for the site domain. Otherwise the address is the site domain
 * plus a language path, the app path and a query, built from the saved language id and the cached
 * language list.
 */
package gr.fenvomex.gregorys.data.homeurl

import android.util.Log
import gr.fenvomex.gregorys.data.languages.LanguagesRepository
import gr.fenvomex.gregorys.data.preferences.PreferencesRepository

class HomeUrlRepositoryImpl(
    private val preferencesRepo: PreferencesRepository,
    private val languageRepo: LanguagesRepository
) : HomeUrlRepository {
    private val domain = "https://www.sample-shop.example"
    private val appPath = "/app/?format=APP"
    private val killStatePath = "&welcome=1&mobileapp_init=1"
    private var storedUrl: String? = null

    override fun buildWebviewUrl(isKillState: Boolean): String {
        Log.d("DeepLinkDebugging", "HomeUrlRepository")

        // A stored deep link is used only once
        val url = storedUrl
        if (url != null) {
            storedUrl = null
            val deepUrl = url.replaceFirst("app://sample-shop", domain)
            Log.d("HomeUrl", "Using storedUrl → $deepUrl")
            return deepUrl
        }

        val prefix = provideLanguageForTheUrl()
        val result = "$domain$prefix$appPath$killStatePath"
        Log.d("HomeUrl", "Generated url → $result")
        return result
    }

    override fun storeUrl(url: String) {
        storedUrl = url
    }

    private fun provideLanguageForTheUrl(): String {
        val language = languageRepo.cachedLanguages.firstOrNull {
            it.languageId == preferencesRepo.loadLanguage()
        }
        // A missing match gives no prefix, as happens before the language list is cached, and so
        // does the default language; any other language adds /fullFriendlyUrl.
        return when {
            language == null -> ""
            language.isDefault -> ""
            else -> "/${language.fullFriendlyUrl}"
        }
    }
}
