/*
 * Keeps a second set of string constants as public static mutable fields on a singleton object,
 * under the same direct-access rules as the first constant holder. Some values here, such as
 * closed, errorCode, value and <this>, equal values in that object. Each is still a separate
 * field, so reassigning one leaves the other unchanged.
 */
package com.google.firebase.abt.RU

object KmhpYPrfmBq {

    @JvmField
    var JiidmHEvKirLSlP = "closed"

    @JvmField
    var OaTlRmNWDwCtmqB = "SFIXED64"

    @JvmField
    var goHHZQ = "items"

    @JvmField
    var WPCDplXcWQVE = "tag_pool"

    @JvmField
    var OsaKtJt = "removeData"

    @JvmField
    var BeGyFWl = "descText"

    @JvmField
    var HNVsiFiTJVttc = "errorCode"

    @JvmField
    var NZaDZmDpiCRyoym = "Received unexpected packet type ("

    @JvmField
    var VixMmJFgqCIwo = "_decisionAndIndex"

    @JvmField
    var pko = "OUT"

    @JvmField
    var MJm = "purchase"

    @JvmField
    var YfUAHNu = "AppLocalesStorageHelper"

    @JvmField
    var WSpkPXF = "<"

    @JvmField
    var rYNcDwiVyKaB = "en"

    @JvmField
    var gZi = "SAFE_BROWSING_RESPONSE_PROCEED"

    @JvmField
    var yHBkKVlknjTZ = "<this>"

    /**
     * Holds four comma-separated names with no spaces, so splitting it on commas yields four
     * entries in this order.
     */
    @JvmField
    var Iiw = "app_id,name,set_timestamp,value"

    @JvmField
    var iVCGJYtce = "Response must be signed with RS256 algorithm."

    @JvmField
    var aewZHH = " is less than zero."

    @JvmField
    var NTGnBgpHSw = "Received an exception without any callbacks to notify"

    @JvmField
    var GBuBSz = " for "

    @JvmField
    var kkFfdSejFB = "SINT32"

    @JvmField
    var vTfxQIRfuJjF = "value"

    @JvmField
    var oVVzl = "OTHERWISE"

    @JvmField
    var QWlyVYmwj = "is_dma_region"

    @JvmField
    var vYFVzCgNxKtIZ = "values"

    @JvmField
    var xyS = "TEXT"

    @JvmField
    var EPJAhDUmUHA = "time_zone_offset_minutes"

    @JvmField
    var IEO = "long test flag value"

    @JvmField
    var RzYQJzVdrjc = "tabLayoutTrending"

    @JvmField
    var zHKOytmtHeWqPYx = "c"

    /**
     * Starts with an escaped double quote and ends with a colon and a space, so it reads correctly
     * only between a quoted value and whatever text is appended after it.
     */
    @JvmField
    var OIFFXHp = "\" when adding custom keys. Maximum allowable: "

    @JvmField
    var rwuU = "out_of_quota_policy"

    @JvmField
    var WsuvCgYzyn = "Timed out waiting for get conditional user properties"

    @JvmField
    var lbOFICBy = "deviceManufacturer"

    @JvmField
    var YqnO = "PLAIN"

    @JvmField
    var GskkRUT = "null cannot be cast to non-null type lanrozo.app.customview.CaptionMenuView"

    @JvmField
    var JKjrIngAuTGpi = "productId"

    /**
     * Has one %s placeholder, so String.format needs at least one argument or it throws
     * MissingFormatArgumentException.
     */
    @JvmField
    var wTDtZGeqYZUMq = "Constraints changed for %s"
}
