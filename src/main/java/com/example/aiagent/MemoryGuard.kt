/*
 * Watches heap use and, under pressure, requests garbage collection and then calls one registered
 * callback. getMemoryUsage feeds tryReclaim, which withMemoryGuard runs before and after a block.
 * registerMemoryMonitor sends system trim and low-memory events to the same collection and
 * callback.
 */
package com.example.aiagent

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration

/** 内存监控和兜底 - 防止 OOM 导致应用崩溃 */
object MemoryGuard {

    /**
     * One slot only: each set replaces the last callback, and while it is null reclaiming only
     * collects.
     */
    private var lowMemoryCallback: (() -> Unit)? = null

    fun setLowMemoryCallback(callback: () -> Unit) {
        lowMemoryCallback = callback
    }

    /** 强制触发 GC 和内存整理 */
    fun forceGC() {
        System.gc()
        System.runFinalization()
        // Extra collection passes, as many as the LiveLiterals accessor returns; an interrupted
        // sleep just ends that pause early.
        repeat(`LiveLiterals$MainActivityKt`.`Int$arg_0$call_repeat$fun_forceGC$class_MemoryGuard`()) {
            System.gc()
            try { Thread.sleep(`LiveLiterals$MainActivityKt`.`Long$arg_0$call_sleep$try$fun_$anonymous$$arg_1$call_repeat$fun_forceGC$class_MemoryGuard`()) } catch (_: InterruptedException) {}
        }
    }

    /** 内存使用率 (0.0-1.0) */
    fun getMemoryUsage(): Float {
        val runtime = Runtime.getRuntime()
        // With total 200 MB, free 50 MB and max 512 MB this gives 150 MB used, so usage comes to
        // about 0.29.
        val usedMemory = runtime.totalMemory() - runtime.freeMemory()
        val maxMemory = runtime.maxMemory()
        return if (maxMemory > `LiveLiterals$MainActivityKt`.`Int$$this$call_toLong$arg_1$call_greater$cond$if$fun_getMemoryUsage$class_MemoryGuard`().toLong()) usedMemory.toFloat() / maxMemory.toFloat() else `LiveLiterals$MainActivityKt`.`Float$else$if$fun_getMemoryUsage$class_MemoryGuard`()
    }

    /** 尝试释放内存（当使用率超过阈值时） */
    fun tryReclaim(threshold: Float = `LiveLiterals$MainActivityKt`.`Float$param_threshold$fun_tryReclaim$class_MemoryGuard`()) {
        if (getMemoryUsage() > threshold) {
            forceGC()
            lowMemoryCallback?.invoke()
        }
    }

    /** 安全执行大内存操作，执行前后清理内存 */
    fun <T> withMemoryGuard(block: () -> T): T {
        tryReclaim(`LiveLiterals$MainActivityKt`.`Float$arg_0$call_tryReclaim$fun_withMemoryGuard$class_MemoryGuard`())
        try {
            return block()
        } finally {
            // Runs even when block throws, and the exception then propagates after this cleanup.
            forceGC()
            tryReclaim(`LiveLiterals$MainActivityKt`.`Float$arg_0$call_tryReclaim$finally$fun_withMemoryGuard$class_MemoryGuard`())
        }
    }

    /** 注册内存监控回调 */
    fun registerMemoryMonitor(context: Context) {
        // Each call adds another listener, so repeated calls repeat the collection work for every
        // event.
        context.registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onTrimMemory(level: Int) {
                // RUNNING_LOW and every higher level, UI_HIDDEN and the background levels
                // included, trigger this; RUNNING_MODERATE does not.
                if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
                    forceGC()
                    lowMemoryCallback?.invoke()
                }
            }
            override fun onConfigurationChanged(newConfig: Configuration) {}
            @Suppress("OVERRIDE_DEPRECATION")
            override fun onLowMemory() {
                forceGC()
                lowMemoryCallback?.invoke()
            }
        })
    }
}
