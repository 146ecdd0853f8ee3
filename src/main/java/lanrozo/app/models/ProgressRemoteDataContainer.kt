/*
 * Wraps a list of ProgressRemoteData messages in one object.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class ProgressRemoteDataContainer(
    val messages: List<ProgressRemoteData>
)
