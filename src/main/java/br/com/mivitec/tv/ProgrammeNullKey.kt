package br.com.mivitec.tv

import br.com.mivitec.tv.model.TvProgramme

/**
 * Yields null for every programme. Its type fits nullable key slots, not ProgrammeKey.
 */
val ProgrammeNullKey = { _: TvProgramme -> null }
