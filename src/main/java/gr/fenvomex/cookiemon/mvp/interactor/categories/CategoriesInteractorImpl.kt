package gr.fenvomex.cookiemon.mvp.interactor.categories

import gr.fenvomex.cookiemon.mvp.interactor.base.CookiemonMvpInteractorImpl

/**
 * Interactor implementation for the MVP pattern of the Categories page
 */
class CategoriesInteractorImpl : CookiemonMvpInteractorImpl(), CategoriesInteractor {
    // No extra implementations required
}
