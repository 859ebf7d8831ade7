// Stand-in for the Firebase SDK's analytics KTX helpers, which can't be had here: only what the
// app calls. Events go nowhere.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

/** The shared (no-op) analytics instance. */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance

/** Builds the event's parameters, then logs it (nowhere). */
inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    val builder = ParametersBuilder()
    builder.block()
    logEvent(name, builder.bundle)
}

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)
    fun param(key: String, value: Long) = bundle.putLong(key, value)
    fun param(key: String, value: Double) = bundle.putDouble(key, value)
}
