@file:JvmName("ForceUpdateRepositoryKt")

package gr.fenvomex.gregorys.data.forceupdate

/**
 * Equals the fallback version code sent when none is known.
 */
private const val LET_IT_PASS = 100_000_000
