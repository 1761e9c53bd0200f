package gr.fenvomex.cookiemon.common

import android.app.Activity
import android.graphics.Typeface

import gr.fenvomex.cookiemon.R

import java.util.HashMap

// Object class used to store data coming from the host app
object HostAppData {
    // Callback fired on open
    var onOpen: ((categories: Boolean, json: String) -> Unit)? = null

    // Callback fired on finish with the consent categories
    var onFinish: ((categories: HashMap<String, Boolean>, json: String) -> Unit)? = null

    /**
     * Values set on this object are shared by every caller and kept for the life of the process.
     */
    var url: String = ""

    // Open the Privacy Policy screen URL
    var openPrivacyPolicyScreen: ((url: String) -> Unit)? = null

    // Open the Google Ads privacy options screen
    var openGoogleAdsPrivacyManager: ((activity: Activity, confirmation: Boolean) -> Unit)? = null

    var logo: Int? = null

    var atcomLogoMode: CookiemonAtcomLogoMode = CookiemonAtcomLogoMode.LIGHT

    /**
     * These are color resource ids resolved through ContextCompat, as setSwitchStyle does with
     * acceptButtonColor. A raw ARGB value would not resolve.
     */
    var backgroundColor: Int = R.color.white
    var mainTextColor: Int = R.color.black

    var acceptButtonColor: Int = R.color.black
    var acceptTextColor: Int = R.color.white

    var rejectAllButtonColor: Int = R.color.black
    var rejectAllTextColor: Int = R.color.white

    var moreButtonColor: Int = R.color.white
    var moreTextColor: Int = R.color.black
    var moreButtonStrokeColor: Int = R.color.black

    var font: Typeface? = null

    var isClosable: Boolean = false

}
