/*
 * LIGHT or DARK variant of the atcom logo; CookiemonUiModel defaults to LIGHT.
 */
package gr.fenvomex.gregorys.presentation.splash.model

enum class CookiemonAtcomLogoMode {
    LIGHT,
    DARK
}
