/*
 * Calls the Settings actions FetchModelsClick and ModelTestClick, and
 * DataStoreManager.restoreProviders, directly. They run against an LlmStandIn server that accepts
 * only the key "key-1".
 */
package com.example.aiagent

import androidx.compose.runtime.mutableStateOf
import com.example.aiagent.stubs.LlmStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {
    private val standIn = LlmStandIn("key-1")
    private val baseUrl = standIn.start()

    @After
    fun stop() = standIn.shutdown()

    @Test
    fun fetchingModelsKeepsTheConfigsOfModelsStillOfferedAndHandsTheProviderOn() {
        val local = provider("Local", baseUrl, "key-1", "stand-in-chat", "retired-model")
        val kept = local.models[0].apply { connectivityStatus = ConnectivityStatus.SUCCESS }
        val handedOn = mutableListOf<ProviderConfig>()
        runBlocking { FetchModelsClick(this, local, appContext) { handedOn += it }() }
        assertEquals(listOf("stand-in-chat", "stand-in-reasoner"), local.models.map { it.name })
        assertEquals(kept, local.models[0])
        assertEquals(listOf(local), handedOn)
    }

    @Test
    fun aFailedConnectionTestRecordsItsMessageOnTheModel() {
        // The wrong key gets a 401. It is recorded on the model as a failed status with its
        // message, and isTesting is reset afterwards.
        val local = provider("Local", baseUrl, "wrong", "stand-in-chat")
        val model = local.models[0]
        val isTesting = mutableStateOf(false)
        runBlocking { ModelTestClick(this, isTesting, local, model, appContext, {}, mutableStateOf(model.name))() }
        assertEquals(ConnectivityStatus.FAILED, model.connectivityStatus)
        assertEquals("API Key 无效或已过期 (401)", model.errorMessage)
        assertFalse(isTesting.value)
    }

    @Test
    fun restoringWithoutABackupFailsAndKeepsTheProviders() {
        freshInstall("rules-restore")
        val store = DataStoreManager(appContext)
        runBlocking {
            store.saveProviders(listOf(provider("Local", baseUrl, "key-1", "stand-in-chat")))
            // The backup is removed after saving, so restore has nothing to read and must leave
            // the saved list alone.
            java.io.File(appContext.filesDir, LiveLiterals.backupFileName).delete()
            assertFalse(store.restoreProviders())
            assertEquals(listOf("Local"), store.loadProviders().map { it.name })
        }
    }
}
