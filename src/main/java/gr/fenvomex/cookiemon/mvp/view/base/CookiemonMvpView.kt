/*
 * Empty marker interface that the screen view interfaces and the base activity extend.
 */
package gr.fenvomex.cookiemon.mvp.view.base

interface CookiemonMvpView {
}
