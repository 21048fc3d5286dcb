/*
 * Holds plain constants for provider storage, chat history and search, plus a string-keyed map of
 * APK report text and binary layout values read through liveLiteral. Map lookups use the key after
 * the "MainActivityKt." prefix is removed, so prefixed and bare keys reach the same entry. A
 * missing key fails with NoSuchElementException from getValue. A value requested as the wrong type
 * fails with ClassCastException only where the caller uses it.
 */
package com.example.aiagent

/** Literal holder of DataStoreManager; `MainActivityKt` is the holder of the same JVM name. */
object LiveLiterals {
    /**
     * Points at the backtick-named object, so its members are reached as
     * LiveLiterals.MainActivityKt followed by the member call.
     */
    val MainActivityKt = `LiveLiterals$MainActivityKt`

    const val providerModelsKey = "models"
    const val modelErrorKey = "errorMessage"
    const val defaultErrorMessage = ""
    /**
     * An empty JSON array, which parses to a list with no items.
     */
    const val defaultJsonArray = "[]"
    /**
     * createDefaultProviders copies this file from filesDir to default_providers.json in the
     * workspace's providers folder, so renaming it changes which file is copied.
     */
    const val backupFileName = "providers_backup.json"
    /**
     * A missing backup and a failed restore both give false, so the result alone can't tell them
     * apart; only success gives true.
     */
    const val restoreMissingResult = false
    const val restoreSuccessResult = true
    const val restoreFailureResult = false
    const val emptyString = ""
    /**
     * Kept as Unicode escapes in the source.
     */
    const val defaultSearchName = "\u5938\u514b"
    /**
     * The same text as the quark search member of SearchService in LiveLiterals$MainActivityKt,
     * held as a separate copy.
     */
    const val defaultSearchUrl = "https://quark.sm.cn/s?q="
    /**
     * trimThreshold is 100 and trimCount is 50, exactly half of it.
     */
    const val trimThreshold = 100
    const val trimCount = 50
    /**
     * The same newline that the command-history joinToString member in LiveLiterals$MainActivityKt
     * returns. Once entries are joined, an entry that itself contains a newline can't be told from
     * two entries.
     */
    const val historySeparator = "\n"
    const val defaultEmpty = ""
    const val keepChatHistoryDefault = true
    /**
     * protectedFileName and chatHistoryFileName hold the same file name, but they are separate
     * constants; changing one leaves the other as it was.
     */
    const val protectedFileName = "chat_history.json"
    const val chatHistoryFileName = "chat_history.json"
}

/** Literal holder of ApkAnalyzer, keyed "MainActivityKt.name": report text, dex and ELF layout. */
@Suppress("UNCHECKED_CAST")
fun <T> liveLiteral(key: String): T = apkLiterals.getValue(key.removePrefix("MainActivityKt.")) as T

/**
 * Values are typed Any. For example, liveLiteral<Int>("MainActivityKt.intSoLimit") drops the
 * prefix, finds "intSoLimit" and returns 5; asking for the same key as a String fails where the
 * result is used. Entry sizes come in 64-bit and 32-bit pairs: a 64-bit symbol entry is 24 bytes
 * and a 32-bit one is 16. intOffsetRadix 16 writes an offset of 4096 as "1000".
 */
private val apkLiterals: Map<String, Any> = mapOf(
    // Report text
    "strReportTitle" to "=== APK 分析报告 ===\n",
    "strReportNameLabel" to "文件：",
    "strReportNameSuffix" to "\n",
    "strReportSizeLabel" to "大小：",
    "intReportSizeDivisor" to 1024,
    "strReportSizeSuffix" to " KB\n",
    "strDexSectionHeader" to "\n--- Dex ---\n",
    "strDexSectionFooter" to "\n",
    "strNativeSectionHeader" to "\n--- Native (.so) ---\n",
    "strNativeSectionFooter" to "\n",
    // Dex
    "intTotalClassesInit" to 0,
    "intTotalMethodsInit" to 0,
    "strDexEntrySuffix" to ".dex",
    "strNoDexEntries" to "未找到 dex 文件\n",
    "strTempDirName" to "apk_dex",
    "strDexFilePrefix" to "classes",
    "intDexNumberOffset" to 1,
    "strDexFileSuffix" to ".dex",
    "intDexApiLevel" to 28,
    "intClassCountInit" to 0,
    "intMethodCountInit" to 0,
    "strClassNameFrom" to "/",
    "strClassNameTo" to ".",
    "strClassPrefix" to "类 ",
    "strClassSuffix" to "\n",
    "strParamSeparator" to ", ",
    "strMethodPrefix" to "    ",
    "strMethodReturnSep" to " ",
    "strMethodNameSep" to "(",
    "strMethodSuffix" to ")\n",
    "strDexSummaryPrefix" to "dex #",
    "intDexIndexOffset" to 1,
    "strDexSummarySep1" to "：",
    "strDexSummarySep2" to " 个类，",
    "strDexSummarySuffix" to " 个方法\n",
    "strDexErrorPrefix" to "dex #",
    "strDexErrorSep" to " 解析失败：",
    "strDexErrorSuffix" to "\n",
    "intInsertIndex" to 0,
    "strInsertPrefix" to "共 ",
    "strInsertSep1" to " 个 dex，",
    "strInsertSep2" to " 个类，",
    "strInsertSuffix" to " 个方法\n\n",
    "strAnalyzeDexFailure" to "Dex 分析失败：",
    // Native libraries
    "strLibPrefix" to "lib/",
    "strSoSuffix" to ".so",
    "strSortContainsA" to "arm64-v8a",
    "intSortMatchA" to 0,
    "strSortContainsB" to "armeabi-v7a",
    "intSortMatchB" to 1,
    "intSortDefault" to 2,
    "strNoNativeEntries" to "未找到 .so 文件\n",
    "intSoLimit" to 5,
    "charSoNameDelimiter" to '/',
    "strNativeEntryPrefix" to "[",
    "strNativeEntrySep" to "] ",
    "strNativeEntrySuffix" to "\n",
    "strSymbolCountPrefix" to "  全局函数：",
    "strSymbolCountSuffix" to " 个\n",
    "strSymbolPrefix" to "    ",
    "strSymbolNameSep" to " @ 0x",
    "intOffsetRadix" to 16,
    "strSymbolSuffix" to "\n",
    "strNativeErrorPrefix" to "  解析失败：",
    "strNativeErrorSuffix" to "\n",
    "intSkipThreshold" to 5,
    "strSkippedPrefix" to "另有 ",
    "intSkippedOffset" to 5,
    "strSkippedSuffix" to " 个 .so 未分析\n",
    "strAnalyzeNativeFailure" to "Native 分析失败：",
    // ELF header: e_ident, then e_shoff, e_shentsize, e_shnum, e_shstrndx (64-bit and 32-bit offsets)
    "intElfMagicIndex3" to 3,
    "charElfMagicCheck" to 'F',
    "intElfClassIndex" to 4,
    "intElfClass64" to 2,
    "intElfDataIndex" to 5,
    "intElfDataLittle" to 1,
    "intShoffOffset64" to 0x28,
    "intShoffOffset32" to 0x20,
    "intShentsizeOffset64" to 0x3A,
    "intShentsizeOffset32" to 0x2E,
    "intShnumOffset64" to 0x3C,
    "intShnumOffset32" to 0x30,
    "intShstrndxOffset64" to 0x3E,
    "intShstrndxOffset32" to 0x32,
    // The low 4 bytes of e_shoff, which is the whole field in 32-bit files
    "intShoffSize" to 4,
    "intShentsizeSize" to 2,
    "intShnumSize" to 2,
    "intShstrndxSize" to 2,
    "intNoSectionsCount" to 0,
    // Section header: sh_name, sh_offset, sh_size
    "intShstrOffsetAdd64" to 0x18,
    "intShstrOffsetAdd32" to 0x10,
    "intShstrOffsetValSize64" to 8,
    "intShstrOffsetValSize32" to 4,
    "intShstrSizeAdd64" to 8,
    "intShstrSizeAdd32" to 4,
    "intShstrSizeSize64" to 8,
    "intShstrSizeSize32" to 4,
    "longDynsymOffsetInit" to 0L,
    "longDynsymSizeUnused" to 0L,
    "longDynstrOffsetInit" to 0L,
    "longDynstrSizeInit" to 0L,
    "intNameFieldSize" to 4,
    "intShOffsetAdd64" to 0x18,
    "intShOffsetAdd32" to 0x10,
    "intShOffsetSize64" to 8,
    "intShOffsetSize32" to 4,
    "intShSizeAdd64" to 0x20,
    "intShSizeAdd32" to 0x14,
    "intShSizeSize64" to 8,
    "intShSizeSize32" to 4,
    "strSectionDynsym" to ".dynsym",
    "strSectionDynstr" to ".dynstr",
    "longNoDynstr" to 0L,
    // Symbol entry: st_name, st_info, st_value; listed are global (bind 1) functions (type 2)
    "intSymEntrySize64" to 24,
    "intSymEntrySize32" to 16,
    "intStNameSize" to 4,
    "intStInfoOffset64" to 4,
    "intStInfoOffset32" to 12,
    "intStValueOffset64" to 8,
    "intStValueOffset32" to 4,
    "intStValueSize64" to 8,
    "intStValueSize32" to 4,
    "intSymTypeMask" to 0xF,
    "intSymBindShift" to 4,
    "intSymBindMask" to 0xF,
    "intSymTypeExpected" to 2,
    "intSymBindExpected" to 1,
    // Byte reading
    "longReadOutOfRange" to 0L,
    "longReadInit" to 0L,
    "intReadSizeMinus" to 1,
    "longReadMask" to 0xFFL,
    "intReadShift" to 8,
    "strNoString" to "",
)
