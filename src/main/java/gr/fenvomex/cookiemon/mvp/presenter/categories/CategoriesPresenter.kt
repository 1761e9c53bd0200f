package gr.fenvomex.cookiemon.mvp.presenter.categories

import gr.fenvomex.cookiemon.mvp.interactor.categories.CategoriesInteractor
import gr.fenvomex.cookiemon.mvp.presenter.base.CookiemonMvpPresenter
import gr.fenvomex.cookiemon.mvp.view.categories.CategoriesView

/**
 * Presenter interface for the MVP pattern of the Categories page
 */
interface CategoriesPresenter : CookiemonMvpPresenter<CategoriesView, CategoriesInteractor> {

    /**
     * Called when the status of a category switch changes (Accepted/Rejected)
     *
     * @param position Position of the category whose switch changed status
     * @param isChecked New status of the switch of this category
     */
    fun onCategorySwitchChanged(position: Int, isChecked: Boolean)

}
