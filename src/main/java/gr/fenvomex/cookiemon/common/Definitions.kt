/*
 * Constant string keys, grouped as first and second screen labels, vendor section titles,
 * per-category settings buttons and the four consent category names.
 */
package gr.fenvomex.cookiemon.common

object Definitions {

    const val HOME_TITLE = "Mobile_first_screen_title"
    const val HOME_BODY = "Mobile_first_screen_body"
    const val ACCEPT_ALL_BUTTON = "Mobile_button_accept_all"
    const val REJECT_ALL_BUTTON = "Mobile_button_reject_all"
    const val MANAGE_OPTIONS_BUTTON = "Mobile_button_manage_options"
    const val PRIVACY_POLICY_BUTTON = "Mobile_button_privacy_policy"
    /**
     * The value is a key name, not a URL itself.
     */
    const val PRIVACY_POLICY_URL = "Mobile_button_privacy_policy_url"
    const val CATEGORIES_TITLE = "Mobile_second_screen_title"
    const val SAVE_BUTTON = "Mobile_second_screen_save_button"

    /**
     * One title key for each of the four categories named at the end of the object.
     */
    const val NECESSARY_VENDOR_TITLE = "Mobile_necessary_vendor_title"
    const val FUNCTIONAL_VENDOR_TITLE = "Mobile_functional_vendor_title"
    const val ANALYTICS_VENDOR_TITLE = "Mobile_analytics_vendor_title"
    const val MARKETING_VENDOR_TITLE = "Mobile_marketing_vendor_title"
    const val ALWAYS_ON_TITLE = "Mobile_always_on_title"

    /**
     * Extra button keys exist for the functional and marketing categories only.
     */
    const val FUNCTIONAL_SETTINGS_BUTTON = "Mobile_functional_settings_button"
    const val MARKETING_GOOGLE_ADS_BUTTON = "Mobile_marketing_googleAds_button"

    /**
     * Plain lowercase category identifiers, unlike the Mobile_ prefixed label keys above.
     */
    const val CATEGORY_NECESSARY = "necessary"
    const val CATEGORY_FUNCTIONAL = "functional"
    const val CATEGORY_ANALYTICS = "analytics"
    const val CATEGORY_MARKETING = "marketing"

}
