package br.com.mivitec.tv

import br.com.mivitec.tv.model.TvCommunicator

/**
 * Yields null for every communicator. Its type fits nullable key slots, not ListKey.
 */
val ListNullKey = { _: TvCommunicator -> null }
