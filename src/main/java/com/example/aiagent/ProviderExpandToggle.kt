/*
 * Flips the provider card's expanded state on each call, so two calls bring it back to where it
 * started.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

class ProviderExpandToggle(
    private val expandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded = !expanded
    }

    private var expanded: Boolean
        get() {
            return expandedState.value
        }
        set(value) {
            expandedState.value = value
        }
}
