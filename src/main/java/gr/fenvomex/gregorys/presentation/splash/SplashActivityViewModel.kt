/*
 * Runs the splash screen's pre-launch sequence and tells the activity what to do through one-shot
 * UI commands. fetchPreLaunchData first checks the force-update status and, when an update prompt
 * is sent, suspends until the activity calls resumeAfterAction. It then loads languages and holds
 * the splash for a minimum time before sending Finalize. Consent handling reads vendor states,
 * marks the consent popup as shown and passes both consents to the analytics repository.
 */
package gr.fenvomex.gregorys.presentation.splash

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import gr.fenvomex.cookiemon.Cookiemon
import gr.fenvomex.gregorys.data.analytics.AnalyticsRepository
import gr.fenvomex.gregorys.data.forceupdate.ForceUpdateRepository
import gr.fenvomex.gregorys.data.forceupdate.model.ForceUpdateInfo
import gr.fenvomex.gregorys.data.forceupdate.model.ForceUpdateStatus
import gr.fenvomex.gregorys.data.languages.LanguagesRepository
import gr.fenvomex.gregorys.data.preferences.Languages
import gr.fenvomex.gregorys.data.preferences.PreferencesRepository
import gr.fenvomex.gregorys.presentation.splash.handling.UICommand
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SplashActivityViewModel @Inject constructor(
    private val languagesRepo: LanguagesRepository,
    private val preferencesRepo: PreferencesRepository,
    private val forceUpdateRepo: ForceUpdateRepository,
    private val analyticsRepo: AnalyticsRepository
) : ViewModel() {

    /**
     * Minimum time in milliseconds that the splash stays up while languages load. It starts at
     * 2000 and drops to 1000 once an update prompt has been answered.
     */
    private var splashScreenMinimumDuration = 2000L
    /**
     * A command sent while nothing collects waits until collection resumes, and each command is
     * delivered once.
     */
    private val _uiEvent = Channel<UICommand>()
    val uiEvent: Flow<UICommand> = _uiEvent.receiveAsFlow()

    //Force update handling
    private var updateResumeSignal: CompletableDeferred<Unit> = CompletableDeferred()

    init {
        clearCookiesAsNeeded()
    }

    /**
     * Completes the current signal, which releases the await in handleForceUpdate. The isCompleted
     * check makes repeated calls harmless.
     */
    fun resumeAfterAction() {
        if (!updateResumeSignal.isCompleted) {
            updateResumeSignal.complete(Unit)
        }
    }

    /**
     * Any stored value other than the English id, including an unset one, resolves to GREEK.
     */
    private fun resolveAppLanguage(): Languages =
        if (preferencesRepo.loadLanguage() == Languages.ENGLISH.id) Languages.ENGLISH
        else Languages.GREEK

    fun isEnglishPreSet(): Boolean = resolveAppLanguage() == Languages.ENGLISH

    fun provideLanguageString(): String {
        return if (isEnglishPreSet()) "en"
        else "gr"
    }

    /**
     * The two steps run in sequence in one coroutine. The language fetch and Finalize only happen
     * after any update prompt has been resumed.
     */
    fun fetchPreLaunchData() {
        viewModelScope.launch {
            //Checks for force update
            handleForceUpdate()
            //Gets language
            fetchLanguage()
        }
    }

    private suspend fun handleForceUpdate() {
        val forceUpdResponse: ForceUpdateInfo = forceUpdateRepo.handleForceUpdate()
        Log.d("VersionDebigging", "forceUpdResponse ---> $forceUpdResponse")
        // PASS returns at once, so there is no wait and the minimum duration stays at 2000.
        // WARNING and FORCE_UPDATE differ only in the flag passed to StoreUpdate.
        when (forceUpdResponse.status) {
            ForceUpdateStatus.PASS -> {
                return
            }

            ForceUpdateStatus.WARNING -> {
                _uiEvent.send(
                    UICommand.StoreUpdate(
                        forceUpdResponse.message,
                        false
                    )
                )
            }

            ForceUpdateStatus.FORCE_UPDATE -> {
                _uiEvent.send(
                    UICommand.StoreUpdate(
                        forceUpdResponse.message,
                        true
                    )
                )
            }
        }
        //Waits until the UI calls resumeAfterAction()
        updateResumeSignal = CompletableDeferred()
        // A fresh deferred is created just before this await. Because of that, a signal completed
        // during an earlier prompt cannot let the await return immediately.
        updateResumeSignal.await()
        //After the virtual pause, it is important to keep the minimum screen display to 1s
        splashScreenMinimumDuration = 1000L
    }

    /**
     * Checks if the user has already given consent for the analytics or not
     * and pass the result to the next step.
     * The same applies for Cookiemon.
     * */
    fun shouldNotShowCookiemon(context: Context) {
        // The returned map is keyed by the vendor names passed here, which are the same keys
        // shouldUpdateAnalytics reads.
        val vendorsMap = Cookiemon.getVendorStates(
            context,
            "googleAnalytics",
            "googleAds"
        )

        shouldUpdateAnalytics(vendorsMap)
    }

    fun shouldUpdateAnalytics(vendorsMap: HashMap<String, Boolean>) {
        //Marking to perma-disable the cookiemon popup
        if (!preferencesRepo.loadCookiemonBeenShown()) preferencesRepo.saveCookiemonShown()

        // A vendor missing from the map counts as no consent.
        val analyticsConsent = vendorsMap["googleAnalytics"] ?: false
        val marketingConsent = vendorsMap["googleAds"] ?: false
        Log.d("AnalyticsConsent", "Found analytics consent: $analyticsConsent, marketing consent: $marketingConsent")

        // Marketing consent is the first argument and analytics consent the second.
        analyticsRepo.updateConsent(marketingConsent,analyticsConsent)
    }

    @Suppress("UNUSED")
    private suspend fun shouldShowCookiemon() {
        _uiEvent.send(UICommand.InitCookiemon)
    }

    private suspend fun fetchLanguage() {
        val time = System.currentTimeMillis()
        languagesRepo.getLanguages()
        //Keeps the splash screen on for at least splashScreenMinimumDuration
        val duration = System.currentTimeMillis() - time
        // The language load time counts toward the minimum. For example, a 600 ms load with a 2000
        // ms minimum waits 1400 ms more. A 2500 ms load gives a negative remainder, so there is no
        // delay.
        val remaining = splashScreenMinimumDuration - duration
        if (remaining > 0) {
            delay(remaining)
        }
        //Proceed to normal workflow
        _uiEvent.send(UICommand.Finalize)
    }

    fun isCookiemonShown(): Boolean = preferencesRepo.loadCookiemonBeenShown()

    private fun clearCookiesAsNeeded() {
    }
}
