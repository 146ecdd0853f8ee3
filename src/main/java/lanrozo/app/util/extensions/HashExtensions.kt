/*
 * Hashes strings to lowercase hex.
 */
package lanrozo.app.util.extensions

import java.security.MessageDigest

/**
 * Each byte gives two lowercase digits, negatives included (-1 gives ff), so a SHA-256 digest
 * reads as 64 characters.
 */
fun ByteArray.bytesToHex(): String = joinToString("") { "%02x".format(it) }

/** The id's SHA-256, so the advertising id itself is never stored. */
fun String.hashUniqueId(): String = MessageDigest.getInstance("SHA-256").digest(toByteArray()).bytesToHex()
