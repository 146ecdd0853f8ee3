package org.checkerframework.checker.formatter.qual.LuJ

object cWtkpBlV {

    @JvmField
    var jiwyV = "advance_created"

    @JvmField
    var rUD = "CREATE TABLE IF NOT EXISTS `LogsREntity` (`logId` TEXT NOT NULL, `type` TEXT NOT NULL, `message` TEXT, `object1` TEXT, `object2` TEXT, `number1` INTEGER, `number2` INTEGER, `json` TEXT, `creationTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`logId`))"
}
