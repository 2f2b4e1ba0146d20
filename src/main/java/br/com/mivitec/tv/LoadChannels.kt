/*
 * Loads channels for the TV system language on the IO dispatcher; unlike fetchNetworkInfo, any
 * exception reaches the caller.
 */
package br.com.mivitec.tv

import br.com.mivitec.tv.data.TmceTvApi
import br.com.mivitec.tv.model.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadChannels(): List<Channel> = withContext(Dispatchers.IO) {
    TmceTvApi().channels(tvSystemLanguage())
}
