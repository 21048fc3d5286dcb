/*
 * Sealed outcome type: either the single shared Success object or a Failure that carries a
 * message.
 */
package com.example.aiagent

sealed class ConnectivityResult {
    object Success : ConnectivityResult()
    /**
     * As a data class, two failures with equal messages compare equal.
     */
    data class Failure(val message: String) : ConnectivityResult()
}
