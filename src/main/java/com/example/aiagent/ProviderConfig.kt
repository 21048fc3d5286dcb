/*
 * Groups a provider's connection settings (UUID id, name, base URL, API key) with its own model
 * entries.
 */
package com.example.aiagent

data class ProviderConfig(
    val id: String = java.util.UUID.randomUUID().toString(),
    var name: String = `LiveLiterals$MainActivityKt`.`String$param_name$class_ProviderConfig`(),
    var baseUrl: String = `LiveLiterals$MainActivityKt`.`String$param_baseUrl$class_ProviderConfig`(),
    var apiKey: String = `LiveLiterals$MainActivityKt`.`String$param_apiKey$class_ProviderConfig`(),
    val models: MutableList<ModelConfig> = mutableListOf()
)
