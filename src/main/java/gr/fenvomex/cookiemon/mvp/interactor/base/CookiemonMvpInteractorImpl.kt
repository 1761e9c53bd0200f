package gr.fenvomex.cookiemon.mvp.interactor.base

/**
 * Base class for all interactors
 */
open class CookiemonMvpInteractorImpl: CookiemonMvpInteractor {
    // No common functions
}
