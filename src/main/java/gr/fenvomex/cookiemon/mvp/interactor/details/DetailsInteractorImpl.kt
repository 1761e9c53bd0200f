package gr.fenvomex.cookiemon.mvp.interactor.details

import gr.fenvomex.cookiemon.mvp.interactor.base.CookiemonMvpInteractorImpl

/**
 * Interactor implementation for the MVP pattern of the Details page
 */
class DetailsInteractorImpl : CookiemonMvpInteractorImpl(), DetailsInteractor {
    // No extra implementations required
}
