package gr.fenvomex.cookiemon.mvp.presenter.home

import gr.fenvomex.cookiemon.mvp.interactor.home.HomeInteractor
import gr.fenvomex.cookiemon.mvp.presenter.base.CookiemonMvpPresenterImpl
import gr.fenvomex.cookiemon.mvp.view.home.HomeView

/**
 * Presenter implementation for the MVP pattern of the Home page
 */
class HomePresenterImpl(view: HomeView, interactor: HomeInteractor):
    CookiemonMvpPresenterImpl<HomeView, HomeInteractor>(view, interactor), HomePresenter {
    // No additional implementations required
}
