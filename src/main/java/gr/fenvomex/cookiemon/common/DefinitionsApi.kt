package gr.fenvomex.cookiemon.common

// API calls
object DefinitionsApi {

    // Remote data domain
    const val DOMAIN = "https://consent-data.example/cc-mobile-data/"
}
