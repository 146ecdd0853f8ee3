/*
 * Holds the ordered pages and finds the index of the first whose action ids contain a given id, or
 * -1.
 */
package dravirio.soc.src.buypage

data class GPProDialogInfoContainer(val list : List<GPProDialogContentModel>) {

    fun getIndexForActionId(actionId : String) : Int {
        for (i in 0 .. list.size - 1) {
            if (list[i].actionIds.contains(actionId)) {
                return i
            }
        }
        return -1
    }
}
