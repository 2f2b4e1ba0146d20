package br.com.mivitec.tv

/**
 * Key selector that returns null for every item.
 */
internal object HomeItemsDefaultKey : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
    ): Any? = null
}
