/*
 * Content-type function that ignores its item and always returns null.
 */
package br.com.mivitec.tv

internal object NoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
