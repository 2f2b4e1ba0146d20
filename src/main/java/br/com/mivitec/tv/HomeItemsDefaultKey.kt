package br.com.mivitec.tv

/**
 * Key selector that returns null for every item.
 */
internal object HomeItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(
        item: Any?,
    ): Any? = null
}
