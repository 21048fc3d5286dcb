/*
 * A no-argument callback that builds an ACTION_OPEN_DOCUMENT_TREE intent so the user can pick a
 * directory, and hands it to the activity's directoryPickerLauncher.
 */
package com.example.aiagent

import android.content.Intent

class DirectoryPickerAction(
    private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        triggerDirectoryPicker()
    }
    private fun triggerDirectoryPicker() {
        val intent =
            Intent(
                Intent.ACTION_OPEN_DOCUMENT_TREE
            )
        activity.directoryPickerLauncher.launch(intent)
    }
}
