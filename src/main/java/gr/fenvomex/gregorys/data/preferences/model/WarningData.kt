/*
 * Warning count plus its saved time; null timestamp means none stored.
 */
package gr.fenvomex.gregorys.data.preferences.model

data class WarningData(val times: Int, val timestamp: Long?)
