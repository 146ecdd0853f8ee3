// Stand-in for Firebase Cloud Functions' client: a callable's answer (see FirebaseFunctions.kt).
package com.google.firebase.functions

class HttpsCallableResult internal constructor(val data: Any?)
