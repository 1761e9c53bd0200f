package gr.fenvomex.cookiemon.models.parsers.response

import android.util.Log
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Item object that is included at the main data of the
 * CookiemonResponse
 */
class ScopeItem : Serializable {

    @SerializedName("ID")
    @Expose
    var id: Int? = null

    @SerializedName("Name")
    @Expose
    var name: String? = null

    @SerializedName("Description")
    @Expose
    var description: String? = null

    @SerializedName("ShortDescription")
    @Expose
    var shortDescription: String? = null

    @SerializedName("Language")
    @Expose
    var language: String? = null

    @SerializedName("CategoryClientID")
    @Expose
    var categoryClientId: String? = null

    /**
     * The category getters below compare this exactly and case-sensitively; a null or unknown
     * value makes all four false.
     */
    @SerializedName("ClientID")
    @Expose
    var clientId: String? = null

    @SerializedName("Vendors")
    @Expose
    var vendors: List<VendorItem>? = null

    /**
     * Used to indicate whether this scope is the 'Necessary' category
     *
     * @return True if the client id is "necessary", false otherwise
     */
    val isNecessary: Boolean
        get() = (clientId == "necessary")

    /**
     * Used to indicate whether this scope is the 'Analytics' category
     *
     * @return True if the client id is "analytics", false otherwise
     */
    val isAnalytics: Boolean
        get() = (clientId == "analytics")

    /**
     * Used to indicate whether this scope is the 'Marketing' category
     *
     * @return True if the client id is "marketing", false otherwise
     */
    val isMarketing: Boolean
        get() = (clientId == "marketing")

    /**
     * Used to indicate whether this scope is the 'Functional' category
     *
     * @return True if the client id is "functional", false otherwise
     */
    val isFunctional: Boolean
        get() = (clientId == "functional")

    /**
     * Checks whether this scope is indicated as checked/accepted
     * by checking at least one of its vendors
     *
     * @return True if at least one of the vendors linked to this scope
     * is indicated as checked, false otherwise
     */
    fun scopeIsChecked(): Boolean {

        // Initialise flag
        var result = vendors?.any {
            // any stops at the first checked vendor, so only vendors up to that one are logged. An
            // empty list gives false without the "No vendors" log.
            Log.d("CookiemonDebugging", "scopeIsChecked: Vendor '${it.id}' with name '${it.name}' isChecked = ${it.isChecked}")
            it.isChecked
        }
                .also {
                    // Null here means only that the vendors list itself is null; the result then
                    // falls back to false.
                    if (it == null) Log.d("CookiemonDebugging", "scopeIsChecked: No vendors available for scope '$clientId'")
                }
                ?: false

        // Log & return the result
        Log.d("CookiemonDebugging", "scopeIsChecked: For scope '$clientId' returns $result")
        return result

    }

    /**
     * Sets the flag of isChecked property of all Vendors
     * linked to this Scope
     *
     * @param isChecked Status whether it has to be set as
     * checked or not
     */
    fun setScopeIsChecked(isChecked: Boolean) {
        // Every vendor gets the same flag, so scopeIsChecked afterwards returns isChecked for any
        // non-empty list. A null vendors list leaves nothing changed.
        vendors?.map {
            it.isChecked = isChecked
        }
    }

}
