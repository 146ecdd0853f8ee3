/*
 * Collects app-wide helpers in one singleton: looking up string resources by generated name
 * (optionally in another language through a per-language cache of Resources), random and formatted
 * text, country and language detection, theme-mode persistence, bitmap and Base64 conversion, blur
 * filters and effects, and a one-time marker file in Downloads. Most members read the global app
 * object, AppPreferences or RemoteConfig, so those must be ready before the members are used. The
 * blur radius, blur filters and RenderEffects are built once, when the object is first touched, so
 * AppPreferences.dpToPx must already work at that moment. The only mutable state the object keeps
 * itself is resourcesCache; the theme mode and the marker flag are stored in preferences.
 */
package lanrozo.app.util

import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.database.sqlite.SQLiteConstraintException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.ImageDecoder
import android.graphics.RenderEffect
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.format.DateFormat
import android.util.Base64
import android.view.View

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import hashtagmanager.app.R

import dialogs.ActivityDialogs

import lanrozo.app.activities.BaseActivity
import lanrozo.app.callables.CallableServices
import lanrozo.app.enums.DarkLightModes
import lanrozo.app.enums.Languages
import lanrozo.app.util.constants.CryptoStrings
import lanrozo.app.util.extensions.bytesToHex
import lanrozo.app.util.extensions.cleanTagText
import lanrozo.app.util.extensions.formatHashtag
import lanrozo.app.util.extensions.hashUniqueId

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.ConfigurationCompat

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Modifier
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlinx.coroutines.launch

import org.apache.commons.codec.language.ddFM.oxBlP

object GeneralKTUtil {

    /**
     * Recomputed on each read, so it follows the current premium state.
     */
    val isFreeUser get() = !ActivityDialogs.isPremium()

    private val alphanumericChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')

    val emojis = listOf("😂", "❤️", "🤣", "👍", "😭", "🙏", "😘", "🥰", "😍", "😊")

    /**
     * Reads resources named prefix01, prefix02 … prefix09, prefix10, prefix11 … and stops at the
     * first missing name, so a gap ends the list; e.g. tip01, tip02, tip04 returns only two
     * strings.
     */
    fun getStringsWithPrefix(prefix: String, language: Languages? = null): List<String> {
        val stringsList = mutableListOf<String>()

        var index = 1
        while (true) {
            // Only numbers below 10 are zero-padded; 10 and above are used as they are.
            val number = if (index < 10) "0$index" else index.toString()
            val string = getStringByName("$prefix${number}", language)
            if (string == null) break
            stringsList.add(string)
            index++
        }

        return stringsList
    }

    @JvmStatic
    fun generateRandomString(length: Int): String {
        return (1..length)
            .map { Random().nextInt(alphanumericChars.size) }
            .map { alphanumericChars[it] }
            .joinToString("")
    }

    @Suppress("SameParameterValue")
    fun randomAlphanumeric(length: Int, random: kotlin.random.Random = kotlin.random.Random) : String {
        val chars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        return (1..length)
            .map { chars.random(random) }
            .joinToString("")
    }

    val currentLocale get() = Locale(currentLanguageCode)

    /**
     * Keeps only the language subtag, e.g. "en-US" becomes "en"; the platform default locale is
     * used when the configuration lists no locales.
     */
    val currentLanguageCode: String get() {
        val currentLang = if(!ConfigurationCompat.getLocales(app.resources.configuration).isEmpty) {
            ConfigurationCompat.getLocales(app.resources.configuration)[0]?.toLanguageTag() ?: Locale.getDefault().toLanguageTag()
        } else {
            Locale.getDefault().toLanguageTag()
        }
        val parts = currentLang.split("-")
        // split always returns at least one element, so parts[0] is the language part.
        return if (parts.isNotEmpty()) parts[0] else currentLang
    }

    /**
     * Returns null for a blank name or an unknown resource (getIdentifier gives 0). Without a
     * language it uses the app's current locale.
     */
    fun getStringByName(name: String?, language: Languages? = null): String? {
        if (name.isNullOrBlank()) return null
        val res = app.appContext.resources
        val resourceId = res.getIdentifier(name, "string", app.packageName)

        if(resourceId <= 0) return null
        if(language != null) {

            val locale = Locale(language.langCode)
            return getStringForLocale(locale, resourceId)
        }
        return app.appContext.getString(resourceId)
    }

    fun getStringOrNull(name: String?) = getStringByName(name)

    fun getStringForLocale(desiredLocale: Locale, resourceId: Int): String {
        val desiredLanguageTag = desiredLocale.toLanguageTag()
        val desiredParts = desiredLanguageTag.split("-")
        val desiredLanguageCode = if (desiredParts.isNotEmpty()) desiredParts[0] else desiredLanguageTag

        // Only language codes are compared, so a region variant of the current language is served
        // from the app context and not from a separate Resources.
        return if(desiredLanguageCode != currentLanguageCode) {
            val resources = getResourcesForLocale(desiredLocale)
            resources.getString(resourceId)
        } else {
            app.appContext.getString(resourceId)
        }
    }

    /**
     * Keyed by language code only, so the first locale requested for a language, including its
     * region, decides which Resources later calls for that language get.
     */
    private val resourcesCache = mutableMapOf<String, Resources>()

    @Suppress("SameParameterValue")
    private fun getResourcesForLocale(desiredLocale: Locale): Resources {
        var locale = desiredLocale.toLanguageTag()
        val localeParts = locale.split("-")

        locale = if (localeParts.isNotEmpty()) localeParts[0] else locale
        if (resourcesCache[locale] == null) {
            val currentConfig: Configuration = app.appContext.resources.configuration
            val desiredConfig = Configuration(currentConfig)
            desiredConfig.setLocale(desiredLocale)

            val localizedContext = app.appContext.createConfigurationContext(desiredConfig)

            resourcesCache[locale] = localizedContext.resources
        }
        // Safe to unwrap because the entry was filled just above when it was missing.
        return resourcesCache[locale]!!
    }

    fun getLocalizedText(stringResourceName: String?, remoteLocalizedStrings: Map<String, String>?) : String? {
        val localizedString = getStringByName(stringResourceName)
        // Order of preference: a bundled string resource, then the remote string for the app's
        // language, then the remote English string, else null.
        return localizedString ?: remoteLocalizedStrings?.get(app.locale.language) ?: remoteLocalizedStrings?.get("en")
    }

    fun getDeviceInfo() : String {
        // Produces "release/sdk; <dpi>dpi; <height>x<width>; model; manufacturer; brand; locale",
        // with height written before width.
        return Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT + "; " +
                "${app.resources.displayMetrics.densityDpi}dpi; ${app.resources.displayMetrics.heightPixels}x${app.resources.displayMetrics.widthPixels}; " +
                "${Build.MODEL}; ${Build.MANUFACTURER}; ${Build.BRAND}; ${Locale.getDefault()}"
    }

    /**
     * Returns the HMAC of the data's UTF-8 bytes as a hex string, using the algorithm named in
     * CryptoStrings.
     */
    fun signWithHmac(data: String): String {
        val algorithm = CryptoStrings.MAC_ALGORITHM
        val mac = Mac.getInstance(algorithm)
        val secretKeySpec = SecretKeySpec("YOUR_HMAC_KEY".toByteArray(), algorithm)
        mac.init(secretKeySpec)
        val hmacBytes = mac.doFinal(data.toByteArray())
        return hmacBytes.bytesToHex()
    }

    /**
     * Passing only STATIC replaces Gson's default exclusions, so transient fields are serialized
     * too; dates use the FULL style and characters such as < or & are written unescaped.
     */
    val gson: Gson = GsonBuilder()
        .excludeFieldsWithModifiers(Modifier.STATIC)
        .setDateFormat(java.text.DateFormat.FULL, java.text.DateFormat.FULL)
        .disableHtmlEscaping().create()

     /**
      * Returns the whole asset as text, or null after printing the stack trace if it cannot be
      * opened or read.
      */
     fun readAssetText(fileName: String): String? {
        return try {
            app.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Runs only while no id is stored. The lookup runs in app.scope and any failure is ignored. A
     * null advertising id leaves the field blank, so a later call tries again; otherwise the id is
     * hashed before it is stored and cached.
     */
    fun determineAdvertisingInfo() {
        val advertisingId = app.dataRepository.appContextData.uniqueId
        if(advertisingId.isNullOrBlank()) {
            app.scope.launch {
                kotlin
                    .runCatching {
                        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(app.appContext)
                        adInfo.id?.let {
                            app.dataRepository.appContextData.uniqueId = it.hashUniqueId()
                            app.dataRepository.appContextData.cache()
                        }
                    }
                    .onFailure {  }
            }
        }
    }

    fun getPendingIntentFlags(): Int {
        // From Android 12 (S) on, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // added there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    /**
     * Checks for a marker file in Downloads whose name is derived from the device.
     * Returns true when the file already exists or cannot be created.
     */
    fun createDownloadFile(): Boolean {
        // Every path below marks the flag, so after the first call this branch returns false
        // straight away.
        if(AppPreferences.getDownloadFileCreated() != 0L) {
            AppPreferences.markDownloadFileCreated()
            return false
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            AppPreferences.markDownloadFileCreated()
            return false
        }
        val resolver = app.contentResolver
        val folderUri = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

        // The seed comes from build properties only, so the same device gives the same seed and
        // therefore the same 20-character file name after the app is reinstalled.
        val hash = "${Build.MANUFACTURER}_${Build.MODEL}_${Build.BRAND}_${Build.BOARD}_${Build.PRODUCT}_true_YOUR_DEVICE_SALT".hashCode()

        val random = kotlin.random.Random(hash)
        val fileName = randomAlphanumeric(20, random)
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName.txt")
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/txt")


        try {
            // Looks for an existing entry with that display name first; a match means an earlier
            // run created the file.
            resolver.query(
                folderUri,
                arrayOf(MediaStore.MediaColumns.DISPLAY_NAME),
                "${MediaStore.MediaColumns.DISPLAY_NAME} = ?",
                arrayOf(fileName),
                "${MediaStore.MediaColumns.DISPLAY_NAME} desc "
            ).use { cursor ->
                if (cursor?.moveToNext() == true) {
                    AppPreferences.markDownloadFileCreated()
                    return true
                }
            }
            // A null insert or a constraint failure is treated as the file already being present;
            // any other exception returns false.
            if (resolver.insert(folderUri, values) == null) {
                AppPreferences.markDownloadFileCreated()
                return true
            }
        }
        catch (sql : SQLiteConstraintException) {
            AppPreferences.markDownloadFileCreated()
            return true
        } catch (e : Exception) {
            AppPreferences.markDownloadFileCreated()
            return false
        }
        AppPreferences.markDownloadFileCreated()
        return false
    }

    /**
     * Negative counts give "-" and counts below 10000 are printed in full. Larger counts are
     * scaled by powers of 1000. E.g. 1234567: log base 1000 is about 2.03, so exponent is 2 and
     * the leading part is 1.23, giving pattern "0.00" and "1.23m". 12345 gives exponent 1 and
     * leading part 12.3, giving "12.3k". With fixedDecimals false, trailing zeros are dropped.
     */
    fun formatNumber(count: Long, fixedDecimals: Boolean = true): String {
        if (count < 0L) {
            return "-"
        }
        if (count < 10000L) {
            return "" + count
        }
        val value = count.toDouble()
        val exponent = (Math.log(value) / Math.log(1000.0)).toInt()
        val leadingPart = (value / Math.pow(1000.0, exponent.toDouble())).toInt()
        val digit = if (fixedDecimals) "0" else "#"
        val format: NumberFormat = if (leadingPart < 10) {
            DecimalFormat("0.$digit$digit")
        } else if (leadingPart < 100) {
            DecimalFormat("0.$digit")
        } else {
            DecimalFormat("0")
        }
        // The exponent picks the suffix from "kmbtpe", so exponent 1 is k and exponent 6 is e.
        return String.format("%s%c", format.format(value / Math.pow(1000.0, exponent.toDouble())), "kmbtpe"[exponent - 1])
    }

    /**
     * E.g. a configured 3 days with 3 days used leaves 1, so hasRemainingDays is still true on the
     * last counted day.
     */
    val remainingDays get() = RemoteConfig.FreeAiToolUsageConfig.value - AppPreferences.getDaysUsed() + 1

    fun hasRemainingDays() = remainingDays > 0

    /**
     * A 3 dp radius enlarged by 10%; the strong filter is 1.5 times this.
     */
    private val blurRadius = AppPreferences.dpToPx(3F) * 1.1F

    val normalBlurFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
    val strongBlurFilter = BlurMaskFilter(blurRadius * 1.5f, BlurMaskFilter.Blur.NORMAL)

    /**
     * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT inserts line breaks
     * in the output.
     */
    fun encodeBitmapToBase64(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }


    @JvmStatic
    fun splitHashtags(listString: String) : List<String> {
        return if(listString.isBlank()) {
            emptyList()
        } else {
            listString
                .split(" ")
                .map { it.cleanTagText().split("#").filter { tag -> tag.isBlank().not() } }
                .flatten()
                .filter { it.isBlank().not() }
        }


    }

    /**
     * DEFAULT follows the system night flag, DARK is always true, and LIGHT is always false.
     */
    val isDarkModeActive: Boolean
        get() = (darkLightMode == DarkLightModes.DEFAULT &&
                (app.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) ||
                darkLightMode == DarkLightModes.DARK

    /**
     * The remote list blocks countries: "all" blocks every country, otherwise the lowercase ISO
     * code from getCountryIso is looked up.
     */
    fun isCountryAllowed(): Boolean {
        return !RemoteConfig.GptClosedCountriesConfig.value.list.let { 
            it.contains("all") || it.contains(getCountryIso(app).lowercase())
        }
    }

    // Cuts the text to maxLength and appends the suffix once.
    fun truncate(text: String, maxLength: Int = Limits.maxTextLength()): String {
        // The result can be longer than maxLength by the length of the suffix.
        if (text.length <= maxLength) return text
        var truncated = text.substring(0, maxLength)
        truncated += oxBlP.AqzlXGwtUSZ
        return truncated
    }

    /**
     * Removes everything except ASCII letters, digits and underscores, then lowercases; e.g.
     * "Hello World-2!" becomes "helloworld2".
     */
    fun normalizeKeyword(text: String): String {
        return text.replace(Regex("\\s"), "")
            .replace(Regex("[^_a-zA-Z0-9]"), "")
            .replace("'", "")
            .replace("-", "")
            .replace(",", "")
            .replace(".", "")
            .lowercase()
    }

    private fun getLanguageCode(context: Context): String? {
        return try {
            context.resources.configuration.locales[0].language
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Falls back to the language code when the locale has no country, e.g. a locale of plain "fr"
     * gives "fr".
     */
    private fun getCountryCode(context: Context): String? {
        return try {
            val country = context.resources.configuration.locales[0].country
            if (country.isNullOrEmpty()) {
                getLanguageCode(context)
            } else {
                country
            }
        } catch (t: Throwable) {
            null
        }
    }
    private fun getNetworkCountryCode(context: Context) : String? {
        return try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            tm.networkCountryIso
        } catch(t: Throwable) {
            null
        }
    }
    private fun getSimCountryCode(context: Context) : String? {
        return try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            tm.simCountryIso
        } catch(t: Throwable) {
            null
        }
    }

    fun getCountryIso(context: Context, defaultCountryIsoCode: String = ""): String {
        // Lookup order: SIM, then network, then device locale, then the default. An empty answer
        // (no SIM, no network) counts as none.
        return getSimCountryCode(context)?.ifEmpty { null } ?: getNetworkCountryCode(context)?.ifEmpty { null }
            ?: getCountryCode(context)?.ifEmpty { null } ?: defaultCountryIsoCode
    }

    @JvmStatic
    fun generateUuid() : String {
        return java.util.UUID.randomUUID().toString()
    }

    /**
     * RenderEffect exists only from Android 12 (S), so these effects are null on older devices and
     * callers must handle that.
     */
    val blurEffectSmall: RenderEffect? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        RenderEffect.createBlurEffect(10f, 10f, Shader.TileMode.CLAMP)
    } else {
        null
    }

    val blurEffectMedium: RenderEffect? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        RenderEffect.createBlurEffect(15f, 15f, Shader.TileMode.CLAMP)
    } else {
        null
    }

    private val blurEffectLarge: RenderEffect? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        RenderEffect.createBlurEffect(20f, 20f, Shader.TileMode.CLAMP)
    } else {
        null
    }

    
    /**
     * Below Android P the MediaStore decoder is used. ImageDecoder returns immutable hardware
     * bitmaps unless told otherwise, so the bitmap is requested as mutable at full size (sample
     * size 1).
     */
    fun loadBitmapFromUri(uri : Uri): Bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        MediaStore.Images
            .Media.getBitmap(app.appContext.contentResolver, uri)
    } else {
        val source = ImageDecoder.createSource(app.appContext.contentResolver, uri)
        ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
            decoder.setTargetSampleSize(1)
            decoder.isMutableRequired = true
        }
    }

    /**
     * Runs the device check only while no first-open time is stored (0), then stores whatever
     * callDeviceCheck returns.
     */
    suspend fun updateDeviceFirstOpenTimeIfRequired() {
        if(AppPreferences.getFirstOpenTime() == 0L) {
            AppPreferences.setFirstOpenTime(CallableServices.callDeviceCheck())
        }
    }

    @JvmStatic
    fun showDialog(text : String, activity: BaseActivity, positiveButtonText: String? = null, dismissListener: DialogInterface.OnDismissListener? = null) {
        fun dismissDialogOnPositive(di : DialogInterface, i : Int) {
            if(i == DialogInterface.BUTTON_POSITIVE) {
                di.dismiss()
            }
        }
        AlertDialog.Builder(activity).run {
            dismissListener?.let {
                setOnDismissListener(it)
            }
            setMessage(text).setPositiveButton(positiveButtonText ?: activity.getString(R.string.ok)) { di, i -> dismissDialogOnPositive(di, i)
            }.show()
        }
    }

    fun decodeBase64Image(data: String): Bitmap {
        val imageBytes = Base64.decode(data, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }

    @JvmStatic
    fun joinHashtags(list: List<String>): String {
        return list.joinToString("") {
            it.formatHashtag()
        }
    }

    fun getBlurLayerType(): Int {
        // The remote value is the lowest SDK that gets hardware layers; 0 or less means software
        // everywhere. E.g. 31 on an Android 11 (30) device gives software.
        val targetSDK = RemoteConfig.BlurLayerTypeConfig.value.toInt()
        return if(targetSDK > 0 && Build.VERSION.SDK_INT >= targetSDK) {
            View.LAYER_TYPE_HARDWARE
        } else {
            View.LAYER_TYPE_SOFTWARE
        }
    }

    /**
     * Chooses the 24-hour pattern when the device uses 24-hour time, else the 12-hour pattern with
     * AM/PM; both formats are built on each call.
     */
    fun dateFormat() = SimpleDateFormat("d MMM yyyy hh:mm aa", Locale.getDefault()).let {
        SimpleDateFormat("d MMM yyyy HH:mm", Locale.getDefault()).takeIf { format -> DateFormat.is24HourFormat(app.appContext) } ?: it
    }

    /**
     * An unknown or missing stored value reads as DEFAULT. The setter applies the mode through
     * AppCompatDelegate and then saves it with apply, which writes asynchronously.
     */
    var darkLightMode: DarkLightModes
        get() = DarkLightModes.values().find { it.value == AppPreferences.prefs.getString("darklightpref", DarkLightModes.DEFAULT.value)
        } ?: DarkLightModes.DEFAULT
        set(value) {
            AppCompatDelegate.setDefaultNightMode(toAppCompatNightMode(value))
            val edit = AppPreferences.prefs.edit()
            edit.putString("darklightpref", value.value)
            edit.apply()
        }
    fun toAppCompatNightMode(mode: DarkLightModes) = when(mode) {
        DarkLightModes.DARK -> AppCompatDelegate.MODE_NIGHT_YES
        DarkLightModes.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
        // Below Android 10 (Q) there is no system-wide dark setting to follow, so DEFAULT maps to
        // battery-saver-driven night mode.
        DarkLightModes.DEFAULT -> if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM else AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
    }


}
