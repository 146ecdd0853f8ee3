/*
 * Holds a SQL statement creating table GPTMessageModel, keyed by messageId, and a label string.
 */
package com.airbnb.lottie.model.layer.sY

object iYJTq {

    @JvmField
    var wCeN = "CREATE TABLE IF NOT EXISTS `GPTMessageModel` (`userId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `message` TEXT NOT NULL, `type` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, PRIMARY KEY(`messageId`))"

    @JvmField
    var wNhSBYBTMsR = "AI result"
}
