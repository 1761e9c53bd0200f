package gr.fenvomex.cookiemon.models.parsers.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Response object containing the main data of the response that we
 * got from the webservice
 */
class CookiemonResponse {

    // Resources
    @SerializedName("resources")
    @Expose
    var resources: List<ResourceItem>? = null

    // Scopes
    @SerializedName("scopes")
    @Expose
    var scopes: List<ScopeItem>? = null

}
