// Stand-in for Firebase Cloud Functions' client (com.google.firebase:firebase-functions, which no
// served registry has): each callable is answered in-process by the app's backend replacement
// (appbackend.AppBackend) instead of over the network.
package com.google.firebase.functions

class FirebaseFunctions private constructor() {

    /** What answers the calls; a test may put its own in place. */
    var backend: CallableBackend = appbackend.AppBackend

    fun getHttpsCallable(name: String) = HttpsCallableReference(this, name)

    companion object {
        private val defaultInstance by lazy { FirebaseFunctions() }

        @JvmStatic
        fun getInstance(): FirebaseFunctions = defaultInstance
    }
}

/** A server of callables: the answer to a named call, or a FirebaseFunctionsException. */
fun interface CallableBackend {
    fun answer(name: String, data: Any?): Any?
}
