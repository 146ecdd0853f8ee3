/*
 * Holds a flat table of string constants, each a mutable field of a singleton object that other
 * code reads by name. Each field is a var marked @JvmField, so Kotlin emits it as a public static
 * field with no getter or setter, and Java callers read and write it directly. Any assignment
 * replaces the value for every reader in the process, and nothing here synchronizes such writes.
 */
package com.google.common.cache.QH

object lfbWZ {

    @JvmField
    var ABVVFv = "SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA"

    @JvmField
    var yPaM = "<this>"

    @JvmField
    var AOMYgSytLBjeN = "unexpected end of stream"

    /**
     * The \n escape makes this a five-character value that ends in a line break, so trimming it or
     * comparing it with text that lacks the break will not match.
     */
    @JvmField
    var BMAk = ")]}'\n"

    @JvmField
    var BlMHtVQmZHB = "calling_package"

    @JvmField
    var AzoCFSmHgR = "getMainThreadExecutor()"

    @JvmField
    var JIRUnoDAAxGQfL = "null cannot be cast to non-null type java.lang.Object"

    @JvmField
    var FkqYzNVw = "name"

    @JvmField
    var efsjqA = "errorCode"

    @JvmField
    var zCY = "run again after "

    @JvmField
    var JdO = "installationUuid"

    @JvmField
    var IvsglAnZdwzvauf = ": "

    /**
     * Begins with a closing quote and ends with an equals sign, so it reads correctly only when
     * placed between a quoted value and the text that follows. Keep the leading and trailing
     * characters when editing it.
     */
    @JvmField
    var JddMxNWKMGS = "', columns="

    @JvmField
    var OWCPVTUDz = ", loc='"

    @JvmField
    var fYRJrlFRGGsxnw = ", twitter="

    @JvmField
    var MhbnlNsklVjA = ", authToken="

    @JvmField
    var CfZJaZwUHPBqz = "getString(...)"

    @JvmField
    var TlUetQIzRIyk = "Generator of type "

    @JvmField
    var WaScchDF = "SensorLeftBorder"

    @JvmField
    var OQpeeuBpJebrWB = ""

    @JvmField
    var bqLZ = "_et"

    @JvmField
    var OqwyIFBJf = ";"

    @JvmField
    var vigDnD = "value"

    @JvmField
    var cbGukbVIf = "Can not write a field name, expecting a value"

    @JvmField
    var oBD = " was requested, but cannot be performed. Only "

    @JvmField
    var pPDO = "start index"

    @JvmField
    var xIHRgfSypYZPJ = ")"

    @JvmField
    var XMM = "Smooth Scroll action is being updated too frequently. Make sure you are not changing it unless necessary"

    @JvmField
    var DDXdniVTsYDoZi = "Cache-Control"

    @JvmField
    var DKQorlfGa = "MODIFIED"

    @JvmField
    var aIdJnseqmr = "write a number"

    @JvmField
    var gFPxEbk = "FAMOUS"

    @JvmField
    var wJgihFD = "DynamiteModule"

    @JvmField
    var muh = "No unique parameters in main event. eventName"

    @JvmField
    var FiXYaXhumTIMQdA = "invalid start position: "

    @JvmField
    var iENyNtvsHKBXQLS = "NETWARE"

    @JvmField
    var qRTwRbGUqeZtqp = "COLOR"

    @JvmField
    var ekQpttBGQdYpv = "INCREMENTAL"

    @JvmField
    var mLQUuHBjU = "FTP response 421 received.  Server closed connection."

    /**
     * Carries four %s placeholders. String.format with fewer than four arguments throws
     * MissingFormatArgumentException, and any extra arguments are ignored.
     */
    @JvmField
    var uMrptXoh = "Duplicate key: (row=%s, column=%s), values: [%s, %s]."

    @JvmField
    var EBAd = "FN"

    @JvmField
    var MjlFxRLOaqUoztr = "closed"

    @JvmField
    var ckNLWagd = "ga_safelisted"

    @JvmField
    var YQCTmUW = "state"

    @JvmField
    var NBvjjAmLLZDk = "bytes"

    @JvmField
    var HkIApfdeGY = "USE_DEFAULTS"

    @JvmField
    var XyhLWTOBSQ = "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA"

    @JvmField
    var igiieXATGh = "tags"

    @JvmField
    var UtkKRemicKs = " not recyclable("

    @JvmField
    var YkoLZXBpe = "RNTO"

    @JvmField
    var uLcYjVne = ""

    @JvmField
    var bpflyXidcX = "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "

    @JvmField
    var eVlTtGeulF = "OK"

    @JvmField
    var aQfuEP = "}"
}
