/*
 * Two display variants, LIGHT and DARK, chosen for the logo mode setting.
 */
package gr.fenvomex.cookiemon.common

enum class CookiemonAtcomLogoMode {
    LIGHT, DARK
}
