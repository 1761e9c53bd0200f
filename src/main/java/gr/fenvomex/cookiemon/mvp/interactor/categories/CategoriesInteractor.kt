package gr.fenvomex.cookiemon.mvp.interactor.categories

import gr.fenvomex.cookiemon.mvp.interactor.base.CookiemonMvpInteractor

/**
 * Interactor interface for the MVP pattern of the Categories page
 */
interface CategoriesInteractor : CookiemonMvpInteractor {
    // No extra required methods
}
