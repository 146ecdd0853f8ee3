// Stand-in for Firebase Cloud Functions' client: one named callable (see FirebaseFunctions.kt).
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class HttpsCallableReference internal constructor(
    private val functions: FirebaseFunctions,
    private val name: String
) {

    /**
     * Sends data as a request carries it (maps, lists, strings, numbers, booleans and null; the
     * call throws IllegalArgumentException for anything else) and completes with the backend's
     * answer. A backend failure that is not a FirebaseFunctionsException arrives as INTERNAL.
     */
    fun call(data: Any?): Task<HttpsCallableResult> {
        val request = toJsonValue(data)
        // The backend runs on the calling thread and the Task is already complete on return,
        // unlike Firebase, which sends the call over the network.
        return try {
            Tasks.forResult(HttpsCallableResult(toJsonValue(functions.backend.answer(name, request))))
        } catch (e: FirebaseFunctionsException) {
            Tasks.forException(e)
        } catch (e: Exception) {
            Tasks.forException(
                FirebaseFunctionsException("INTERNAL", FirebaseFunctionsException.Code.INTERNAL, e)
            )
        }
    }

    private fun toJsonValue(value: Any?): Any? = when (value) {
        null, is String, is Number, is Boolean -> value
        is Map<*, *> -> value.entries.associate { (key, item) ->
            val field = key as? String ?: throw IllegalArgumentException("Object keys must be strings.")
            field to toJsonValue(item)
        }
        is Iterable<*> -> value.map { toJsonValue(it) }
        else -> throw IllegalArgumentException("Object cannot be encoded in JSON: $value")
    }
}
