/*
 * Holds shared text values as static fields that Java callers read directly, with no getters,
 * because each is a @JvmField on an object. Every field is a var, so any caller can reassign one
 * at runtime and all later readers see the new value. listSeparator and commaSeparator start out
 * equal, but each can be changed on its own.
 */
package app.constants

/**
 * Shared string values.
 */
object StringConstants {
    @JvmField var thisRefName = "thisRef"
    /**
     * The backslash keeps Kotlin from reading $this as a string template, so the stored value
     * starts with a literal dollar sign.
     */
    @JvmField var toMediaTypeReceiverName = "\$this\$toMediaTypeOrNull"
    @JvmField var readOnlyCollectionError = "Operation is not supported for read-only collection"
    @JvmField var expectedCellsPerRow = "expectedCellsPerRow"


    @JvmField var resumed = "RESUMED"
    @JvmField var activity = "activity"
    @JvmField var crashlyticsCloseError = "There was a problem closing the Crashlytics log file."
    @JvmField var licensingConnecting = "Connecting to the licensing service..."
    @JvmField var ok = "OK"
    @JvmField var unknownEnumValueError = "Can't get the number of an unknown enum value."
    @JvmField var filterStoreError = "Error storing filter results. appId"
    @JvmField var nullIntentError = "Activity's intent is null."
    @JvmField var firebaseError = "firebase_error"
    @JvmField var polygon = "POLYGON"
    @JvmField var dropEventTableSql = "DROP TABLE IF EXISTS log_event_dropped"
    @JvmField var providerInstallerError = "Failed to load providerinstaller module: "
    @JvmField var containingInternal = "hashtagsv2-containingInternal"


    @JvmField var chainedTransformerPrefix = "[ChainedTransformer("
    @JvmField var listSeparator = ", "
    @JvmField var resumeBeforeInvokeError = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var contextualActionError = "Contextual Actions must contain a valid PendingIntent"
    @JvmField var reservedPrefixError = "Name starts with reserved prefix. Type, name"
    @JvmField var room = "ROOM"
    @JvmField var disableAuth = "DISABLE_AUTH"
    @JvmField var creative = "creative"
    /**
     * The %s placeholder is left in the text for a format call to fill.
     */
    @JvmField var noConstraintsMessage = "No constraints for %s"
    @JvmField var commaSeparator = ", "
    @JvmField var snoSuffix = "_sno"
    @JvmField var netmaskPrefix = " Netmask: ["
    @JvmField var viewSearchResults = "view_search_results"
    /**
     * The escaped quotes make the stored text hold two literal double quotes inside the
     * parentheses.
     */
    @JvmField var emptyString = "empty String (\"\")"
    @JvmField var styleKey = "fStyle"
    @JvmField var set = "set"
    @JvmField var captionToTag = "CAPTION_TO_TAG"
    /**
     * Starts and ends with a space, so it reads cleanly between a name and a number.
     */
    @JvmField var mustBePositiveSuffix = " must be positive but was: "
    @JvmField var tableId = "table_id"
    @JvmField var okioWatchdogName = "Okio Watchdog"
    @JvmField var embeddedFeature = "android.hardware.type.embedded"
    @JvmField var invalidSizeMessage = "Invalid size: "
    @JvmField var content = "content"
    @JvmField var ellipsis = "..."
    @JvmField var unset = "UNSET"
    @JvmField var version = "version"
    @JvmField var enterCallbackLog = "Executing enter callback for operation "
    @JvmField var hashSuffix = "_hash"
    @JvmField var kid = "kid"
    @JvmField var rSuffix = "_r"
    @JvmField var installReferrerConnected = "Install Referrer service connected."

}
