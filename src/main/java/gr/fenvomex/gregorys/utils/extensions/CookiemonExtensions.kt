/*
 * Starts the Cookiemon consent flow from a Context. It builds a Cookiemon instance for the given
 * language, then either calls the caller's early-return action when the flow was already shown, or
 * applies a language-based UI model and passes open and finish events on to the caller's
 * callbacks.
 */
package gr.fenvomex.gregorys.utils.extensions

import android.content.Context
import android.util.Log
import gr.fenvomex.cookiemon.Cookiemon
import gr.fenvomex.cookiemon.common.CookiemonUiModel
import gr.fenvomex.gregorys.R
import java.util.HashMap

fun Context.initCookiemon(
    language: String,
    cookiemonShown: Boolean? = null,
    onEarlyReturnAction: () -> Unit,
    onOpen: (Boolean, String) -> Unit,
    onClose: (HashMap<String, Boolean>, String) -> Unit,
) {
    val cookiemon = provideCookiemon(this, language)
    Log.d("CookiemonDebugging", "I got here -1!")
    // Only an explicit true skips the flow. Null (the default) and false both start it.
    if (cookiemonShown == true) {
        onEarlyReturnAction()
        return
    }

    Log.d("CookiemonDebugging", "I got here!")

    // The listeners are chained onto the builder before start(). The privacy-policy listener does
    // nothing, and open and finish events pass their arguments unchanged to onOpen and onClose.
    cookiemon.setUiModel(createCookiemonUIModel(language))
        .setPrivacyPolicyListener { }
        .setOnOpenListener { show, message ->
            onOpen(show, message)
        }
        .setOnFinishListener { vendorsMap, categoryClientIdJson ->
            onClose(vendorsMap, categoryClientIdJson)
        }.start()
}

private fun provideCookiemon(context: Context, language: String): Cookiemon {
    return Cookiemon.init(
        context,
        "YOUR_COOKIEMON_API_KEY",
        "gregorys",
        language
    )
}

// Function to create the CookiemonUiModel based on language
private fun createCookiemonUIModel(language: String): CookiemonUiModel {
    // Only the logo depends on language. Exactly "en" picks the English logo; any other value,
    // including "EN", gets the default one.
    return CookiemonUiModel(
        logo = if (language == "en") R.drawable.ic_gregorys_english else R.drawable.ic_gregorys,
        backgroundColor = R.color.dark_green,
        acceptButtonColor = R.color.dark_green,
        rejectAllButtonColor = R.color.background_cookiemon,
        rejectAllTextColor = R.color.dark_green,
        moreButtonColor = R.color.dark_green,
        moreTextColor = R.color.background_cookiemon,
        mainTextColor = R.color.background_cookiemon,
        moreButtonStrokeColor = gr.fenvomex.cookiemon.R.color.gray,
    )
}
