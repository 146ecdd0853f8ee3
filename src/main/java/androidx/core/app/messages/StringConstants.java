/*
 * Gathers message texts, lookup keys and format strings as public static String fields that other
 * code reads by name. The class has no methods, and each field gets its value when the class is
 * initialized. No field is final, so an assignment anywhere changes the value every later reader
 * sees.
 */
package androidx.core.app.messages;

/**
 * String literals shared across the application.
 */
public class StringConstants {
    public static String compressionLabel = "Compression";

    public static String unknownValue = "unknown";

    public static String loadFailedPrefix = "Load failed for ";

    public static String contextKey = "context";

    public static String emptyString = "";

    public static String convertValueLabel = "convertValue(...)";

    /**
     * Ends with a space, so text joined after it reads as a separate word.
     */
    public static String layoutInflaterErrorPrefix = "getting layout inflater for DialogFragment ";

    public static String multidexVersionKey = "multidex.version";

    public static String singleQuote = "'";

    /**
     * Format string with a single %s placeholder for the timer name.
     */
    public static String startingTimerFormat = "Starting timer for %s";

    public static String lastDeleteStaleKey = "last_delete_stale";

    public static String textKey = "text";

    public static String intKey = "int";

    public static String noExternalUpdates = "No external updates";

    /**
     * Starts with a space, so it can be appended straight after a name without a separator.
     */
    public static String hasCompletedSuffix = " has completed";

    public static String minutesUnit = "MINUTES";

    /**
     * Holds the same text as emptyString but is a separate field, so reassigning one leaves the
     * other unchanged.
     */
    public static String emptyStringTwo = "";

    public static String valueKey = "value";

    /**
     * Ends with a space, so a session value joined after it stays separated from the word
     * "session".
     */
    public static String finalizingNativeReportPrefix = "Finalizing native report for session ";

    public static String number1Key = "number1";

    public static String cbDontShowKey = "cbDontShow";

    public static String buildVersionSuffix = " buildVersion";

    public static String collectionsKey = "collections";

    public static String textViewDescKey = "textViewDesc";

    /**
     * The fully qualified name of the Google Play in-app review service interface.
     */
    public static String inAppReviewServiceName = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";

    public static String discardingEmptyConsentMessage = "Discarding empty consent settings";

    public static String mainThreadFieldName = "mMainThread";

    public static String pickerDialogFragmentName = "PickerDialogFragment";

    public static String nullIdentifierMessage = "Null identifier";

    /**
     * Opens a parenthesis without closing it, so whoever builds the full message must supply the
     * closing text.
     */
    public static String longestCollisionChainMessage = "Longest collision chain in symbol table (of size ";

    public static String commentStartErrorMessage = "was expecting either '*' or '/' for a comment";

    public static String billingApiVersionError = "Google Play In-app Billing API version is less than 9";

    public static String attributionUriPathKey = "measurement.rb.attribution.uri_path";

    public static String thisMarker = "<this>";

    public static String rotateKey = "rotate";

    public static String closeParen = ")";

    public static String installationsIdTimeoutMessage = "Firebase Installations getId Task has timed out.";

    public static String mapEntryRetainError = "This container does not support retaining Map.Entry objects";

    public static String emptyStringThree = "";

    public static String errSuffix = "_err";

    /**
     * Same text as singleQuote, but a separate field that can be reassigned on its own.
     */
    public static String singleQuoteTwo = "'";

    public static String chipLabel = "Chip";

    public static String emptyStringFour = "";

    public static String reportRequestStatsName = "reportRequestStats";

    /**
     * Ends with a colon and a space, so the id type joined after it appears as the message's final
     * part.
     */
    public static String typeIdResolverError = "Do not know how to construct standard type id resolver for idType: ";

    public static String parentKey = "parent";

    /**
     * Starts with a period and a space, so it is meant to be appended after a preceding sentence.
     */
    public static String removeFragmentHint = ". Use remove() to remove the fragment from the FragmentManager and trigger its destruction.";

    public static String unknownEnumValueError = "Can't get the number of an unknown enum value.";

    public static String singletonElementLabel = "singleton(element)";
}
