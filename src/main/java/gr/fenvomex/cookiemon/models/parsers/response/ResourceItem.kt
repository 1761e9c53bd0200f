package gr.fenvomex.cookiemon.models.parsers.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Text resource object that is included at the main data of the
 * CookiemonResponse, e.g. a button label under its Definitions key
 */
class ResourceItem : Serializable {

    @SerializedName("ID")
    @Expose
    var id: Int? = null

    @SerializedName("Name")
    @Expose
    var name: String? = null

    @SerializedName("IsHtml")
    @Expose
    var isHtml: Boolean? = null

    @SerializedName("Language")
    @Expose
    var language: String? = null

    @SerializedName("Value")
    @Expose
    var value: String? = null

}
