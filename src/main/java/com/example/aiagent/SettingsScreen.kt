/*
 * Renders the settings page: one card per provider with its models, then the workspace folder, the
 * search engine, and buttons for refresh, restore, keyboard settings and reset. SettingsScreen
 * rebuilds the provider list by id and hands it to onProvidersChange. ProviderCard and
 * ModelConfigItem keep edits in local Compose state until a save, add or delete handler runs.
 * Provider and model objects are changed in place, so ProviderCard bumps its own counter to redraw
 * after each update. The workspace and search text fields hold drafts that go up only when Apply
 * or Save is pressed.
 */
package com.example.aiagent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

@Composable
fun SettingsScreen(
    providers: List<ProviderConfig>,
    onProvidersChange: (List<ProviderConfig>) -> Unit,
    activeModelId: String,
    onActiveModelChange: (String) -> Unit,
    workspacePath: String,
    onWorkspaceChange: (String) -> Unit,
    onOpenKeyboardSettings: () -> Unit,
    onRefreshProviders: () -> Unit,
    searchName: String,
    searchUrl: String,
    onSearchEngineChange: (String, String) -> Unit,
    onReset: () -> Unit,
    onLoadProviders: () -> Unit,
    onPickDirectory: () -> Unit,
    onInitWorkspace: () -> Unit
) {
    // Field texts follow the saved values whenever those change (e.g. after the folder picker)
    val pathText = remember(workspacePath) { mutableStateOf(workspacePath) }
    // Keyed like the path field, so a new saved engine name replaces any unsaved draft here.
    val nameText = remember(searchName) { mutableStateOf(searchName) }
    val urlText = remember(searchUrl) { mutableStateOf(searchUrl) }

    // The whole page scrolls as one column, so the model rows of every card scroll with it instead
    // of in a nested list.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp)) {
        // Providers and their models
        Text("Providers", style = MaterialTheme.typography.titleMedium)
        // Keying by provider id keeps each card's remembered state, such as whether it is expanded
        // or a dialog is open, with its own provider when others are added or deleted.
        providers.forEach { provider ->
            key(provider.id) {
                // The card reports a whole provider, which replaces every entry with the same id.
                // onDelete drops every entry carrying this card's id.
                ProviderCard(
                    provider = provider,
                    onUpdate = { updated ->
                        onProvidersChange(providers.map { if (it.id == updated.id) updated else it })
                    },
                    onDelete = { onProvidersChange(providers.filter { it.id != provider.id }) },
                    activeModelId = activeModelId,
                    onActiveModelChange = onActiveModelChange
                )
            }
        }
        // The new provider is appended with ProviderConfig's default values and passed straight
        // up, so it appears only once the caller hands the longer list back.
        Button(onClick = { onProvidersChange(providers + ProviderConfig()) }) { Text("Add provider") }
        Row {
            TextButton(onClick = onRefreshProviders) { Text("Refresh") }
            TextButton(onClick = onLoadProviders) { Text("Restore backup") }
        }

        // Workspace folder
        Text("Workspace folder", style = MaterialTheme.typography.titleMedium)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The path is a draft: typing changes only pathText, and nothing reaches the caller
            // until Apply.
            OutlinedTextField(
                value = pathText.value,
                onValueChange = { pathText.value = it },
                label = { Text("Path") },
                singleLine = true,
                modifier = Modifier.weight(1f).testTag("workspace_path")
            )
            // Apply sends the text exactly as typed, blank or not, with no trimming here.
            Button(onClick = { onWorkspaceChange(pathText.value) }, modifier = Modifier.padding(start = 4.dp)) {
                Text("Apply")
            }
        }
        Row {
            TextButton(onClick = onPickDirectory) { Text("Pick folder") }
            TextButton(onClick = onInitWorkspace) { Text("Open workspace") }
        }

        // Search engine
        Text("Search engine", style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(
            value = nameText.value,
            onValueChange = { nameText.value = it },
            label = { Text("Engine name") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().testTag("search_name")
        )
        OutlinedTextField(
            value = urlText.value,
            onValueChange = { urlText.value = it },
            label = { Text("Engine URL") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().testTag("search_url")
        )
        // Name and URL are saved in one call, so pressing Save also commits whatever draft sits in
        // the other field.
        Button(onClick = { onSearchEngineChange(nameText.value, urlText.value) }) { Text("Save") }

        Row {
            TextButton(onClick = onOpenKeyboardSettings) { Text("Keyboard settings") }
            TextButton(onClick = onReset) { Text("Reset") }
        }
    }
}

/**
 * Shows one provider: a header with an expand toggle, the editable name, base URL and key while
 * expanded, and one row per model. Name, URL and key edits stay in nameState, baseUrlState and
 * apiKeyState. Adding or deleting a model changes provider.models in place and then goes through
 * update, which bumps version before calling onUpdate.
 */
@Composable
fun ProviderCard(
    provider: ProviderConfig,
    onUpdate: (ProviderConfig) -> Unit,
    onDelete: () -> Unit,
    activeModelId: String,
    onActiveModelChange: (String) -> Unit
) {
    val context = LocalContext.current
    // expanded has no key, so the card stays open or closed while its provider is replaced by a
    // refreshed copy.
    val expanded = remember { mutableStateOf(false) }
    // Reseeded only when another provider object with other values arrives (refresh, restore)
    val nameState = remember(provider) { mutableStateOf(provider.name) }
    val baseUrlState = remember(provider) { mutableStateOf(provider.baseUrl) }
    val apiKeyState = remember(provider) { mutableStateOf(provider.apiKey) }
    // The dialog flags are not keyed either, so an open dialog survives provider updates.
    val showDeleteConfirm = remember { mutableStateOf(false) }
    val showAddModelDialog = remember { mutableStateOf(false) }
    // The provider and its models are changed in place, so the list sent up stays equal to the old
    // one and recomposes nothing; this counter, bumped on every update, redraws the card instead.
    val version = remember { mutableIntStateOf(0) }
    // update is the path for every change from this card and its model rows; calling onUpdate
    // directly would skip the bump and leave the card showing stale models.
    val update: (ProviderConfig) -> Unit = { updated ->
        version.intValue++
        onUpdate(updated)
    }

    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Column(Modifier.padding(8.dp)) {
            // Read here so each bump recomposes this content, model rows included (their update
            // handler below is a new object on every pass, so they are not skipped)
            version.intValue
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title shows the provider's saved name, not the draft in nameState.
                Text(provider.name, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                IconButton(
                    onClick = ProviderExpandToggle(expanded),
                    modifier = Modifier.testTag("provider_expand")
                ) {
                    Icon(
                        if (expanded.value) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                        contentDescription = if (expanded.value) "Collapse" else "Expand"
                    )
                }
            }
            // The edit fields exist only while expanded; collapsing keeps the drafts because their
            // states are remembered outside this branch.
            if (expanded.value) {
                OutlinedTextField(
                    value = nameState.value,
                    onValueChange = ProviderNameChange(nameState),
                    label = { Text("Name") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().testTag("provider_name")
                )
                OutlinedTextField(
                    value = baseUrlState.value,
                    onValueChange = ProviderBaseUrlChange(baseUrlState),
                    label = { Text("Base URL") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().testTag("provider_base_url")
                )
                OutlinedTextField(
                    value = apiKeyState.value,
                    onValueChange = ProviderApiKeyChange(apiKeyState),
                    label = { Text("API key") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().testTag("provider_api_key")
                )
                Row {
                    // Typing changes only the local drafts; the save handler receives them
                    // together with provider, update and the context.
                    Button(
                        onClick = ProviderSaveClick(
                            provider, update, context, nameState, baseUrlState, apiKeyState
                        )
                    ) { Text("Save provider") }
                    // Delete only raises the confirmation flag; onDelete runs from the dialog
                    // further down.
                    TextButton(onClick = ProviderDeleteClick(showDeleteConfirm)) {
                        Text("Delete provider")
                    }
                }
            }
            // The add button and the model rows show whether or not the card is expanded.
            TextButton(onClick = AddModelClick(showAddModelDialog)) { Text("Add model") }
            // Iterates a copy, because the add and delete handlers change provider.models in
            // place.
            provider.models.toList().forEach { model ->
                key(model.id) {
                    // Every row shares the same update for provider-wide changes. Its delete
                    // removes every model with this id, then passes the same provider object up.
                    ModelConfigItem(
                        model = model,
                        provider = provider,
                        onUpdate = ProviderModelUpdate(provider, update),
                        onDelete = {
                            provider.models.removeAll { it.id == model.id }
                            update(provider)
                        },
                        onProviderUpdate = update,
                        isActive = model.id == activeModelId,
                        onSetActive = { onActiveModelChange(model.id) }
                    )
                }
            }
        }
    }

    // Confirming hides the dialog first, then calls onDelete, which removes this provider from the
    // list in SettingsScreen.
    if (showDeleteConfirm.value) {
        AlertDialog(
            onDismissRequest = { showDeleteConfirm.value = false },
            title = { Text("Delete provider?") },
            confirmButton = {
                TextButton(onClick = {
                    showDeleteConfirm.value = false
                    onDelete()
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { showDeleteConfirm.value = false }) { Text("Cancel") } }
        )
    }

    // newModelName is remembered inside this branch, so it is dropped when the dialog closes and
    // the field starts empty the next time.
    if (showAddModelDialog.value) {
        val newModelName = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showAddModelDialog.value = false },
            title = { Text("New model") },
            text = {
                OutlinedTextField(
                    value = newModelName.value,
                    onValueChange = { newModelName.value = it },
                    label = { Text("Model name") },
                    singleLine = true,
                    modifier = Modifier.testTag("new_model_name")
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    if (newModelName.value.isNotBlank()) {
                        // Blank or whitespace-only names add nothing. Otherwise the name is
                        // trimmed, e.g. "  gpt  " becomes "gpt". The dialog closes either way.
                        provider.models.add(ModelConfig(name = newModelName.value.trim()))
                        update(provider)
                    }
                    showAddModelDialog.value = false
                }) { Text("Add") }
            },
            dismissButton = { TextButton(onClick = { showAddModelDialog.value = false }) { Text("Cancel") } }
        )
    }
}

/**
 * One model row: a radio button marking the active model, a name field, and buttons to save the
 * name, fetch the provider's models, test the model and delete it, plus an error line built from
 * the model. Provider-wide changes go through onProviderUpdate and changes to this model through
 * onUpdate.
 */
@Composable
fun ModelConfigItem(
    model: ModelConfig,
    provider: ProviderConfig,
    onUpdate: (ModelConfig) -> Unit,
    onDelete: () -> Unit,
    onProviderUpdate: (ProviderConfig) -> Unit,
    isActive: Boolean,
    onSetActive: () -> Unit
) {
    val context = LocalContext.current
    // The scope lasts as long as this row, so coroutines launched from it by the fetch and test
    // handlers are cancelled when the row leaves the composition, e.g. after the model is deleted.
    val scope = rememberCoroutineScope()
    // Keyed on the model argument, so the draft name is reseeded only when remember sees a
    // different model value.
    val modelName = remember(model) { mutableStateOf(model.name) }
    // isTesting has no key and is shared by the test handler and the button content.
    val isTesting = remember { mutableStateOf(false) }
    val showDeleteConfirm = remember { mutableStateOf(false) }

    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The selected model is the default one
            RadioButton(selected = isActive, onClick = onSetActive, modifier = Modifier.testTag("model_default"))
            OutlinedTextField(
                value = modelName.value,
                onValueChange = ModelNameChange(modelName),
                label = { Text("Model") },
                singleLine = true,
                modifier = Modifier.weight(1f).testTag("model_name_input")
            )
        }
        Row {
            TextButton(onClick = ModelNameSaveClick(model, onUpdate, context, modelName)) {
                Text("Save name")
            }
            TextButton(onClick = FetchModelsClick(scope, provider, context, onProviderUpdate)) {
                Text("Fetch models")
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The button content is the lambda returned by ModelTestIndicator, invoked with this
            // RowScope.
            Button(
                onClick = ModelTestClick(scope, isTesting, provider, model, context, onUpdate, modelName),
                modifier = Modifier.testTag("model_test")
            ) { ModelTestIndicator(isTesting)(this) }
            TextButton(onClick = ModelDeleteClick(showDeleteConfirm)) {
                Text("Delete model")
            }
        }
        // ModelErrorText returns a composable lambda that is called at once, inside this column.
        ModelErrorText(model)()
    }

    // Dismissing and Cancel use the same handler built from the flag; confirming runs onDelete
    // from ProviderCard.
    if (showDeleteConfirm.value) {
        AlertDialog(
            onDismissRequest = ModelDeleteDismiss(showDeleteConfirm),
            title = { Text("Delete model?") },
            confirmButton = {
                TextButton(onClick = ModelDeleteConfirm(onDelete, showDeleteConfirm)) { Text("Delete") }
            },
            dismissButton = {
                TextButton(onClick = ModelDeleteDismiss(showDeleteConfirm)) { Text("Cancel") }
            }
        )
    }
}
