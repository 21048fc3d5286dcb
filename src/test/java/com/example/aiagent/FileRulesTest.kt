/*
 * Checks FileManager and ApkAnalyzer directly, without the UI, on files made in a per-test
 * TemporaryFolder. It covers the size cap and UTF-8 decoding of readLargeFile, what
 * deleteWithBackup reports and leaves on disk, and what the APK report lists or says when it finds
 * nothing.
 */
package com.example.aiagent

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileRulesTest {
    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun readLargeFileCutsAFileAboveTheCapBehindAWarning() = runBlocking {
        // 2 * 1024 * 1024 = 2,097,152 characters. A file of exactly this many comes back whole;
        // one 100 over comes back behind a leading warning and holds no more than the cap's worth
        // of its own text.
        val cap = 2 * 1024 * 1024
        val small = temp.newFile("small.txt").apply { writeText("a".repeat(cap)) }
        assertEquals(cap, FileManager.readLargeFile(small).length)
        val large = temp.newFile("large.txt").apply { writeText("b".repeat(cap + 100)) }
        val text = FileManager.readLargeFile(large)
        assertTrue(text.startsWith("[") && text.endsWith("b".repeat(cap)))
        assertEquals(cap, text.count { it == 'b' })
    }

    @Test
    fun readLargeFileKeepsACharacterThatStraddlesTwoReads() = runBlocking {
        // Each of ё and ж takes two bytes in UTF-8, and the leading "a" puts them at odd offsets
        // (1 + 3000 × 4 = 12,001 bytes). A read boundary at any even size therefore falls inside a
        // character.
        val text = "a" + "ёж".repeat(3000)
        assertEquals(text, FileManager.readLargeFile(temp.newFile("utf8.txt").apply { writeText(text) }))
    }

    @Test
    fun deleteWithBackupReportsAFolderThatIsNotEmptyAsNotDeleted() = runBlocking {
        val folder = temp.newFolder("full").apply { File(this, "inner.txt").writeText("kept") }
        // A folder with content is reported as not deleted and its file is untouched. A plain file
        // is removed, and no .bak copy is left beside it.
        assertFalse(FileManager.deleteWithBackup(folder))
        assertEquals("kept", File(folder, "inner.txt").readText())
        val file = temp.newFile("plain.txt")
        assertTrue(FileManager.deleteWithBackup(file))
        assertFalse(file.exists() || File(temp.root, "plain.txt.bak").exists())
    }

    @Test
    fun analyzeListsGlobalFunctionsOf32And64BitLibraries() = runBlocking {
        val file = apk(temp.newFile("libs.apk"), mapOf(
            "lib/armeabi-v7a/libthirtytwo.so" to elf(false, demoSymbols),
            "lib/arm64-v8a/libsixtyfour.so" to elf(true, demoSymbols),
        ))
        val report = ApkAnalyzer.analyze(file, appContext)
        // The report numbers the libraries with the 64-bit one first, and the function appears
        // once per library.
        assertTrue(report, report.indexOf("[0] libsixtyfour.so") < report.indexOf("[1] libthirtytwo.so"))
        assertEquals(report, 2, Regex("demo_entry @ 0x1234").findAll(report).count())
        assertTrue(report, !report.contains("local_helper") && !report.contains("demo_table"))
    }

    @Test
    fun analyzeReportsAZipWithoutDexOrLibraries() = runBlocking {
        val report = ApkAnalyzer.analyze(apk(temp.newFile("empty.apk"), mapOf("assets/readme.txt" to "x".toByteArray())), appContext)
        assertTrue(report, report.contains("未找到 dex 文件") && report.contains("未找到 .so 文件"))
    }
}
