package gr.fenvomex.cookiemon.mvp.presenter.home

import gr.fenvomex.cookiemon.mvp.interactor.home.HomeInteractor
import gr.fenvomex.cookiemon.mvp.presenter.base.CookiemonMvpPresenter
import gr.fenvomex.cookiemon.mvp.view.home.HomeView

/**
 * Presenter interface for the MVP pattern of the Home page
 */
interface HomePresenter : CookiemonMvpPresenter<HomeView, HomeInteractor> {
    // No additional required methods
}
