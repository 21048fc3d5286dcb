/*
 * Starts the app: it installs a crash handler, runs the storage-permission flow and hooks memory
 * pressure, then renders a Compose UI whose state holders are filled by a one-time loading effect.
 * That effect reads the saved workspace path and seeds default providers when the workspace has no
 * provider JSON file. It then loads providers and the active model, initializes the workspace and
 * toolkit, and restores the search settings before clearing the loading flag. Granted permissions
 * and a refreshed workspace end in recreate(), so the rebuilt activity reruns the load from saved
 * data. Memory callbacks force a collection and clear the DataStore cache.
 */
package com.example.aiagent

import android.app.AlertDialog
import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * Implements ComponentCallbacks2 so the trim and low-memory overrides below receive the system's
 * memory-pressure signals.
 */
class MainActivity : ComponentActivity(), ComponentCallbacks2 {

    /**
     * Assigned in onCreate before any coroutine or callback that reads it is started; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var dataStoreManager: DataStoreManager
    /**
     * Marks that a permission request was started, so onResume can tell a return from the grant
     * screen apart from an ordinary resume and rebuild the activity only once.
     */
    private var permissionJustGranted = false

    // Whether the workspace directory has been set up
    private var workspaceInitialized = false
    /**
     * Compose-observable so UI reading these properties recomposes; the defaults hold only until
     * the loading effect replaces them with the saved search engine.
     */
    var searchEngineName: String by mutableStateOf("\u5938\u514b")
    var searchBaseUrl: String by mutableStateOf("https://quark.sm.cn/s?q=")

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Permission request result callback
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for the request code this check compares against are handled; other
        // requests fall through after the super call.
        if (requestCode == `LiveLiterals$MainActivityKt`.`Int$arg_1$call_EQEQ$cond$cond$cond$if$fun_onRequestPermissionsResult$class_MainActivity`()) {
            // An empty result array, as when the request is interrupted, or any single denial
            // skips the rebuild, so the activity keeps running without storage access.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                // Storage permissions granted, rebuild the activity
                recreate()
            }
        }
    }

    /**
     * Checks for and requests file storage permissions
     */
    fun checkAndRequestPermissions() {
        // Android 11 and later use all-files access granted from a settings screen, not a runtime
        // dialog, so no permission result arrives; onResume notices the grant instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+: all-files access
            if (!Environment.isExternalStorageManager()) {
                // Set before leaving for the settings screen so onResume can react on the way
                // back.
                permissionJustGranted = `LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_$set_permissionJustGranted$$branch$if$branch$if$fun_checkAndRequestPermissions$class_MainActivity`()
                try {
                    // The intent's data is a package Uri built from this app's package name, so
                    // the settings screen opens on this app's own entry.
                    val intent = Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.data = Uri.parse(`LiveLiterals$MainActivityKt`.`String$0$str$arg_0$call_parse$arg_0$call_setData$fun_$anonymous$$arg_0$call_apply$val_intent$try$branch$if$branch$if$fun_checkAndRequestPermissions$class_MainActivity`() + packageName)
                    startActivity(intent)
                } catch (e: Exception) {
                    // Some devices have no activity for this settings action; the toast is the
                    // only feedback and the app continues without access.
                    Toast.makeText(this, `LiveLiterals$MainActivityKt`.`String$arg_1$call_makeText$$this$call_show$catch$branch$if$branch$if$fun_checkAndRequestPermissions$class_MainActivity`(), Toast.LENGTH_LONG).show()
                }
            }
        } else {
            // Below Android 11: read/write permissions
            val permissions = mutableListOf<String>()
            // Only permissions not yet held are requested, so a device that already has both sends
            // no request.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            // Here the result does arrive through onRequestPermissionsResult, and onResume also
            // checks the flag after the dialog closes.
            if (permissions.isNotEmpty()) {
                permissionJustGranted = `LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_$set_permissionJustGranted$$branch$if_2$else$if$fun_checkAndRequestPermissions$class_MainActivity`()
                requestPermissions(permissions.toTypedArray(), `LiveLiterals$MainActivityKt`.`Int$arg_1$call_requestPermissions$branch$if_2$else$if$fun_checkAndRequestPermissions$class_MainActivity`())
            }
        }
    }

    /**
     * Registered in a field initializer so it exists before the activity reaches STARTED, which
     * registerForActivityResult requires; launching it elsewhere delivers the picked tree here.
     */
    val directoryPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // A cancelled pick or a result without a Uri ends silently.
            val uri = result.data?.data ?: return@registerForActivityResult
            try {
                val path = getPathFromUri(uri)
                // A null or blank path means the Uri could not be mapped to a file path, so
                // nothing is saved and the user is asked to type it in.
                if (path.isNullOrBlank()) {
                    Toast.makeText(this, "\u83b7\u53d6\u76ee\u5f55\u8def\u5f84\u5931\u8d25\uff0c\u8bf7\u624b\u52a8\u8f93\u5165", Toast.LENGTH_SHORT).show()
                    return@registerForActivityResult
                }
                // lifecycleScope runs on the main thread and is cancelled when the activity is
                // destroyed, so a save still pending at that point is dropped.
                lifecycleScope.launch {
                    try {
                        val dir = File(path)
                        if (dir.exists() && dir.isDirectory) {
                            // A fresh view model is built per pick; the path is handed to it only
                            // after it is confirmed to be an existing directory.
                            val systemSettingsViewModel = SystemSettingsViewModel(this@MainActivity)
                            systemSettingsViewModel.updateWorkspacePath(path)
                        } else {
                            // Bad or missing directories only show a toast; the saved path stays
                            // unchanged.
                            runOnUiThread {
                                Toast.makeText(this@MainActivity, "\u65e0\u6548\u76ee\u5f55\uff1a$path", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } catch (e: Exception) {
                        runOnUiThread {
                            Toast.makeText(this@MainActivity, "\u52a0\u8f7d\u9009\u4e2d\u76ee\u5f55\u5931\u8d25\uff1a${e.message}", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(this, "\u9009\u62e9\u76ee\u5f55\u5931\u8d25: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Activity setup:
     * 1. check and request storage permissions
     * 2. initialize the workspace
     * 3. render the Compose UI
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate so a crash during the rest of setup is also logged. A
        // crash on a background thread only reaches handleGlobalException and is not passed on, so
        // the process keeps running.
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handleGlobalException(throwable)
            // A crash on the main thread leaves no looper to show the dialog, so it goes on to
            // the platform's handler, which ends the process.
            if (thread === Looper.getMainLooper().thread) platformExceptionHandler?.uncaughtException(thread, throwable)
        }
        super.onCreate(savedInstanceState)

        // Initialize DataStore
        dataStoreManager = DataStoreManager(this)

        // Runs before setContent; on Android 11 and later it may immediately open the settings
        // screen, and the UI still loads behind it.
        checkAndRequestPermissions()

        // Clear caches when memory runs low
        MemoryGuard.setLowMemoryCallback {
            // The callback launches in lifecycleScope, so clearing stops being scheduled once this
            // activity is destroyed.
            lifecycleScope.launch {
                dataStoreManager.clearCache()
            }
        }
        MemoryGuard.registerMemoryMonitor(this)

        // The remembered holders below are created empty and filled by the effect; each recreated
        // activity starts from these defaults again.
        setContent {
            val context = LocalContext.current
            val providers = remember { mutableStateOf<List<ProviderConfig>>(emptyList()) }
            val activeModelId = remember { mutableStateOf("") }
            val isLoading = remember { mutableStateOf(`LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_mutableStateOf$fun_$anonymous$$arg_0$call_remember$val_isLoading$delegate$fun_$anonymous$$arg_1$call_setContent$fun_onCreate$class_MainActivity`()) }
            val workspacePath = remember { mutableStateOf("/storage/emulated/0/Download/Workspace/") }
            val workspace = remember { mutableStateOf<File?>(null) }

            // Copies of the activity's properties taken at first composition; the effect updates
            // both the properties and these copies, and the UI is handed the copies.
            val searchEngineNameState = remember { mutableStateOf(searchEngineName) }
            val searchBaseUrlState = remember { mutableStateOf(searchBaseUrl) }

            // Keyed on Unit, so it runs once per composition of this content, meaning once per
            // activity instance, including after each recreate().
            LaunchedEffect(Unit) {
                CacheManager.initialize(applicationContext)
                
                // Load workspace path from DataStore
                val savedWorkspacePath = dataStoreManager.loadWorkspacePath() ?: ""

                // Validate that workspace path is absolute
                val finalWorkspacePath = if (File(savedWorkspacePath).isAbsolute) {
                    // An empty saved value counts as not absolute, since File("").isAbsolute is
                    // false, so a missing path also falls back to the default Download/Workspace
                    // folder.
                    savedWorkspacePath
                } else {
                    "/storage/emulated/0/Download/Workspace/"
                }
                workspacePath.value = finalWorkspacePath

                // Providers count as present when the providers folder holds at least one regular
                // file with a json extension, compared ignoring case, so "openai.JSON" counts. A
                // null listing counts as none.
                val providerDir = File(finalWorkspacePath, "providers")
                val hasProviders = if (providerDir.exists() && providerDir.isDirectory) {
                    providerDir.listFiles()?.any { file ->
                        file.isFile && file.extension.equals(
                            "json",
                            ignoreCase = true
                        )
                    } ?: false
                } else {
                    false
                }
                // Defaults are written only when no provider file exists, so providers the user
                // already has are never replaced.
                if (!hasProviders) {
                    createDefaultProviders(context)
                }

                // Reads after the default providers are written, so a first run sees the seeded
                // configs; the third value is not used here.
                val (configs, activeId, _) = CacheManager.loadToMemory(context)
                providers.value = configs
                activeModelId.value = activeId

                // Initialize workspace
                val createdWorkspace = FileManager.initializeWorkspace(context, finalWorkspacePath)
                // A null result leaves workspace null and workspaceInitialized false, but loading
                // still finishes so the UI can show the missing workspace.
                workspace.value = createdWorkspace

                // Initialize toolkit
                DartToolkit.initialize(context)

                // Load search engine settings
                val (savedSearchName, savedSearchUrl) = dataStoreManager.loadSearchEngine()
                // Updates the activity's own observable properties as well as the remembered
                // copies the UI reads, keeping both in step.
                searchEngineName = savedSearchName
                searchBaseUrl = savedSearchUrl
                searchEngineNameState.value = searchEngineName
                searchBaseUrlState.value = searchBaseUrl

                if (createdWorkspace != null) {
                    workspaceInitialized = true
                }
                // Cleared only after every earlier step returns; an exception above would leave
                // the UI in its loading state.
                isLoading.value = false
            }


            // The color scheme is chosen from a fixed condition, not from the system's dark-mode
            // setting.
            MaterialTheme(
                colorScheme = if (`LiveLiterals$MainActivityKt`.`Boolean$cond$if$arg_0$call_MaterialTheme$fun_$anonymous$$arg_1$call_setContent$fun_onCreate$class_MainActivity`()) darkColorScheme() else lightColorScheme()
            ) {
                // OnCreateContent returns a function that the trailing () calls at once, so the
                // screen is composed from the state holders passed in here.
                OnCreateContent(
                    activity = this@MainActivity,
                    isLoading = isLoading,
                    workspace = workspace,
                    context = context,
                    workspacePath = workspacePath,
                    providers = providers,
                    activeModelId = activeModelId,
                    searchUrlState = searchBaseUrlState,
                    searchNameState = searchEngineNameState)()

            }
        }
    }



    /**
     * Re-initializes the workspace from the saved path and rebuilds the activity
     */
    fun refreshWorkspace() {
        // The saved path is used as stored, with an empty string when none is saved; the
        // absolute-path fallback from onCreate is not applied here.
        lifecycleScope.launch {
            val workspacePath = dataStoreManager.loadWorkspacePath() ?: ""
            val createdWorkspace = FileManager.initializeWorkspace(this@MainActivity, workspacePath)
            if (createdWorkspace != null) {
                Toast.makeText(this@MainActivity, `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_makeText$$this$call_show$branch$if$fun_$anonymous$$arg_2$call_launch$fun_refreshWorkspace$class_MainActivity`() + createdWorkspace.absolutePath, Toast.LENGTH_SHORT).show()
                // Rebuilding makes the loading effect run again, so providers, toolkit and search
                // settings are reloaded along with the new workspace.
                recreate()
            } else {
                Toast.makeText(this@MainActivity, `LiveLiterals$MainActivityKt`.`String$arg_1$call_makeText$$this$call_show$else$if$fun_$anonymous$$arg_2$call_launch$fun_refreshWorkspace$class_MainActivity`(), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Rechecks permissions on resume so the activity is rebuilt after the user grants them
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // The rebuild happens only when access is now held and a request was started from
                // this activity, so ordinary resumes do not loop through recreate().
                if (permissionJustGranted) {
                    permissionJustGranted = `LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_$set_permissionJustGranted$$branch$if$branch$if$fun_onResume$class_MainActivity`()
                    recreate()
                }
            }
        } else {
            // Both permissions must be held. Denying either leaves the flag set, so a later resume
            // after the user grants both still rebuilds the activity.
            val hasRead = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            val hasWrite = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            if (hasRead && hasWrite && permissionJustGranted) {
                // The flag is overwritten before recreate() so the rebuilt instance does not take
                // this branch again.
                permissionJustGranted = `LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_$set_permissionJustGranted$$branch$if$else$if$fun_onResume$class_MainActivity`()
                recreate()
            }
        }
    }

    private fun handleGlobalException(throwable: Throwable) {
        // Crash records go to a file in app-private storage, so writing to it needs no storage
        // permission.
        val logFile = File(filesDir, `LiveLiterals$MainActivityKt`.`String$arg_1$call_$init$$val_logFile$fun_handleGlobalException$class_MainActivity`())
        try {
            // Each record is a millisecond timestamp followed by the full stack trace; a failed
            // write is swallowed so logging can never throw from inside the crash handler.
            logFile.appendText(System.currentTimeMillis().toString() + `LiveLiterals$MainActivityKt`.`String$1$str$arg_0$call_appendText$try$fun_handleGlobalException$class_MainActivity`() + throwable.stackTraceToString() + `LiveLiterals$MainActivityKt`.`String$3$str$arg_0$call_appendText$try$fun_handleGlobalException$class_MainActivity`())
        } catch (_: Exception) { }
        // Posted to the main thread's queue; when the crash came from the main thread, the process
        // is ended before the queue can run it.
        runOnUiThread {
            AlertDialog.Builder(this)
                .setTitle(`LiveLiterals$MainActivityKt`.`String$arg_0$call_setTitle$$this$call_setMessage$$this$call_setPositiveButton$$this$call_setCancelable$$this$call_show$fun_$anonymous$$arg_0$call_runOnUiThread$fun_handleGlobalException$class_MainActivity`())
                .setMessage(`LiveLiterals$MainActivityKt`.`String$0$str$arg_0$call_setMessage$$this$call_setPositiveButton$$this$call_setCancelable$$this$call_show$fun_$anonymous$$arg_0$call_runOnUiThread$fun_handleGlobalException$class_MainActivity`() + throwable.message + `LiveLiterals$MainActivityKt`.`String$2$str$arg_0$call_setMessage$$this$call_setPositiveButton$$this$call_setCancelable$$this$call_show$fun_$anonymous$$arg_0$call_runOnUiThread$fun_handleGlobalException$class_MainActivity`())
                .setPositiveButton(`LiveLiterals$MainActivityKt`.`String$arg_0$call_setPositiveButton$$this$call_setCancelable$$this$call_show$fun_$anonymous$$arg_0$call_runOnUiThread$fun_handleGlobalException$class_MainActivity`(), { _, _ -> })
                .setCancelable(`LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_setCancelable$$this$call_show$fun_$anonymous$$arg_0$call_runOnUiThread$fun_handleGlobalException$class_MainActivity`())
                .show()
        }
        // An OutOfMemoryError from a background thread leaves the process alive, so a collection
        // is requested to recover some memory.
        if (throwable is OutOfMemoryError) MemoryGuard.forceGC()
    }

    /**
     * Initialized when the class is first loaded, which is before any instance's onCreate installs
     * the app's own handler, so it holds the handler that was in place before it.
     */
    companion object {
        // The handler in place before the app's own, taken once so that a recreated activity
        // does not hand on to the handler of the one it replaced.
        private val platformExceptionHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // RUNNING_LOW and every higher level, such as UI_HIDDEN, BACKGROUND and COMPLETE, pass;
        // RUNNING_MODERATE is below the bar and is ignored.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            MemoryGuard.forceGC()
            // Clear the cache
            lifecycleScope.launch {
                dataStoreManager.clearCache(`LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_clearCache$fun_$anonymous$$arg_2$call_launch$branch$if$fun_onTrimMemory$class_MainActivity`())
            }
        }
    }

    /**
     * Handled the same way as a high trim level: a forced collection, then the cache is cleared in
     * the activity's scope.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        MemoryGuard.forceGC()
        // Clear the cache
        lifecycleScope.launch {
            dataStoreManager.clearCache(`LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_clearCache$fun_$anonymous$$arg_2$call_launch$fun_onLowMemory$class_MainActivity`())
        }
    }

    /**
     * Only passes the change on; the activity keeps its state and does not reload anything here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Resolves a file system path from a picked Uri
     */
    private fun getPathFromUri(uri: Uri): String? {
        // Any exception while reading the document id returns a fixed fallback string instead of
        // throwing into the picker callback.
        return try {
            // Below Android 10 the Uri is read as a single document; from Android 10 on it is read
            // as a picked tree.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val docId = DocumentsContract.getDocumentId(uri)
                // The document id is split on a fixed separator, and the path is built only when
                // it has more parts than a set count; otherwise a fixed fallback string is
                // returned.
                val split = docId.split(`LiveLiterals$MainActivityKt`.`String$0$vararg$arg_0$call_split$val_split$branch_1$if$try$fun_getPathFromUri$class_MainActivity`())
                if (split.size > `LiveLiterals$MainActivityKt`.`Int$arg_1$call_greater$cond$if$branch_1$if$try$fun_getPathFromUri$class_MainActivity`()) `LiveLiterals$MainActivityKt`.`String$0$str$branch$if$branch_1$if$try$fun_getPathFromUri$class_MainActivity`() + split[`LiveLiterals$MainActivityKt`.`Int$arg_0$call_get$1$str$branch$if$branch_1$if$try$fun_getPathFromUri$class_MainActivity`()] else `LiveLiterals$MainActivityKt`.`String$else$if$branch_1$if$try$fun_getPathFromUri$class_MainActivity`()
            } else {
                // Android 10+: the picked tree's document id names the folder under the external
                // storage directory, split the same way as above.
                val split = DocumentsContract.getTreeDocumentId(uri).split(`LiveLiterals$MainActivityKt`.`String$0$vararg$arg_0$call_split$val_split$branch_1$if$try$fun_getPathFromUri$class_MainActivity`())
                // The chosen part is resolved under the external storage directory, so the result
                // is an absolute path that the picker callback can check with File.
                if (split.size > `LiveLiterals$MainActivityKt`.`Int$arg_1$call_greater$cond$if$branch_1$if$try$fun_getPathFromUri$class_MainActivity`()) File(Environment.getExternalStorageDirectory(), split[`LiveLiterals$MainActivityKt`.`Int$arg_0$call_get$1$str$branch$if$branch_1$if$try$fun_getPathFromUri$class_MainActivity`()]).path else `LiveLiterals$MainActivityKt`.`String$else$if$branch_1$if$try$fun_getPathFromUri$class_MainActivity`()
            }
        } catch (e: Exception) {
            `LiveLiterals$MainActivityKt`.`String$catch$fun_getPathFromUri$class_MainActivity`()
        }
    }

}
