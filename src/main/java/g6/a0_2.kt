/*
 * Holds two shared constants: one built from a class name, one a Boolean key.
 */
package g6

object a0_2 {
    @JvmField
    val a: jd.a_2 = r1.b.c("io.ktor.client.plugins.HttpCallValidator")

    @JvmField
    val b_4: t6.a_2<Boolean> = t6.a_2("ExpectSuccessAttributeKey")
}
