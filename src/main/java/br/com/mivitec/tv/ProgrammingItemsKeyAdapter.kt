/*
 * Index-based key lookup that reads items[index] and passes it to the key function.
 */
package br.com.mivitec.tv

internal class ProgrammingItemsKeyAdapter(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(
        index: Int,
    ): Any = key(items[index])
}
