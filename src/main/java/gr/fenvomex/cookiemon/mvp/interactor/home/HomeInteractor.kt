package gr.fenvomex.cookiemon.mvp.interactor.home

import gr.fenvomex.cookiemon.mvp.interactor.base.CookiemonMvpInteractor

/**
 * Interactor interface for the MVP pattern of the Home page
 */
interface HomeInteractor : CookiemonMvpInteractor {
    // No extra required methods
}
