// Stand-in for Firebase Cloud Functions' client: a failed call with its error code (see
// FirebaseFunctions.kt).
package com.google.firebase.functions

import com.google.firebase.FirebaseException

class FirebaseFunctionsException(
    message: String,
    val code: Code,
    cause: Throwable? = null
) : FirebaseException(message) {

    init {
        if (cause != null) initCause(cause)
    }

    /** The error codes that the backend answers with. */
    enum class Code { INVALID_ARGUMENT, NOT_FOUND, INTERNAL }
}
