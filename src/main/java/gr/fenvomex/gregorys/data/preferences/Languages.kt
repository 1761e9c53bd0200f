package gr.fenvomex.gregorys.data.preferences

/**
 * The ids are the shop's LanguageID values; NO_LANGUAGE_SET is what loadLanguage reports when
 * nothing has been saved.
 */
enum class Languages(val id: Int) {
    GREEK(1),
    ENGLISH(2),
    NO_LANGUAGE_SET(-1)
}
