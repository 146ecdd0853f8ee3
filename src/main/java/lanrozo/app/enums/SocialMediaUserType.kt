/*
 * Lists the kinds of social media user the app distinguishes, each with a stored value string and
 * string resource ids for a title and a longer description. The CREATOR value is taken from an
 * imported constant rather than a literal.
 */
package lanrozo.app.enums

import com.google.android.material.timepicker.wV.jwpcbO

import hashtagmanager.app.R

enum class SocialMediaUserType(val value: String, val title: Int, val description: Int) {
    PERSONAL(value = "personal", title = R.string.personal_user, description = R.string.personal_user_desc),
    CREATOR(value = jwpcbO.PgFvfPZprdRFORX, title = R.string.creator_user, description = R.string.creator_user_desc),
    BUSINESS(value = "business", title = R.string.business_user, description = R.string.business_user_desc),
    MANAGER(value = "manager", title = R.string.manager_user, description = R.string.manager_user_desc),
    OTHER(value = "other", title = R.string.other_user, description = R.string.other_user_desc);
}
