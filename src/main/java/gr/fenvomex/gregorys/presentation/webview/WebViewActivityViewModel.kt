/*
 * Hands URL storage to the injected HomeUrlRepository, so the activity can store the deep link it
 * was opened with.
 */
package gr.fenvomex.gregorys.presentation.webview

import androidx.lifecycle.ViewModel
import gr.fenvomex.gregorys.data.homeurl.HomeUrlRepository
import javax.inject.Inject

class WebViewActivityViewModel @Inject constructor(
    private val urlRepo: HomeUrlRepository
) : ViewModel() {

    fun storeUrl(url: String) = urlRepo.storeUrl(url)

}
