package br.com.mivitec.tv

import br.com.mivitec.tv.model.TvProgramme

/**
 * Yields null for every programme. Used as the content type, so all of them share one.
 */
val ProgrammeNoContentType = { _: TvProgramme -> null }
