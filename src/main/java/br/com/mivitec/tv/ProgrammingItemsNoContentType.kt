package br.com.mivitec.tv

/**
 * Content type selector that returns null for every item, so all items share one content type.
 */
internal object ProgrammingItemsNoContentType : (Any?) -> Any? {
    override fun invoke(
        item: Any?,
    ): Any? = null
}
