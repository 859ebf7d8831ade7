// Stand-in for the Firebase SDK, which can't be had here: only what the app calls.
package com.google.firebase.ktx

/** Receiver of the KTX extension properties (e.g. Firebase.analytics). */
object Firebase
