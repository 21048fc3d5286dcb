/*
 * Three-valued status, with UNKNOWN declared first so it has ordinal zero, ahead of SUCCESS and
 * FAILED.
 */
package com.example.aiagent

enum class ConnectivityStatus {
    UNKNOWN,
    SUCCESS,
    FAILED
}
