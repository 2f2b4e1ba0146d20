package br.com.mivitec.tv

/**
 * Key selector that returns null for every item.
 */
internal object ProgrammingItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(
        item: Any?,
    ): Any? = null
}
