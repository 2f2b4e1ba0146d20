package br.com.mivitec.tv

import br.com.mivitec.tv.model.TvCommunicator

/**
 * Yields null for every communicator. Used as the content type, so all of them share one.
 */
val CommunicatorNoContentType = { _: TvCommunicator -> null }
