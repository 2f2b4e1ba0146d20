package br.com.mivitec.tv.data

import org.json.JSONObject

/**
 * Missing keys and JSON null both return null; blank or whitespace-only text also becomes null.
 */
internal fun JSONObject.stringOrNull(name: String): String? {
    if (isNull(name)) return null
    return optString(name).trim().ifEmpty { null }
}

internal fun JSONObject.intOrNull(name: String): Int? {
    if (isNull(name)) return null
    // A present non-numeric value yields 0 here, not null.
    return optInt(name)
}

internal fun JSONObject.doubleOrNull(name: String): Double? {
    if (isNull(name)) return null
    // A present non-numeric value yields NaN, not null.
    return optDouble(name)
}
