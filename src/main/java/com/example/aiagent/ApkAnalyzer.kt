/*
 * Builds a plain-text report about an APK: a header with the file name and size, a section listing
 * every class and method in its DEX files, and a section listing symbols from its bundled native
 * libraries. analyze runs on the IO dispatcher inside MemoryGuard.withMemoryGuard and calls
 * analyzeDex and then analyzeNative. Each of those opens the APK as a zip on its own and returns a
 * string rather than throwing. Both copy zip entries into the app cache directory, parse the
 * copies and delete them in finally blocks. parseElf loads a whole library into memory and walks
 * its section headers with readLong and getString to collect symbols.
 */
package com.example.aiagent

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jf.dexlib2.DexFileFactory
import org.jf.dexlib2.Opcodes

/**
 * Holds no fields: every method works only on its arguments and locals, so nothing carries over
 * between calls.
 */
object ApkAnalyzer {
    
    /**
     * Assembles the report in a fixed order (header, size, DEX section, native section). Parse
     * failures come back as text inside the sections, so the caller always gets a string unless
     * the guard or an unexpected error interrupts.
     */
    suspend fun analyze(apkFile: File, context: Context): String = withContext(Dispatchers.IO) {
        MemoryGuard.withMemoryGuard {
        val report = StringBuilder()
        report.append(liveLiteral<String>("MainActivityKt.strReportTitle"))
        report.append(liveLiteral<String>("MainActivityKt.strReportNameLabel"))
        report.append(apkFile.name)
        report.append(liveLiteral<String>("MainActivityKt.strReportNameSuffix"))
        report.append(liveLiteral<String>("MainActivityKt.strReportSizeLabel"))
        // Integer division truncates the size: with a divisor d, a file of 2d + 1 bytes is
        // reported as 2.
        report.append("${apkFile.length() / liveLiteral<Int>("MainActivityKt.intReportSizeDivisor")}${liveLiteral<String>("MainActivityKt.strReportSizeSuffix")}")
        
        // Dex 分析
        val dexAnalysis = analyzeDex(apkFile, context)
        report.append(liveLiteral<String>("MainActivityKt.strDexSectionHeader"))
        report.append(dexAnalysis)
        report.append(liveLiteral<String>("MainActivityKt.strDexSectionFooter"))
        
        // Native 分析
        val nativeAnalysis = analyzeNative(apkFile, context)
        report.append(liveLiteral<String>("MainActivityKt.strNativeSectionHeader"))
        report.append(nativeAnalysis)
        report.append(liveLiteral<String>("MainActivityKt.strNativeSectionFooter"))
        
        report.toString()
        }
    }
    
    /**
     * Extracts each entry whose name has the DEX suffix and loads it with dexlib2. It writes one
     * line per class and per method, then a per-file summary line, and finally inserts a
     * grand-total line once every file has been counted.
     */
    private fun analyzeDex(apkFile: File, context: Context): String {
        val result = StringBuilder()
        // These totals grow only from DEX files that loaded; a file that fails to parse adds an
        // error line but nothing to the counts.
        var totalClasses = liveLiteral<Int>("MainActivityKt.intTotalClassesInit")
        var totalMethods = liveLiteral<Int>("MainActivityKt.intTotalMethodsInit")
        
        // This outer catch covers opening the zip and any extraction I/O error, because those
        // steps sit outside the per-file try. Such a failure replaces the whole section with a
        // single failure message.
        return try {
            ZipFile(apkFile).use { zip ->
                val dexEntries = zip.entries().toList().filter { it.name.endsWith(liveLiteral<String>("MainActivityKt.strDexEntrySuffix")) }
                
                // use is inline, so this return leaves analyzeDex directly, and the zip is still
                // closed on the way out.
                if (dexEntries.isEmpty()) {
                    return liveLiteral<String>("MainActivityKt.strNoDexEntries")
                }
                
                // The mkdirs result is ignored; if the directory cannot be made, the
                // FileOutputStream below throws and the outer catch reports it.
                val tempDir = File(context.cacheDir, liveLiteral<String>("MainActivityKt.strTempDirName"))
                tempDir.mkdirs()
                
                // Index is zero-based. Adding the offset gives each extracted file a distinct name
                // within one call, so no copy overwrites an earlier one.
                dexEntries.forEachIndexed { index, entry ->
                    val dexFile = File(tempDir, "${liveLiteral<String>("MainActivityKt.strDexFilePrefix")}${index + liveLiteral<Int>("MainActivityKt.intDexNumberOffset")}${liveLiteral<String>("MainActivityKt.strDexFileSuffix")}")
                    
                    // 提取 dex 文件
                    zip.getInputStream(entry).use { input ->
                        FileOutputStream(dexFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                    
                    // A DEX that fails to load or iterate becomes one error line, and the loop
                    // continues with the next entry.
                    try {
                        // Opcodes.forApi picks the instruction set for the looked-up API level
                        // that dexlib2 uses while reading the file.
                        val dexFiles = DexFileFactory.loadDexFile(dexFile, Opcodes.forApi(liveLiteral<Int>("MainActivityKt.intDexApiLevel")))
                        // Per-file counters, reset for every DEX so that each summary line shows
                        // only that file's numbers.
                        var classCount = liveLiteral<Int>("MainActivityKt.intClassCountInit")
                        var methodCount = liveLiteral<Int>("MainActivityKt.intMethodCountInit")
                        
                        dexFiles.classes.forEach { classDef ->
                            classCount++
                            val className = classDef.type.replace(liveLiteral<String>("MainActivityKt.strClassNameFrom"), liveLiteral<String>("MainActivityKt.strClassNameTo"))
                            // The class name is the dexlib2 type descriptor after the configured
                            // replacement has been applied.
                            result.append("${liveLiteral<String>("MainActivityKt.strClassPrefix")}$className${liveLiteral<String>("MainActivityKt.strClassSuffix")}")
                            
                            // In dexlib2, ClassDef.methods yields both direct and virtual methods,
                            // so every method of the class is listed and counted.
                            classDef.methods.forEach { method ->
                                methodCount++
                                val methodName = method.name
                                val returnType = method.returnType
                                // Parameters are joined in declaration order, using each
                                // parameter's string form.
                                val params = method.parameters.joinToString(liveLiteral<String>("MainActivityKt.strParamSeparator"))
                                result.append("${liveLiteral<String>("MainActivityKt.strMethodPrefix")}$returnType${liveLiteral<String>("MainActivityKt.strMethodReturnSep")}$methodName${liveLiteral<String>("MainActivityKt.strMethodNameSep")}$params${liveLiteral<String>("MainActivityKt.strMethodSuffix")}")
                            }
                        }
                        
                        // Only reached when the whole file was iterated without an exception, so
                        // partly read files do not skew the totals.
                        totalClasses += classCount
                        totalMethods += methodCount
                        // The file number uses the same offset as the error line below, so a
                        // summary and an error for the same entry show the same number.
                        result.append("${liveLiteral<String>("MainActivityKt.strDexSummaryPrefix")}${index + liveLiteral<Int>("MainActivityKt.intDexIndexOffset")}${liveLiteral<String>("MainActivityKt.strDexSummarySep1")}$classCount${liveLiteral<String>("MainActivityKt.strDexSummarySep2")}$methodCount${liveLiteral<String>("MainActivityKt.strDexSummarySuffix")}")
                        
                    } catch (e: Exception) {
                        result.append("${liveLiteral<String>("MainActivityKt.strDexErrorPrefix")}${index + liveLiteral<Int>("MainActivityKt.intDexIndexOffset")}${liveLiteral<String>("MainActivityKt.strDexErrorSep")}${e.message}${liveLiteral<String>("MainActivityKt.strDexErrorSuffix")}")
                    } finally {
                        // Runs whether parsing succeeded or threw, so an extracted copy lives only
                        // for its own iteration.
                        dexFile.delete()
                    }
                }
                
                // Reached only when every extraction succeeded; an I/O error thrown earlier skips
                // it.
                tempDir.deleteRecursively()
                
                // The totals are known only after the loop, so this line is inserted into the text
                // already built rather than appended.
                result.insert(liveLiteral<Int>("MainActivityKt.intInsertIndex"), "${liveLiteral<String>("MainActivityKt.strInsertPrefix")}${dexEntries.size}${liveLiteral<String>("MainActivityKt.strInsertSep1")}$totalClasses${liveLiteral<String>("MainActivityKt.strInsertSep2")}$totalMethods${liveLiteral<String>("MainActivityKt.strInsertSuffix")}")
                
                // The value of use becomes the value of the try expression and so the method's
                // result.
                result.toString()
            }
        } catch (e: Exception) {
            "${liveLiteral<String>("MainActivityKt.strAnalyzeDexFailure")}${e.message}"
        }
    }
    
    /**
     * Picks entries matching both the library prefix and the .so suffix and orders them by a
     * priority rank. It processes at most the looked-up limit of them, each giving a header line,
     * a symbol count and one line per symbol; the rest are only counted.
     */
    private fun analyzeNative(apkFile: File, context: Context): String {
        val result = StringBuilder()
        
        return try {
            ZipFile(apkFile).use { zip ->
                // 找到所有 so 文件并排序
                val soEntries = zip.entries().toList()
                    .filter { it.name.startsWith(liveLiteral<String>("MainActivityKt.strLibPrefix")) && it.name.endsWith(liveLiteral<String>("MainActivityKt.strSoSuffix")) }
                    .sortedBy { entry ->
                        when {
                            // The first matching branch wins, so a name that contains both strings
                            // gets rank A. sortedBy is stable, so entries with equal rank keep
                            // their zip order.
                            entry.name.contains(liveLiteral<String>("MainActivityKt.strSortContainsA")) -> liveLiteral<Int>("MainActivityKt.intSortMatchA")
                            entry.name.contains(liveLiteral<String>("MainActivityKt.strSortContainsB")) -> liveLiteral<Int>("MainActivityKt.intSortMatchB")
                            else -> liveLiteral<Int>("MainActivityKt.intSortDefault")
                        }
                    }
                
                // Non-local return, as in analyzeDex; the zip is still closed.
                if (soEntries.isEmpty()) {
                    return liveLiteral<String>("MainActivityKt.strNoNativeEntries")
                }
                
                // 限制处理的 so 文件数量
                soEntries.take(liveLiteral<Int>("MainActivityKt.intSoLimit")).forEachIndexed { idx, entry ->
                val soName = entry.name.substringAfterLast(liveLiteral<Char>("MainActivityKt.charSoNameDelimiter"))
                // idx is printed zero-based, with no offset, unlike the DEX numbering.
                result.append("${liveLiteral<String>("MainActivityKt.strNativeEntryPrefix")}$idx${liveLiteral<String>("MainActivityKt.strNativeEntrySep")}$soName${liveLiteral<String>("MainActivityKt.strNativeEntrySuffix")}")
                
                // The copy goes directly into cacheDir under the base name. Libraries with the
                // same base name from different folders reuse the same path one after another, and
                // each copy is deleted before the next one is written.
                val soFile = File(context.cacheDir, soName)
                
                // 提取 so 文件
                zip.getInputStream(entry).use { input ->
                    FileOutputStream(soFile).use { output ->
                        input.copyTo(output)
                    }
                }
                
                // An ELF parse error becomes one line for this library, and the loop moves on.
                try {
                    val elfInfo = parseElf(soFile)
                    result.append("${liveLiteral<String>("MainActivityKt.strSymbolCountPrefix")}${elfInfo.symbols.size}${liveLiteral<String>("MainActivityKt.strSymbolCountSuffix")}")
                    
                    // Symbol values are printed in the looked-up radix, one line each, in
                    // symbol-table order.
                    elfInfo.symbols.forEach { (symName, offset) ->
                        result.append("${liveLiteral<String>("MainActivityKt.strSymbolPrefix")}$symName${liveLiteral<String>("MainActivityKt.strSymbolNameSep")}${offset.toString(liveLiteral<Int>("MainActivityKt.intOffsetRadix"))}${liveLiteral<String>("MainActivityKt.strSymbolSuffix")}")
                    }
                } catch (e: Exception) {
                    result.append("${liveLiteral<String>("MainActivityKt.strNativeErrorPrefix")}${e.message}${liveLiteral<String>("MainActivityKt.strNativeErrorSuffix")}")
                } finally {
                    // Deleting here keeps at most one extracted library in the cache at a time.
                    soFile.delete()
                }
                }
                
                // If the threshold and the offset both equal the take limit, then 12 libraries
                // with a limit of 10 report 2 skipped.
                if (soEntries.size > liveLiteral<Int>("MainActivityKt.intSkipThreshold")) {
                    result.append("${liveLiteral<String>("MainActivityKt.strSkippedPrefix")}${soEntries.size - liveLiteral<Int>("MainActivityKt.intSkippedOffset")}${liveLiteral<String>("MainActivityKt.strSkippedSuffix")}")
                }
                
                result.toString()
            }
        } catch (e: Exception) {
            "${liveLiteral<String>("MainActivityKt.strAnalyzeNativeFailure")}${e.message}"
        }
    }
    
    /**
     * Reads the class and byte-order fields from the ELF ident and locates the section header
     * table. It loads the section-name string table, scans every section header for the dynamic
     * symbol and string sections, then walks the symbol entries. Each "not found" case returns an
     * empty ElfInfo, while out-of-bounds slices throw to the caller.
     */
    private fun parseElf(soFile: File): ElfInfo {
        val bytes = soFile.inputStream().use { it.readBytes() }
        
        // 检查 ELF 魔数
        if (bytes.size < 4 || bytes[0] != 127.toByte() || bytes[1] != 69.toByte() || bytes[2] != 76.toByte() || bytes[liveLiteral<Int>("MainActivityKt.intElfMagicIndex3")] != liveLiteral<Char>("MainActivityKt.charElfMagicCheck").code.toByte()) {
            return ElfInfo(emptyList())
        }
        
        // Any class or data byte other than the expected values falls back to 32-bit and
        // big-endian reads.
        val is64 = bytes[liveLiteral<Int>("MainActivityKt.intElfClassIndex")].toInt() == liveLiteral<Int>("MainActivityKt.intElfClass64")
        val littleEndian = bytes[liveLiteral<Int>("MainActivityKt.intElfDataIndex")].toInt() == liveLiteral<Int>("MainActivityKt.intElfDataLittle")
        
        // 读取 ELF 头信息
        val eShoffOffset = if (is64) liveLiteral<Int>("MainActivityKt.intShoffOffset64") else liveLiteral<Int>("MainActivityKt.intShoffOffset32")
        val eShentsizeOffset = if (is64) liveLiteral<Int>("MainActivityKt.intShentsizeOffset64") else liveLiteral<Int>("MainActivityKt.intShentsizeOffset32")
        val eShnumOffset = if (is64) liveLiteral<Int>("MainActivityKt.intShnumOffset64") else liveLiteral<Int>("MainActivityKt.intShnumOffset32")
        val eShstrndxOffset = if (is64) liveLiteral<Int>("MainActivityKt.intShstrndxOffset64") else liveLiteral<Int>("MainActivityKt.intShstrndxOffset32")
        
        // If a header field lies past the end of the file, readLong returns its fallback value
        // instead of throwing.
        val eShoff = readLong(bytes, eShoffOffset, liveLiteral<Int>("MainActivityKt.intShoffSize"), littleEndian)
        val eShentsize = readShort(bytes, eShentsizeOffset, liveLiteral<Int>("MainActivityKt.intShentsizeSize"), littleEndian)
        val eShnum = readShort(bytes, eShnumOffset, liveLiteral<Int>("MainActivityKt.intShnumSize"), littleEndian)
        val eShstrndx = readShort(bytes, eShstrndxOffset, liveLiteral<Int>("MainActivityKt.intShstrndxSize"), littleEndian)
        
        // No section header table means no section names to search, so there is nothing to report.
        if (eShoff == 0L || eShnum == liveLiteral<Int>("MainActivityKt.intNoSectionsCount")) {
            return ElfInfo(emptyList())
        }
        
        // 读取节区头字符串表
        val shstrOffset = eShoff + eShstrndx * eShentsize
        // The string table's header starts at eShoff + eShstrndx * eShentsize; for example, 0x1000
        // + 20 * 64 = 0x1500. The offset-field displacement is then added to reach its file-offset
        // field.
        val shstrOffsetOffset = (if (is64) liveLiteral<Int>("MainActivityKt.intShstrOffsetAdd64") else liveLiteral<Int>("MainActivityKt.intShstrOffsetAdd32")) + shstrOffset
        val shstrOffsetVal = readLong(bytes, shstrOffsetOffset.toInt(), if (is64) liveLiteral<Int>("MainActivityKt.intShstrOffsetValSize64") else liveLiteral<Int>("MainActivityKt.intShstrOffsetValSize32"), littleEndian)
        val shstrSize = readLong(bytes, ((if (is64) liveLiteral<Int>("MainActivityKt.intShstrSizeAdd64") else liveLiteral<Int>("MainActivityKt.intShstrSizeAdd32")) + shstrOffsetOffset).toInt(), if (is64) liveLiteral<Int>("MainActivityKt.intShstrSizeSize64") else liveLiteral<Int>("MainActivityKt.intShstrSizeSize32"), littleEndian)
        // The end is clamped to the file size, but a start beyond the file makes copyOfRange
        // throw, which analyzeNative records as an error line.
        val shstrBytes = bytes.copyOfRange(shstrOffsetVal.toInt(), minOf(shstrOffsetVal + shstrSize, bytes.size.toLong()).toInt())
        
        // 查找 .dynsym 和 .dynstr 节区
        var dynsymOffset = liveLiteral<Long>("MainActivityKt.longDynsymOffsetInit")
        var dynsymSize = liveLiteral<Long>("MainActivityKt.longDynsymSizeUnused")
        var dynstrOffset = liveLiteral<Long>("MainActivityKt.longDynstrOffsetInit")
        var dynstrSize = liveLiteral<Long>("MainActivityKt.longDynstrSizeInit")
        
        // Every header is checked, so if a name appears twice the later section overwrites the
        // earlier values.
        for (i in 0 until eShnum) {
            val offset = eShoff + i * eShentsize
            // The section name is an index into shstrBytes, read from the start of each header.
            val nameOffset = readLong(bytes, offset.toInt(), liveLiteral<Int>("MainActivityKt.intNameFieldSize"), littleEndian).toInt()
            val name = getString(shstrBytes, nameOffset)
            
            // Offset and size fields sit at different displacements and widths for 32- and 64-bit
            // files, so each is chosen by is64.
            val shOffsetOffset = (if (is64) liveLiteral<Int>("MainActivityKt.intShOffsetAdd64") else liveLiteral<Int>("MainActivityKt.intShOffsetAdd32")) + offset
            val shOffset = readLong(bytes, shOffsetOffset.toInt(), if (is64) liveLiteral<Int>("MainActivityKt.intShOffsetSize64") else liveLiteral<Int>("MainActivityKt.intShOffsetSize32"), littleEndian)
            val shSizeOffset = (if (is64) liveLiteral<Int>("MainActivityKt.intShSizeAdd64") else liveLiteral<Int>("MainActivityKt.intShSizeAdd32")) + offset
            val shSize = readLong(bytes, shSizeOffset.toInt(), if (is64) liveLiteral<Int>("MainActivityKt.intShSizeSize64") else liveLiteral<Int>("MainActivityKt.intShSizeSize32"), littleEndian)
            
            when (name) {
                liveLiteral<String>("MainActivityKt.strSectionDynsym") -> {
                    dynsymOffset = shOffset
                    dynsymSize = shSize
                }
                liveLiteral<String>("MainActivityKt.strSectionDynstr") -> {
                    dynstrOffset = shOffset
                    dynstrSize = shSize
                }
            }
        }
        
        // Both sections are needed: the symbols hold only indexes into the string section.
        if (dynsymOffset == 0L || dynstrOffset == liveLiteral<Long>("MainActivityKt.longNoDynstr")) {
            return ElfInfo(emptyList())
        }
        
        // 读取 .dynstr 节区
        val dynstrBytes = bytes.copyOfRange(dynstrOffset.toInt(), minOf(dynstrOffset + dynstrSize, bytes.size.toLong()).toInt())
        
        // 解析 .dynsym 符号
        val symEntrySize = if (is64) liveLiteral<Int>("MainActivityKt.intSymEntrySize64") else liveLiteral<Int>("MainActivityKt.intSymEntrySize32")
        val symbols = mutableListOf<Pair<String, Long>>()
        val dynsymEnd = minOf(dynsymOffset + dynsymSize, bytes.size.toLong())
        
        var pos = dynsymOffset.toInt()
        // The loop requires the whole entry to fit before the end, so a trailing partial entry is
        // dropped.
        while (pos + symEntrySize <= dynsymEnd) {
            val stName = readLong(bytes, pos, liveLiteral<Int>("MainActivityKt.intStNameSize"), littleEndian).toInt()
            val stInfo = bytes[pos + if (is64) liveLiteral<Int>("MainActivityKt.intStInfoOffset64") else liveLiteral<Int>("MainActivityKt.intStInfoOffset32")]
            val stValue = readLong(bytes, pos + if (is64) liveLiteral<Int>("MainActivityKt.intStValueOffset64") else liveLiteral<Int>("MainActivityKt.intStValueOffset32"), if (is64) liveLiteral<Int>("MainActivityKt.intStValueSize64") else liveLiteral<Int>("MainActivityKt.intStValueSize32"), littleEndian)
            
            // As in the ELF format, st_info packs the symbol type in its low bits and the binding
            // in its high bits.
            val stType = stInfo.toInt() and liveLiteral<Int>("MainActivityKt.intSymTypeMask")
            val stBind = (stInfo.toInt() shr liveLiteral<Int>("MainActivityKt.intSymBindShift")) and liveLiteral<Int>("MainActivityKt.intSymBindMask")
            
            // Only symbols with both the expected type and binding, and a non-empty name, are
            // kept, in table order.
            if (stType == liveLiteral<Int>("MainActivityKt.intSymTypeExpected") && stBind == liveLiteral<Int>("MainActivityKt.intSymBindExpected")) {
                val name = getString(dynstrBytes, stName)
                if (name.isNotEmpty()) {
                    symbols.add(Pair(name, stValue))
                }
            }
            
            pos += symEntrySize
        }
        
        return ElfInfo(symbols)
    }
    
    /**
     * Builds the value most significant byte first: each step shifts the accumulator and ORs in
     * the next masked byte. For little-endian data the byte index counts down from the end of the
     * field, so with an 8-bit shift and a 0xFF mask, the bytes 34 12 give 0x1234.
     */
    private fun readLong(bytes: ByteArray, offset: Int, size: Int, littleEndian: Boolean): Long {
        // A field that would run past the array yields the fallback value instead of an exception;
        // only the upper bound is checked.
        if (offset + size > bytes.size) return liveLiteral<Long>("MainActivityKt.longReadOutOfRange")
        
        var result = liveLiteral<Long>("MainActivityKt.longReadInit")
        for (i in 0 until size) {
            // 从最高有效字节开始读取
            val byteIndex = if (littleEndian) size - liveLiteral<Int>("MainActivityKt.intReadSizeMinus") - i else i
            val b = bytes[offset + byteIndex].toLong() and liveLiteral<Long>("MainActivityKt.longReadMask")
            result = result shl liveLiteral<Int>("MainActivityKt.intReadShift")
            result = result or b
        }
        return result
    }
    
    /**
     * Reads through readLong and truncates to Int, which holds any 16-bit header field.
     */
    private fun readShort(bytes: ByteArray, offset: Int, size: Int, littleEndian: Boolean): Int {
        return readLong(bytes, offset, size, littleEndian).toInt()
    }
    
    /**
     * Decodes a NUL-terminated UTF-8 string starting at offset. An offset outside the array gives
     * the fallback string, and a missing terminator runs the string to the end of the array.
     */
    private fun getString(bytes: ByteArray, offset: Int): String {
        if (offset < 0 || offset >= bytes.size) return liveLiteral<String>("MainActivityKt.strNoString")
        var end = offset
        while (end < bytes.size && bytes[end] != 0.toByte()) end++
        return String(bytes, offset, end - offset, Charsets.UTF_8)
    }
    
    /**
     * Symbol names paired with their values, in the order they appear in the dynamic symbol table.
     */
    private data class ElfInfo(val symbols: List<Pair<String, Long>>)
}
