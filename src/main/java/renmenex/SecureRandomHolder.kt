/*
 * Holds one lazily created SecureRandom shared by SecureRandomBytes.
 */
package renmenex

import java.security.SecureRandom

object SecureRandomHolder {
    val random: SecureRandom = SecureRandom()
}
