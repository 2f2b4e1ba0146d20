package br.com.mivitec.tv

/**
 * Key selector that returns null for every item.
 */
internal object ProgrammingItemsDefaultKey : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
    ): Any? = null
}
