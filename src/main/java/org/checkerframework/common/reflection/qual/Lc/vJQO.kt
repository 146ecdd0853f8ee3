package org.checkerframework.common.reflection.qual.Lc

object vJQO {

    @JvmField
    var SmaeJizJA = "creationTime"
}
