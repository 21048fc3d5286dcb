package com.example.aiagent

/**
 * Fixed names shared across the app. They are const, so they are inlined at each use.
 */
object GlobalConstants {
    /** The workspace folder under the app's files directory, used when no path is saved. */
    const val DIRECTORY_NAME = "workspace"
}
