package com.zaltalio.hsk

import org.junit.rules.ExternalResource
import stubs.server.BackendServer

/** Runs the backend stand-in on the settings' port around a test (order it before the activity rule). */
class BackendRule : ExternalResource() {
    val server = BackendServer()

    override fun before() {
        server.start()
    }

    override fun after() {
        server.stop()
    }
}
