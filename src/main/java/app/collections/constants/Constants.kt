/*
 * Holds shared string values in one object: keys, type and flag names, message texts and a regex
 * pattern. Because each one is a @JvmField var, Java callers see it as a plain static field. Any
 * code can also reassign it at run time, and that change is then seen everywhere. Several messages
 * end in a space or a label, so callers append a value to them.
 */
package app.collections.constants

/**
 * Being an object, this has one instance per process, so its fields are global state shared by
 * every caller.
 */
object Constants {
     @JvmField var hmacAlgorithmName = "HMAC_SHA_1"
     @JvmField var successCacheKey = "SUCCESS_CACHE"
     @JvmField var screenClassKey = "screen_class"
     @JvmField var remoteModuleVersionError = "Failed to retrieve remote module version."
     @JvmField var contentKey = "content"
     @JvmField var jsonValueExpectedMessage = "expected a valid value (number, String, array, object, 'true', 'false' or 'null')"
     @JvmField var sslDheDssCipherName = "SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA"
     @JvmField var trueSuffix = "rue"
     @JvmField var nameKey = "name"
     @JvmField var adatType = "ADAT"
     @JvmField var dataIdKey = "dataId"
     @JvmField var nullDispatcherCastError = "null cannot be cast to non-null type kotlinx.coroutines.CoroutineDispatcher"
     @JvmField var detectTargetFragmentUsageFlag = "DETECT_TARGET_FRAGMENT_USAGE"
     /**
      * The doubled backslashes reach the regex engine as \S and \s. The pattern takes nine
      * whitespace-separated tokens and captures the first, fourth and fifth. For example, "a b c d
      * e f g h i" gives groups a, d and e.
      */
     @JvmField var logLineRegex = "(\\S+)\\s+\\S+\\s+\\S+\\s+(\\S+)\\s+(\\S+)\\s+\\S+\\s+\\S+\\s+\\S+\\s+\\S+\\s*"
     @JvmField var indexPrefix = "Index:"
     /**
      * Meant as a prefix: appending -1 gives "replay cannot be negative, but was -1".
      */
     @JvmField var replayNegativeError = "replay cannot be negative, but was "
     @JvmField var logsEntityTable = "LogsREntity"
     @JvmField var sessionTimeoutMessage = "Session timeout duration set"
     @JvmField var appendMissingElementsFlag = "APPEND_MISSING_ELEMENTS"
     /**
      * The backslash escapes the dollar sign, so the value is the literal text this$0 and not a
      * string template.
      */
     @JvmField var thisParameterName = "this\$0"
     @JvmField var mustNotHoldLockMessage = " MUST NOT hold lock on "
     @JvmField var intervalDurationKey = "interval_duration"
     @JvmField var workInfoPrefix = "WorkInfo{mId='"
     @JvmField var typeGroupValue = "TYPE_GROUP"
     @JvmField var cnValue = "Cn"
     /**
      * This ends with "width: ", so callers append the width and further text after it.
      */
     @JvmField var sizeMismatchError = "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: "
     @JvmField var removeOperationMessage = "SpecialEffectsController: Enqueuing remove operation for fragment "
     @JvmField var colorTableNotFoundMessage = "No valid color table found for frame #"
     @JvmField var colonSeparator = ":"
     @JvmField var memoryClassLabel = ", memoryClass: "
     @JvmField var hashtagCopyFreeCountKey = "hashtagCopyFreeCount"
     @JvmField var notNullKey = "NOT_NULL"
     @JvmField var windowsValue = "WINDOWS"
     @JvmField var backgroundDispatcherContainerKey = "container[backgroundDispatcher]"
     @JvmField var tintKey = "tint"
     @JvmField var tabLayoutName = "TabLayout"
     @JvmField var notASubtypeMessage = "Not a subtype"
     /**
      * This holds the same text as contentKey, but it is a separate var, so reassigning one does
      * not change the other.
      */
     @JvmField var contentValue = "content"
     @JvmField var gaExtraParameterKey = "ga_extra_parameter"
     @JvmField var floatValue = "FLOAT"
     @JvmField var workerClassNameKey = "worker_class_name"
     @JvmField var tcfClientMeasurementKey = "measurement.tcf.client"
     @JvmField var okHttpResultError = "OkHttp failed to obtain result"
     @JvmField var enumMultisetEmptyError = "EnumMultiset constructor passed empty Iterable"
     @JvmField var reportsKey = "reports"
     @JvmField var sortedMapBuilderError = "ImmutableSortedMap.Builder does not yet implement buildKeepingLast()"
     @JvmField var noNetworkMessage = "No network"
     @JvmField var nestingTooDeepMessage = "Nesting too deep at "
     @JvmField var emitterConfigKey = "emitterConfig"
     @JvmField var letterCodes = "AEILNTCFRPSBC"
     @JvmField var emptyString = ""
     @JvmField var pendingPurchaseSubscriptionsKey = "enablePendingPurchaseForSubscriptions"
     @JvmField var bytesKey = "bytes"
     @JvmField var promotionNameKey = "promotion_name"
     @JvmField var butWasMessage = " but was "
     @JvmField var productIdsKey = "productIds"
     @JvmField var callbackNameKey = "callbackName"
}
