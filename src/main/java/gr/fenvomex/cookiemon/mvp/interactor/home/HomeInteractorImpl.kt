package gr.fenvomex.cookiemon.mvp.interactor.home

import gr.fenvomex.cookiemon.mvp.interactor.base.CookiemonMvpInteractorImpl

/**
 * Interactor implementation for the MVP pattern of the Home page
 */
class HomeInteractorImpl : CookiemonMvpInteractorImpl(), HomeInteractor {
    // No extra implementations required
}
