package gr.fenvomex.cookiemon.mvp.presenter.details

import gr.fenvomex.cookiemon.mvp.interactor.details.DetailsInteractor
import gr.fenvomex.cookiemon.mvp.presenter.base.CookiemonMvpPresenterImpl
import gr.fenvomex.cookiemon.mvp.view.details.DetailsView

/**
 * Presenter implementation for the MVP pattern of the Details page
 */
class DetailsPresenterImpl(view: DetailsView, interactor: DetailsInteractor):
    CookiemonMvpPresenterImpl<DetailsView, DetailsInteractor>(view, interactor), DetailsPresenter {
    // No additional implementations required
}
