/*
 * Holds a message text together with its force-update status.
 */
package gr.fenvomex.gregorys.data.forceupdate.model

data class ForceUpdateInfo(
    val message: String,
    val status: ForceUpdateStatus
)
