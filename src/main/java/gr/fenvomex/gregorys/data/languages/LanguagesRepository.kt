/*
 * Exposes a language list fetch and a cache others read synchronously.
 */
package gr.fenvomex.gregorys.data.languages

import gr.fenvomex.gregorys.data.languages.model.Language

interface LanguagesRepository {
    var cachedLanguages: List<Language>
    suspend fun getLanguages(): List<Language>
}
