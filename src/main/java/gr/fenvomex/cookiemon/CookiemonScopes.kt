/*
 * Ties each consent scope to the string name that isScopeEnabled passes to CookiemonManager.
 */
package gr.fenvomex.cookiemon

enum class CookiemonScopes (val scopeName: String) {
    NECESSARY("necessary"),
    ANALYTICS("analytics"),
    MARKETING("marketing"),
    FUNCTIONAL("functional")
}
