/*
 * Maps integer codes to update statuses; fromValue gives null for unknown codes.
 */
package gr.fenvomex.gregorys.data.forceupdate.model

enum class ForceUpdateStatus(val value: Int) {
    PASS(0),
    WARNING(1),
    FORCE_UPDATE(2);

    companion object {
        fun fromValue(value: Int): ForceUpdateStatus? =
            entries.firstOrNull { it.value == value }
    }
}
