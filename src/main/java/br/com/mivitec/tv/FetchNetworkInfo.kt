/*
 * Fetches network info for the given language on the IO dispatcher, and returns any thrown
 * exception as a failed Result instead of throwing it.
 */
package br.com.mivitec.tv

import br.com.mivitec.tv.data.TmceTvContentApi
import br.com.mivitec.tv.model.TvNetworkInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchNetworkInfo(interfaceLanguage: String): Result<TvNetworkInfo> {
    return withContext(Dispatchers.IO) {
        runCatching {
            TmceTvContentApi().networkInfo(interfaceLanguage)
        }
    }
}
