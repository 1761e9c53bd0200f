/*
 * Contract for fetching and refreshing the application token; neither call returns anything to the
 * caller.
 */
package gr.fenvomex.gregorys.data.common

interface CommonDataRepository {
    suspend fun getApplicationToken()
    suspend fun refreshApplicationToken()
}
