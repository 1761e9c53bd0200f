package gr.fenvomex.cookiemon.mvp.presenter.categories

import gr.fenvomex.cookiemon.common.CookiemonManager
import gr.fenvomex.cookiemon.mvp.interactor.categories.CategoriesInteractor
import gr.fenvomex.cookiemon.mvp.presenter.base.CookiemonMvpPresenterImpl
import gr.fenvomex.cookiemon.mvp.view.categories.CategoriesView

/**
 * Presenter implementation for the MVP pattern of the Categories page
 */
class CategoriesPresenterImpl(view: CategoriesView, interactor: CategoriesInteractor):
    CookiemonMvpPresenterImpl<CategoriesView, CategoriesInteractor>(view, interactor), CategoriesPresenter {

    /**
     * position is used unchecked as an index into CookiemonManager.categoriesList. The change is
     * stored on that scope's vendors, not on the scope itself.
     */
    override fun onCategorySwitchChanged(position: Int, isChecked: Boolean) {
        // Update category status and vendors linked to this category
        (CookiemonManager.categoriesList[position])
            .setScopeIsChecked(isChecked)
    }

}
