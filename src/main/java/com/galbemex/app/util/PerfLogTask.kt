package com.galbemex.app.util

import java.io.File

/**
 * Only classId 0 does anything; other values are no-ops.
 */
class PerfLogTask(private val classId: Int) : Runnable {
  override fun run() {
    when (classId) {
      // Deletes both log files and resets the line count.
      0 -> {
        val logDir = PerfLog.dir
        if (logDir != null) {
          File(logDir, "perf.0.log").delete()
          File(logDir, "perf.1.log").delete()
        }
        // Set to 0, not -1, so the next write does not recount the file.
        PerfLog.linesInCurrent = 0
      }
    }
  }
}
