/*
 * Pairs a list of product ids with the dialog pages shown for them.
 */
package dravirio.soc.src.buypage

data class GPDialogContentParams(val productList : List<String>,
                                 val list : List<GPProDialogContentModel>) {
}
