package gr.fenvomex.gregorys.data.forceupdate

import gr.fenvomex.gregorys.data.forceupdate.model.ForceUpdateInfo

/**
 * The fallback version code sent when none is known.
 */
internal const val LET_IT_PASS = 100_000_000

interface ForceUpdateRepository {
    /**
     * Decides whether the app must update, should show a warning, or passes.
     */
    suspend fun handleForceUpdate(): ForceUpdateInfo
}
