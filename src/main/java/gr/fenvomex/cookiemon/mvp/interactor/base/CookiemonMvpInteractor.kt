package gr.fenvomex.cookiemon.mvp.interactor.base

/**
 * Base interface for all interactors
 */
interface CookiemonMvpInteractor {
    // No common methods
}
