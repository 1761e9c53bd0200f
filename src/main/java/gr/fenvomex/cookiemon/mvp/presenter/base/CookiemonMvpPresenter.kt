package gr.fenvomex.cookiemon.mvp.presenter.base

import gr.fenvomex.cookiemon.mvp.interactor.base.CookiemonMvpInteractor
import gr.fenvomex.cookiemon.mvp.view.base.CookiemonMvpView

/**
 * Base interface for all presenters
 */
interface CookiemonMvpPresenter<V: CookiemonMvpView, I: CookiemonMvpInteractor> {
    // No common methods
}
