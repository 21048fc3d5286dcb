/*
 * An immutable named template that pairs a base URL with a default model name.
 */
package com.example.aiagent

data class ProviderPreset(val name: String, val baseUrl: String, val defaultModel: String)
