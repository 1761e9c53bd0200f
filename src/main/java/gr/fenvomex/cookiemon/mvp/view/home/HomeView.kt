/*
 * Empty view contract for the home screen, adding nothing to the base view.
 */
package gr.fenvomex.cookiemon.mvp.view.home

import gr.fenvomex.cookiemon.mvp.view.base.CookiemonMvpView

interface HomeView: CookiemonMvpView {

}
