package org.apache.commons.codec.language.ddFM

object oxBlP {

    @JvmField
    var AqzlXGwtUSZ = "."
}
