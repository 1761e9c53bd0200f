package gr.fenvomex.gregorys.utils.extensions

import org.json.JSONObject

/**
 * A missing key and an explicit JSON null both read as null.
 */
fun JSONObject.getStringOrNull(key: String): String? =
    if (has(key) && !isNull(key)) optString(key) else null

/**
 * Numbers and numeric strings are read as Int; a missing, null or non-numeric value gives null.
 */
fun JSONObject.getIntOrNull(key: String): Int? =
    if (has(key) && !isNull(key)) runCatching { getInt(key) }.getOrNull() else null

fun JSONObject.getIntOrZero(key: String): Int = getIntOrNull(key) ?: 0
