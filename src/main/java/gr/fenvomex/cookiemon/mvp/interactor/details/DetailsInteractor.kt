package gr.fenvomex.cookiemon.mvp.interactor.details

import gr.fenvomex.cookiemon.mvp.interactor.base.CookiemonMvpInteractor

/**
 * Interactor interface for the MVP pattern of the Details page
 */
interface DetailsInteractor : CookiemonMvpInteractor {
    // No extra required methods
}
