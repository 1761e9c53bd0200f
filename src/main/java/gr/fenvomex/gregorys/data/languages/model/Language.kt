/*
 * Holds one language entry for app use, and maps a network LanguageResponse onto it field by
 * field.
 */
package gr.fenvomex.gregorys.data.languages.model

import gr.fenvomex.gregorys.data.network.model.LanguageResponse

data class Language(
    val languageId: Int,
    val fullFriendlyUrl: String,
    val isDefault:Boolean
)

fun LanguageResponse.toLanguage() =
    Language(
        languageId = languageId,
        fullFriendlyUrl = fullFriendlyUrl,
        isDefault = isDefault
    )
