/*
 * Closed set of commands for the splash screen; because it is sealed, a when over UICommand can
 * cover all three cases without an else branch.
 */
package gr.fenvomex.gregorys.presentation.splash.handling

// region :: UI Commands ------------------------------------------------------------------

sealed interface UICommand {

    data object InitCookiemon : UICommand

    data class StoreUpdate(val message: String, val isForceUpdate: Boolean) : UICommand

    data object Finalize: UICommand
}

//------------------------------------------------------------------ UI Commands -- endregion
