/*
 * Declares building a web view URL and storing a URL for later.
 */
package gr.fenvomex.gregorys.data.homeurl

interface HomeUrlRepository {
    fun buildWebviewUrl(isKillState: Boolean): String
    fun storeUrl(url:String)
}
