/*
 * Immutable holder of two token strings and a flag; defaults are true and empty strings.
 */
package gr.fenvomex.gregorys.data.pushnotifications

data class NotificationState(
    val isEnteringToken: Boolean = true,
    val remoteToken: String = "",
    val messageToken: String = "",
)
