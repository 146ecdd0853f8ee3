/*
 * Decides whether a user action on a tag set should count. It compares the update time of the last
 * log row with the same key against a gap read from remote config.
 */
package lanrozo.app.callables

import lanrozo.app.App
import lanrozo.app.callables.input.HashtagSetActionInput
import lanrozo.app.util.RemoteConfig
import java.util.concurrent.TimeUnit

object HashtagSetActionValidator {

    /**
     * An action counts once per set within HashtagSameActionConfig seconds: the same action on the
     * same set inside that time is not logged or sent again. An action without event or set is
     * never valid.
     */
    suspend fun validate(input: HashtagSetActionInput): Boolean {
        if (input.event.isBlank() || input.setId.isBlank()) return false
        // No earlier row (or none readable) means the action is new.
        val lastTime = runCatching { App.instance.db.logDao.getById(input.key).updateTime }
            .getOrNull() ?: return true
        // The config value is in seconds. For example, 60 gives 60000 ms, so the same action 30 s
        // after the last one is rejected.
        val minGap = TimeUnit.SECONDS.toMillis(RemoteConfig.HashtagSameActionConfig.value.toLong())
        // The bound is inclusive: a gap exactly equal to the minimum counts as a new action.
        return System.currentTimeMillis() - lastTime >= minGap
    }
}
