/*
 * Wraps the list of logged transaction ids so it is stored as one object.
 */
package quanovel.app.models

data class TransactionsLoggedModel(val transactionIds: MutableList<String> = arrayListOf())
