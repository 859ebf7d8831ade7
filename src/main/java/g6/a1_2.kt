package g6

import com.google.android.gms.internal.measurement.f5_2
import java.io.IOException

/**
 * Thrown when the request timeout of a request has expired.
 */
class a1_2(
    request: k6.d
) : IOException(buildString {
    val url = request.a
    url.a()
    /**
     * 256 is only the starting capacity; longer URLs grow the builder.
     */
    val urlBuilder = StringBuilder(256)
    f5_2.c(url, urlBuilder)
    append("Request timeout has expired [url=")
    append(urlBuilder.toString())
    append(", request_timeout=")
    /**
     * Prints "unknown" when there is no entry for d1_2.d or its value is null, e.g.
     * "request_timeout=unknown ms".
     */
    append((request.f.b(d6.h_2.a)?.get(d1_2.d) as d1_2.a_2?)?.a ?: "unknown")
    append(" ms]")
})
