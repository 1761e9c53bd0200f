package gr.fenvomex.cookiemon.models.parsers.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Vendor object that is included in each ScopeItem of the
 * CookiemonResponse
 */
class VendorItem : Serializable {

    @SerializedName("ID")
    @Expose
    var id: Int? = null

    @SerializedName("VendorScopeID")
    @Expose
    var vendorScopeId: Int? = null

    /**
     * The key under which the vendor's choice is stored and reported, e.g. "googleAnalytics".
     */
    @SerializedName("ClientID")
    @Expose
    var clientId: String? = null

    @SerializedName("Language")
    @Expose
    var language: String? = null

    @SerializedName("Name")
    @Expose
    var name: String? = null

    @SerializedName("Description")
    @Expose
    var description: String? = null

    @SerializedName("PrivacyUrl")
    @Expose
    var privacyUrl: String? = null

    @SerializedName("IsChecked")
    @Expose
    var isChecked: Boolean = false

}
