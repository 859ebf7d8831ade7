/*
 * Produces random ints and byte runs from the shared SecureRandom.
 */
package renmenex

import c9.c

object SecureRandomBytes : c() {

    override fun a(bitCount: Int): Int {
        val bytes = ByteArray(4)
        SecureRandomHolder.random.nextBytes(bytes)
        var result: Int = (bytes[0].toInt() and 0xFF shl 24)
        result = result or (bytes[1].toInt() and 0xFF shl 16)
        result = result or (bytes[2].toInt() and 0xFF shl 8)
        result = result or (bytes[3].toInt() and 0xFF shl 0)
        // With bitCount 8, the top 8 random bits come back as a value in 0..255; for 0 the mask is
        // zero, so the result is 0 even though ushr(32) shifts by nothing.
        val mask = -bitCount shr 31
        return result.ushr(32 - bitCount) and mask
    }

    override fun c(bytes: ByteArray, size: Int): ByteArray {
        val secureBytes = ByteArray(size)
        SecureRandomHolder.random.nextBytes(secureBytes)
        secureBytes.copyInto(bytes, destinationOffset = 0, startIndex = 0, endIndex = size)
        return bytes
    }
}
