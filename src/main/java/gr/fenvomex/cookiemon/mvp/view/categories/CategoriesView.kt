/*
 * Empty view contract for the categories screen, adding nothing to the base view.
 */
package gr.fenvomex.cookiemon.mvp.view.categories

import gr.fenvomex.cookiemon.mvp.view.base.CookiemonMvpView

interface CategoriesView: CookiemonMvpView {
}
