package br.com.mivitec.tv

/**
 * Key selector that returns null for every item.
 */
private object HomeItemsDefaultKey : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
    ): Any? = null
}
