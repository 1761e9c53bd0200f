/*
 * Empty view contract for the details screen, adding nothing to the base view.
 */
package gr.fenvomex.cookiemon.mvp.view.details

import gr.fenvomex.cookiemon.mvp.view.base.CookiemonMvpView

interface DetailsView : CookiemonMvpView {
}
