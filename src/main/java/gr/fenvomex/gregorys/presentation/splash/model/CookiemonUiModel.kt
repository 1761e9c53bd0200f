/*
 * Mutable styling for a screen with accept, reject-all and more buttons; every field has a
 * default, so callers override only what differs.
 */
package gr.fenvomex.gregorys.presentation.splash.model

import android.graphics.Typeface
import gr.fenvomex.cookiemon.R

data class CookiemonUiModel(
    var logo: Int? = null,
    var atcomLogoMode: CookiemonAtcomLogoMode = CookiemonAtcomLogoMode.LIGHT,
    var backgroundColor: Int = R.color.white,
    var mainTextColor: Int = R.color.black,
    var acceptButtonColor: Int = R.color.black,
    var acceptTextColor: Int = R.color.white,
    var rejectAllButtonColor: Int = R.color.black,
    var rejectAllTextColor: Int = R.color.white,
    var moreButtonColor: Int = R.color.white,
    var moreTextColor: Int = R.color.black,
    var moreButtonStrokeColor: Int = R.color.black,
    var font: Typeface? = null,
    var isClosable: Boolean = false
)
