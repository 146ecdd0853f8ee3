/*
 * Asks the hashtag-finder callable for tags related to one hashtag and an optional platform. From
 * the normalized results it builds a HISTORY tag set, saves it as a SavedDataEntity, and returns
 * it with the server's collections. Any failure in the call, the mapping or the insert is recorded
 * in Crashlytics and then rethrown, so callers still receive it.
 */
package lanrozo.app.algorithm

import com.google.firebase.crashlytics.FirebaseCrashlytics
import lanrozo.app.App
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.appdata.room.tables.SavedDataEntity
import lanrozo.app.appdata.room.tables.TagSetREntity
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.TagFinderInput
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.models.TagFinderResultModel
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.extensions.normalizeHashtag
import models.TagEntry

class TagFindRunner(initialHashtag: String, private val platform: SocialPlatforms?) : TagRunner() {

  /**
   * The raw initial string is used both as the finder input and as the tag set's title, without
   * normalizing.
   */
  private val hashtag = initialHashtag

  suspend fun run(): TagFinderResultModel {
    try {

      /** Use the callable server **/
      val finderInput = TagFinderInput(hashtag, platform)
      val finderOutput = CallableServices.callHashtagFind(finderInput)

      // Results are normalized before they are wrapped, so originalTagString is joined from the
      // normalized forms, not from the strings the server sent.
      val tags = finderOutput.hashtags.map { TagEntry(it.normalizeHashtag) }

      val model = TagFinderResultModel(
        TagSetREntity(
          title = hashtag,
          source = ETagSetSource.APP_CREATED,
          type = ETagSetType.HISTORY,
          tags = tags,
          originalTagString = GeneralKTUtil.joinHashtags(tags.map { it.tag })
        ),
        finderOutput.collections
      )

      // The !! throws if fromTagSet returns null; the catch below records that like any other
      // failure.
      App.app.db.savedDataDao.insertArray(arrayOf(SavedDataEntity.fromTagSet(model.tagEntity)!!))

      return model
    } catch (e: Throwable) {
      FirebaseCrashlytics.getInstance().recordException(e)
      throw e
    }
  }

}
