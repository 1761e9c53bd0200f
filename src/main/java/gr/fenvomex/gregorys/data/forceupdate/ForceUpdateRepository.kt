package gr.fenvomex.gregorys.data.forceupdate

import gr.fenvomex.gregorys.data.forceupdate.model.ForceUpdateInfo

interface ForceUpdateRepository {
    /**
     * Decides whether the app must update, should show a warning, or passes.
     */
    suspend fun handleForceUpdate(): ForceUpdateInfo
}
