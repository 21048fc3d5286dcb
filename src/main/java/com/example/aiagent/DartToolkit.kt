package com.example.aiagent

import android.content.Context

/** App-wide helpers that need a context without being handed one. */
object DartToolkit {
    /**
     * Reading this before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
        private set

    fun initialize(context: Context) {
        // Holds the application context, so no activity is kept alive by this object.
        appContext = context.applicationContext
    }
}

/** A string resource, read through the context DartToolkit was initialized with. */
fun s(id: Int): String = DartToolkit.appContext.getString(id)
