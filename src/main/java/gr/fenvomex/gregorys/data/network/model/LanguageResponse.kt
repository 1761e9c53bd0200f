/*
 * Gson maps one language entry: its numeric ID, full friendly URL, and whether it is the default.
 */
package gr.fenvomex.gregorys.data.network.model

import com.google.gson.annotations.SerializedName

data class LanguageResponse(
    @SerializedName("LanguageID")
    val languageId: Int,
    @SerializedName("FullFriendlyUrl")
    val fullFriendlyUrl: String,
    @SerializedName("IsDefault")
    val isDefault: Boolean
)
