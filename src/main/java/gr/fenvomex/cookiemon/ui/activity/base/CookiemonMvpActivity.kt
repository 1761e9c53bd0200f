/*
 * Base activity for the consent screens, giving them one shared way to end the flow and hand the
 * results back to the host app.
 */
package gr.fenvomex.cookiemon.ui.activity.base

import androidx.appcompat.app.AppCompatActivity
import gr.fenvomex.cookiemon.common.CookiemonManager
import gr.fenvomex.cookiemon.common.HostAppData
import gr.fenvomex.cookiemon.mvp.interactor.base.CookiemonMvpInteractor
import gr.fenvomex.cookiemon.mvp.presenter.base.CookiemonMvpPresenter
import gr.fenvomex.cookiemon.mvp.view.base.CookiemonMvpView

internal open class CookiemonMvpActivity<T : CookiemonMvpPresenter<out CookiemonMvpView, out CookiemonMvpInteractor>>() : AppCompatActivity(), CookiemonMvpView{

    fun invokeHostAppOnFinish(vendorsMap: HashMap<String, Boolean>, categoryClientIdJson: String) {
        // The success flag is stored before the host callback runs; if HostAppData.onFinish is
        // null the callback is skipped but finish() still runs.
        CookiemonManager.sharedPreferencesProvider.setCookiemonHasFinishedSuccessfullyToSharedPreferences(true)
        HostAppData.onFinish?.invoke(vendorsMap, categoryClientIdJson)
        finish()
    }

}
