/*
 * Three outcome states for remote configuration: NONE, REMOTE_FAILED and REMOTE_ACCEPTED.
 */
package lanrozo.app.enums

enum class RemoteConfigStatus {
    NONE,
    REMOTE_FAILED,
    REMOTE_ACCEPTED
}
