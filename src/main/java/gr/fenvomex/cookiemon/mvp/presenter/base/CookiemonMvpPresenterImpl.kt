package gr.fenvomex.cookiemon.mvp.presenter.base

import gr.fenvomex.cookiemon.mvp.interactor.base.CookiemonMvpInteractor
import gr.fenvomex.cookiemon.mvp.view.base.CookiemonMvpView

/**
 * Base class for all presenters
 */
open class CookiemonMvpPresenterImpl<V: CookiemonMvpView, I: CookiemonMvpInteractor>(view: V, interactor: I) {
    // No common functions
}
