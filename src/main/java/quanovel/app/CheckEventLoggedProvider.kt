/*
 * Supplies a suspend check of whether a transaction's event was already logged.
 */
package quanovel.app

interface CheckEventLoggedProvider {
    suspend fun checkEventLogged(transactionId: String): Boolean
}
