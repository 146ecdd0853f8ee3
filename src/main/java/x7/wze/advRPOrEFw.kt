package x7.wze

object advRPOrEFw {

    @JvmField
    var FAwGaiFXgu = "is_renew"

    @JvmField
    var XiUxufR = "sv"

    @JvmField
    var PToLIBNlKjRBXgg = "emoji_rt_header"
}
