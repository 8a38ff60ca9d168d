package com.galbemex.app

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the backend stand-in (stubs/backend) as its own process on 127.0.0.1, on the port the build
 * reserved (galbemex.backend.port; the app's galbemex.api.url points there), with fresh seed data.
 */
object LocalBackend {
    private const val PID = "galbemex.backend.pid"

    val port: Int get() = System.getProperty("galbemex.backend.port")!!.toInt()

    /** Mongo wire port of the stand-in's data, for tests that look at or set what the server holds. */
    var mongoPort: Int = 0
        private set

    /** Stops the stand-in (the process [restart] recorded) and waits for it to exit. */
    fun stop() {
        System.getProperty(PID)?.toLongOrNull()?.let { pid ->
            ProcessHandle.of(pid).ifPresent { it.destroy(); it.onExit().get(10, TimeUnit.SECONDS) }
        }
    }

    fun restart(vararg args: String) {
        stop()
        val portFile = File.createTempFile("backend", ".port").apply { delete(); deleteOnExit() }
        val classPath = System.getProperty("surefire.test.class.path") ?: System.getProperty("java.class.path")
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(
            listOf(java, "-Xmx512m", "-cp", classPath, "local.stubs.backend.BackendServer",
                "--port", port.toString(), "--port-file", portFile.path) + args,
        ).inheritIO().start()
        System.setProperty(PID, process.pid().toString())
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val deadline = System.currentTimeMillis() + 60_000
        while (!portFile.exists() || portFile.length() == 0L) {
            check(process.isAlive) { "backend stand-in exited with ${process.exitValue()}" }
            check(System.currentTimeMillis() < deadline) { "backend stand-in did not start" }
            Thread.sleep(100)
        }
        mongoPort = File(portFile.path + ".mongo").takeIf { it.exists() }?.readText()?.trim()?.toIntOrNull() ?: 0
    }
}
