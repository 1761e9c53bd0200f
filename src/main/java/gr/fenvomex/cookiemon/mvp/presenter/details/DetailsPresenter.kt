package gr.fenvomex.cookiemon.mvp.presenter.details

import gr.fenvomex.cookiemon.mvp.interactor.details.DetailsInteractor
import gr.fenvomex.cookiemon.mvp.presenter.base.CookiemonMvpPresenter
import gr.fenvomex.cookiemon.mvp.view.details.DetailsView

/**
 * Presenter interface for the MVP pattern of the Details page
 */
interface DetailsPresenter : CookiemonMvpPresenter<DetailsView, DetailsInteractor> {
    // No additional required methods
}
