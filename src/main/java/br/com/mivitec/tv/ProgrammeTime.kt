package br.com.mivitec.tv

/**
 * The HH:mm part of a programme time ("2026-12-16 07:30:00", "2026-12-16T07:30:00-03:00");
 * a value without it is shown as it is.
 */
internal fun programmeTime(startsAt: String): String =
    Regex("""[ T](\d{2}:\d{2})""").find(startsAt)?.groupValues?.get(1) ?: startsAt
