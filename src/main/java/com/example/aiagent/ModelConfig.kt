/*
 * Describes one model: a random UUID id, a name, a mutable connectivity status starting UNKNOWN,
 * and optional error text.
 */
package com.example.aiagent

data class ModelConfig(
    val id: String = java.util.UUID.randomUUID().toString(),
    var name: String = `LiveLiterals$MainActivityKt`.`String$param_name$class_ModelConfig`(),
    var connectivityStatus: ConnectivityStatus = ConnectivityStatus.UNKNOWN,
    var errorMessage: String? = null
)
