/*
 * Holds page sets and looks one up by product.
 */
package dravirio.soc.src.buypage

data class GPDialogParameters(val list : List<GPDialogContentParams>) {

    /**
     * The first set in list order that shares any product wins; the result is null when none match
     * or either list is empty.
     */
    fun findContentFor(productList : List<String>) : GPDialogContentParams? {
        list.forEach { p ->
            productList.forEach { product ->
                p.productList.forEach { subProduct ->
                    if(product == subProduct) { return p }
                }
            }
        }
        return null
    }
}
