/*
 * Sends a list of hashtags to the hashtag-analysis callable and stores each result it returns as a
 * TagAnalysisREntity row in Room. run passes the constructor list to analyzeServer. analyzeServer
 * may shorten the list, calls the server, then hands the output to saveAnalysis. Exceptions from
 * the call or the insert are not caught here, so they reach the caller of run.
 */
package lanrozo.app.algorithm

import dialogs.ActivityDialogs
import lanrozo.app.App
import lanrozo.app.appdata.room.tables.TagAnalysisREntity
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.TagAnalyzerInput
import lanrozo.app.callables.output.TagAnalyzeInfoContainerOutput
import lanrozo.app.enums.EUserActions
import lanrozo.app.util.AppFlavor
import lanrozo.app.util.extensions.normalizeHashtag
import lanrozo.app.util.extensions.takeFirst

class TagAnalyzeRunner(private val hashtagList: List<String>) : TagRunner() {

  private suspend fun analyzeServer(hashtags: List<String>): Pair<Int, Throwable?> {

    /** Select only the maximum amount of hashtags if not premium **/
    val selectedHashtags = if (!ActivityDialogs.isPremium() && !EUserActions.ANALYZE.isFree)
      hashtags.takeFirst(0, AppFlavor.maxAnalyzeCount()) else hashtags

    val analyzerInput = TagAnalyzerInput(hashtags = selectedHashtags, ordered = false)
    val analyzeOutput = CallableServices.callHashtagAnalyze(analyzerInput)

    /** Save the tag analysis **/
    saveAnalysis(analyzeOutput)

    return 1 to null
  }

  private suspend fun saveAnalysis(analyzeInfoContainer: TagAnalyzeInfoContainerOutput) {
    val entities = analyzeInfoContainer.analyzeInfos.map {
      // tagId and tag both hold the normalized hashtag, so two results that normalize to the same
      // text share one key.
      TagAnalysisREntity(
        tagId = it.hashtag.normalizeHashtag,
        tag = it.hashtag.normalizeHashtag,
        popularity = it.popularity,
        tagLength = it.hashtag.normalizeHashtag.length
      )
    }

    App.app.db.tagAnalysisDao.insert(entities)
  }

  suspend fun run() {
    analyzeServer(hashtagList)
  }

}
