package com.example.sweetcam

import android.os.Looper
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

/** Starts stubs/server on a free port over a copy of its data, and points the app at it. */
object TestServer {
    lateinit var base: String
    private var proc: Process? = null

    fun start() {
        // Runs on every call, before the early return, since each test's environment starts
        // without the external dir.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")
        if (proc != null) return
        // The temp file is deleted to reuse its unique name as a directory; the copy keeps uploads
        // out of stubs/server/data.
        val dir = File.createTempFile("server", "").apply { delete() }
        File("stubs/server/data").copyRecursively(dir)
        // Binding port 0 gets a free port from the system; the socket is closed so the server can
        // bind it.
        val port = ServerSocket(0).use { it.localPort }
        proc = ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/BackendServer.java",
            dir.path, "$port").inheritIO().start()
        Runtime.getRuntime().addShutdownHook(Thread { proc!!.destroy() })
        base = "http://localhost:$port/"
        System.setProperty("sweetcam.api", base)
        System.setProperty("sweetcam.replicate", base)
        // Polls up to 300 × 100 ms = 30 s for the server to accept connections.
        repeat(300) { if (runCatching { Socket("localhost", port).close() }.isSuccess) return; Thread.sleep(100) }
        error("server did not start")
    }

    /** Waits for the activity to start cls and answers that intent. */
    fun started(a: android.app.Activity, cls: Class<*>): android.content.Intent {
        var next: android.content.Intent? = null
        // Each intent taken that does not match is consumed and dropped; 400 steps allow up to 60
        // s.
        waitFor(steps = 400) { shadowOf(a).nextStartedActivity?.also { next = it }?.component?.className == cls.name }
        return next!!
    }

    fun get(path: String) = URL(base + path).readText()

    /** Runs the main looper in steps of ms until cond holds (other threads work meanwhile). */
    fun waitFor(ms: Long = 100, steps: Int = 200, cond: () -> Boolean) {
        // With the defaults: 200 steps of 100 ms looper time plus 50 ms real sleep, about 30 s in
        // all.
        repeat(steps) {
            shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)
            if (cond()) return
            Thread.sleep(50)
        }
        error("timed out")
    }
}
