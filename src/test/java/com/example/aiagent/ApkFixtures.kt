/*
 * Builds test fixtures. elf writes a minimal little-endian ELF holding a dynamic symbol table. dex
 * writes one class with a native method through dexlib2. apk zips named byte arrays into a file.
 * demoSymbols supplies three symbols with different bindings and types for elf.
 */
package com.example.aiagent

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.jf.dexlib2.AccessFlags
import org.jf.dexlib2.DexFileFactory
import org.jf.dexlib2.Opcodes
import org.jf.dexlib2.immutable.ImmutableClassDef
import org.jf.dexlib2.immutable.ImmutableDexFile
import org.jf.dexlib2.immutable.ImmutableMethod
import org.jf.dexlib2.immutable.ImmutableMethodParameter

/** A symbol for [elf]: st_info is (binding shl 4) or type; FUNC = 2, OBJECT = 1, GLOBAL = 1, LOCAL = 0. */
class ElfSymbol(val name: String, val info: Int, val value: Long)

/** A little-endian ELF file holding only .dynsym, .dynstr and the section name table. */
fun elf(is64: Boolean, symbols: List<ElfSymbol>): ByteArray {
    val dynstr = StringBuilder("\u0000")
    /**
     * Each offset is the string length before the name is appended; with demoSymbols, demo_entry
     * starts at 1, local_helper at 12 and demo_table at 25.
     */
    val nameOffsets = symbols.map { dynstr.length.also { _ -> dynstr.append(it.name).append('\u0000') } }
    val shstrtab = "\u0000.dynsym\u0000.dynstr\u0000.shstrtab\u0000"
    /**
     * The ELF header, symbol entry and section header sizes follow the ELF32 and ELF64 layouts.
     */
    val headerSize = if (is64) 64 else 52
    val symSize = if (is64) 24 else 16
    val shSize = if (is64) 64 else 40
    val dynsymOffset = headerSize
    /**
     * The +1 is the reserved null symbol at index 0, left as zeros; the given symbols are written
     * from index 1.
     */
    val dynsymBytes = symSize * (symbols.size + 1)
    val dynstrOffset = dynsymOffset + dynsymBytes
    /**
     * Offsets use character counts, which equal the UTF-8 bytes written below as long as names are
     * ASCII.
     */
    val shstrOffset = dynstrOffset + dynstr.length
    val shOffset = shstrOffset + shstrtab.length
    val buffer = ByteBuffer.allocate(shOffset + 4 * shSize).order(ByteOrder.LITTLE_ENDIAN)
    /**
     * e_ident: the magic, class 2 for 64-bit or 1 for 32-bit, data 1 for little-endian, and
     * version 1.
     */
    buffer.put(byteArrayOf(0x7F, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte(), if (is64) 2 else 1, 1, 1))
    /**
     * Sets e_shoff, then e_shentsize, e_shnum = 4 and e_shstrndx = 3, each at its offset for the
     * chosen class.
     */
    if (is64) buffer.putLong(0x28, shOffset.toLong()) else buffer.putInt(0x20, shOffset)
    buffer.putShort(if (is64) 0x3A else 0x2E, shSize.toShort())
    buffer.putShort(if (is64) 0x3C else 0x30, 4)
    buffer.putShort(if (is64) 0x3E else 0x32, 3)
    symbols.forEachIndexed { i, symbol ->
        val at = dynsymOffset + symSize * (i + 1)
        buffer.putInt(at, nameOffsets[i])
        // ELF64 puts st_info at 4 and st_value at 8; ELF32 puts st_value at 4 and st_info at 12.
        if (is64) {
            buffer.put(at + 4, symbol.info.toByte()); buffer.putLong(at + 8, symbol.value)
        } else {
            buffer.putInt(at + 4, symbol.value.toInt()); buffer.put(at + 12, symbol.info.toByte())
        }
    }
    buffer.position(dynstrOffset); buffer.put(dynstr.toString().toByteArray())
    buffer.position(shstrOffset); buffer.put(shstrtab.toByteArray())
    // Section headers: null, .dynsym, .dynstr, .shstrtab as (name, type, offset, size)
    listOf(
        listOf(1, 11, dynsymOffset, dynsymBytes), listOf(9, 3, dynstrOffset, dynstr.length), listOf(17, 3, shstrOffset, shstrtab.length),
    ).forEachIndexed { i, (name, type, offset, size) ->
        val at = shOffset + shSize * (i + 1)
        // Names 1, 9 and 17 point at .dynsym, .dynstr and .shstrtab inside shstrtab. Type 11 is
        // SHT_DYNSYM and 3 is SHT_STRTAB. Header 0 stays zero as the null section.
        buffer.putInt(at, name); buffer.putInt(at + 4, type)
        // sh_offset and sh_size sit at 0x18 and 0x20 in ELF64, and at 0x10 and 0x14 in ELF32.
        if (is64) {
            buffer.putLong(at + 0x18, offset.toLong()); buffer.putLong(at + 0x20, size.toLong())
        } else {
            buffer.putInt(at + 0x10, offset); buffer.putInt(at + 0x14, size)
        }
    }
    return buffer.array()
}

/** classes.dex holding class com.example.Demo with one native method `int sum(int, int)`. */
fun dex(dir: File): ByteArray {
    val method = ImmutableMethod(
        "Lcom/example/Demo;", "sum",
        listOf(ImmutableMethodParameter("I", null, null), ImmutableMethodParameter("I", null, null)),
        "I", AccessFlags.PUBLIC.value or AccessFlags.NATIVE.value, null, null, null,
    )
    val classDef = ImmutableClassDef(
        "Lcom/example/Demo;", AccessFlags.PUBLIC.value, "Ljava/lang/Object;",
        null, null, null, null, listOf(method),
    )
    val file = File(dir, "classes.dex")
    // The dex is written into dir as classes.dex and then read back as bytes.
    DexFileFactory.writeDexFile(file.path, ImmutableDexFile(Opcodes.getDefault(), listOf(classDef)))
    return file.readBytes()
}

/** A zip with the given entries, as an .apk file. */
fun apk(file: File, entries: Map<String, ByteArray>): File {
    ZipOutputStream(file.outputStream()).use { zip ->
        entries.forEach { (name, bytes) -> zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry() }
    }
    return file
}

/**
 * By the rule on ElfSymbol, 0x12 is a GLOBAL FUNC, 0x02 a LOCAL FUNC and 0x11 a GLOBAL OBJECT.
 */
val demoSymbols = listOf(
    ElfSymbol("demo_entry", 0x12, 0x1234),
    ElfSymbol("local_helper", 0x02, 0x2000),
    ElfSymbol("demo_table", 0x11, 0x3000),
)
