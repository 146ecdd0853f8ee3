/*
 * Keeps the user's profile choices under a shared-pref key, hands them out through one
 * companion-held LiveData, and flattens them to plain values for a map. setPlatform stamps
 * updateTime and calls cache() only when the platform really changes.
 */
package lanrozo.app.appdata.sharedpref.models

import androidx.lifecycle.MutableLiveData
import sharedpref.AppDataSharedPrefManager
import lanrozo.app.enums.PostLengthEnum
import lanrozo.app.enums.SocialMediaUserType
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.enums.SocialTopics
import lanrozo.app.enums.StepCreateType
import lanrozo.app.enums.WritingToneEnum
import lanrozo.app.util.AppPreferences

open class ProfileSPData(id: String = ID) : AppDataSharedPrefManager.BaseSharedPrefData(id) {

	companion object {

		const val ID = "ProfileSPData"
		private val liveData = MutableLiveData<ProfileSPData>()
	}

	var stepsDone = false

	var updateTime = 0L

	var platforms: SocialPlatforms = SocialPlatforms.INSTA

	var userType: SocialMediaUserType = SocialMediaUserType.PERSONAL

	var postLength: PostLengthEnum = PostLengthEnum.normal
	var writingTone: WritingToneEnum = WritingToneEnum.friendly

	var socialTopics = listOf(SocialTopics.TRAVEL)

	var stepCreateType = StepCreateType.POST

	fun addInfoToMap(map: MutableMap<String, Any?>) {
		map["platforms"] = platforms.valueName
		map["userType"] = userType.value
		map["postLength"] = postLength.id
		map["writingTone"] = writingTone.id
		// joinToString uses its default separator ", ", and an empty list gives an empty string.
		map["socialTopics"] = socialTopics.joinToString { it.value }
	}

	@Suppress("UNCHECKED_CAST")
	override fun getLiveDataObject(): MutableLiveData<AppDataSharedPrefManager.BaseSharedPrefData> {
		// One companion LiveData is shared by all instances and subclasses, so only the first
		// instance to ask becomes its value.
		if (liveData.value == null) liveData.value = this
		return liveData as MutableLiveData<AppDataSharedPrefManager.BaseSharedPrefData>
	}

	fun reset() {
		// Defaults come from a fresh instance, so reset follows the initializers above; it does
		// not call cache().
		val data = ProfileSPData()
		platforms = data.platforms
		userType = data.userType
		postLength = data.postLength
		writingTone = data.writingTone
		socialTopics = data.socialTopics
		stepCreateType = data.stepCreateType
		stepsDone = data.stepsDone
		updateTime = data.updateTime
	}

	fun setPlatform(platforms: SocialPlatforms) {
		if (platforms != this.platforms) {
			this.platforms = platforms
			updateTime = AppPreferences.getRealTimestampViaCache()
			cache()
		}
	}
}
