/*
 * Returns early when d.b yields no listener. Otherwise it wraps the call's content with that
 * listener and the call's coroutine context, then proceeds with the rebuilt result.
 */
package g6

import com.google.android.gms.internal.measurement.j2_2

@Suppress("UNCHECKED_CAST")
internal val c: suspend y6.e_2<l6.c, y6.c>.(call: l6.c) -> Unit = handler@{ call ->
    val listener = call.c().d().attributes.b(d.b) ?: return@handler

    val observedContent = b8.h_2.g(
        call.d(),
        call.coroutineContext,
        o6.u_2.a(call),
        listener
    )
    e(j2_2.B0(call.c(), observedContent).e())
}
