package gr.fenvomex.cookiemon.common

// API calls
object DefinitionsApi {

    // Remote data domain; the system property "cookiemon.domain" points it elsewhere
    val DOMAIN: String
        get() = System.getProperty("cookiemon.domain") ?: "https://consent-data.example/cc-mobile-data/"
}
