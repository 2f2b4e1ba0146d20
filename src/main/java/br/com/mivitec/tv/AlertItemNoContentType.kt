package br.com.mivitec.tv

// Default content type for alert list items: none
internal object AlertItemNoContentType : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every alert item gets the same null type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
