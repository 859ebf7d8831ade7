/*
 * Returns early when a.f.b(d.a) yields null; otherwise wraps the content through c6.b and passes
 * the result on.
 */
package g6

@Suppress("UNCHECKED_CAST")
internal val b: suspend y6.e_2<Any, k6.d>.(content: Any) -> Unit = handler@{ content ->
    val listener = a.f.b(d.a) ?: return@handler

    val observedContent = c6.b(
        content as p6.c,
        a.e,
        listener
    )
    e(observedContent)
}
