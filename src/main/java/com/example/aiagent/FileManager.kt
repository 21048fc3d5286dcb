/*
 * Wraps java.io.File operations: listing a folder, creating, writing, renaming and deleting
 * entries, reading a file into a String, and choosing a workspace folder. The plain methods run on
 * the caller's thread and report failure through null, false or a thrown IOException, while the
 * suspend methods switch to Dispatchers.IO. The two backup methods copy the target to a sibling
 * named with a suffix before changing it, and copy it back if an exception occurs. readLargeFile
 * caps how many bytes it keeps and runs its read inside MemoryGuard.withMemoryGuard. No state is
 * kept between calls.
 */
package com.example.aiagent

import android.content.Context
import android.os.Build
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileManager {

	fun listFiles(dir: File): List<File> {
		// listFiles() gives null when dir is not a folder or cannot be read, so those cases yield
		// an empty list rather than an error.
		val items = dir.listFiles()
		return if (items == null) {
			emptyList()
		} else {
			// Sorting uses String order, which is case-sensitive, so "B.txt" comes before "a.txt".
			items.sortedBy { it.name }
		}
	}

	fun createFile(parent: File, name: String): File {
		val newFile = File(parent, name)
		// The Boolean from createNewFile is ignored, so an existing file with that name is
		// returned untouched; a missing parent folder makes the call throw IOException.
		newFile.createNewFile()
		return newFile
	}

	fun createFolder(parent: File, name: String): File {
		val newDir = File(parent, name)
		// mkdirs also creates any missing parents, and its result is ignored, so the caller cannot
		// tell a new folder from an existing or failed one.
		newDir.mkdirs()
		return newDir
	}

	fun writeText(file: File, content: String) {
		// Replaces the whole content, encoded as UTF-8.
		file.writeText(content)
	}

	fun delete(file: File): Boolean {
		// Removes a folder with all its contents; when this returns false, some entries may
		// already be gone.
		return file.deleteRecursively()
	}

	fun rename(file: File, newName: String): Boolean {
		// The new name is resolved in the same parent, so this renames in place and never moves to
		// another folder; when parentFile is null, the name is taken relative to the working
		// directory.
		val newFile = File(file.parentFile, newName)
		return file.renameTo(newFile)
	}

	fun getParent(dir: File): File? {
		// Null at the file-system root or for a path with a single name part.
		return dir.parentFile
	}

	/**
	 * Replaces the file's content while a copy of the old bytes exists until the write has
	 * finished.
	 */
	suspend fun writeFileWithBackup(file: File, content: String): Boolean = withContext(Dispatchers.IO) {
		val backupSuffix = `LiveLiterals$MainActivityKt`.`String$1$str$arg_1$call_$init$$val_backupFile$fun_$anonymous$$arg_1$call_withContext$fun_writeFileWithBackup$class_FileManager`()
		// The backup sits next to the file and is named by appending the suffix to the full file
		// name, so "notes.txt" with a suffix S becomes "notes.txtS".
		val backupFile = File(file.parentFile, file.name + backupSuffix)
		try {
			// A missing file has nothing to back up, so if the write then fails there is nothing
			// to restore.
			if (file.exists()) {
				file.copyTo(backupFile, overwrite = `LiveLiterals$MainActivityKt`.`Boolean$arg_1$call_copyTo$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_writeFileWithBackup$class_FileManager`())
			}
			file.writeText(content)
			// The backup is removed only after the write returned without throwing.
			backupFile.delete()
			// This literal is the result whenever the write completes; the catch branch returns
			// its own literal for any exception, including one thrown while making the backup.
			`LiveLiterals$MainActivityKt`.`Boolean$try$fun_$anonymous$$arg_1$call_withContext$fun_writeFileWithBackup$class_FileManager`()
		} catch (e: Exception) {
			// Restore the original content from the backup copy
			if (backupFile.exists()) {
				// Copying the backup over the file undoes a write that failed partway, and the
				// backup itself is left in place.
				backupFile.copyTo(file, overwrite = `LiveLiterals$MainActivityKt`.`Boolean$arg_1$call_copyTo$branch$if$catch$fun_$anonymous$$arg_1$call_withContext$fun_writeFileWithBackup$class_FileManager`())
			}
			`LiveLiterals$MainActivityKt`.`Boolean$catch$fun_$anonymous$$arg_1$call_withContext$fun_writeFileWithBackup$class_FileManager`()
		}
	}

	/**
	 * Deletes a single file or empty folder, keeping a copy until the delete has been tried.
	 */
	suspend fun deleteWithBackup(file: File): Boolean = withContext(Dispatchers.IO) {
		val backupSuffix = `LiveLiterals$MainActivityKt`.`String$1$str$arg_1$call_$init$$val_backupFile$fun_$anonymous$$arg_1$call_withContext$fun_deleteWithBackup$class_FileManager`()
		val backupFile = File(file.parentFile, file.name + backupSuffix)
		try {
			if (file.exists()) {
				// For a folder, copyTo creates only an empty folder, not its contents.
				file.copyTo(backupFile, overwrite = `LiveLiterals$MainActivityKt`.`Boolean$arg_1$call_copyTo$branch$if$try$fun_$anonymous$$arg_1$call_withContext$fun_deleteWithBackup$class_FileManager`())
			}
			// delete() returns false without throwing (a folder that is not empty, say); the file
			// is then still there, so the backup goes and the result is false.
			val deleted = file.delete()
			backupFile.delete()
			// A false delete forces a false result whatever the literal holds.
			deleted && `LiveLiterals$MainActivityKt`.`Boolean$try$fun_$anonymous$$arg_1$call_withContext$fun_deleteWithBackup$class_FileManager`()
		} catch (e: Exception) {
			// Restore the original file from the backup copy
			if (backupFile.exists()) {
				// Recreates the file from its copy when an exception follows the backup step.
				backupFile.copyTo(file, overwrite = `LiveLiterals$MainActivityKt`.`Boolean$arg_1$call_copyTo$branch$if$catch$fun_$anonymous$$arg_1$call_withContext$fun_deleteWithBackup$class_FileManager`())
			}
			`LiveLiterals$MainActivityKt`.`Boolean$catch$fun_$anonymous$$arg_1$call_withContext$fun_deleteWithBackup$class_FileManager`()
		}
	}

	/**
	 * Returns the file's text decoded as UTF-8; when the file is larger than maxFileSize, the text
	 * is cut to that many bytes and a warning is placed before it.
	 */
	suspend fun readLargeFile(file: File): String = withContext(Dispatchers.IO) {
		MemoryGuard.withMemoryGuard {
			// The byte cap is the product of three factors and stays the same on every call; it
			// does not depend on free memory.
			val maxFileSize = `LiveLiterals$MainActivityKt`.`Int$$this$call_times$$this$call_times$val_maxSize$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`() * `LiveLiterals$MainActivityKt`.`Int$arg_0$call_times$$this$call_times$val_maxSize$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`() * `LiveLiterals$MainActivityKt`.`Long$arg_0$call_times$val_maxSize$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`()
			// file.length() is 0 for a missing file, so such a file takes the uncapped branch,
			// where FileInputStream throws FileNotFoundException.
			if (file.length() > maxFileSize) {
				// Oversized files are truncated to maxFileSize bytes behind a prefix
				val warningPrefix = `LiveLiterals$MainActivityKt`.`String$$this$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`()
				// The prefix is joined to the decoded text, so the returned String is longer than
				// the bytes kept.
				warningPrefix + FileInputStream(file).buffered().use { input ->
					val buffer = ByteArray(`LiveLiterals$MainActivityKt`.`Int$$this$call_times$arg_0$call_$init$$val_buffer$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`() * `LiveLiterals$MainActivityKt`.`Int$arg_0$call_times$arg_0$call_$init$$val_buffer$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`())
					val content = ByteArrayOutputStream()
					var totalRead = `LiveLiterals$MainActivityKt`.`Long$val_totalRead$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`()
					var read: Int
					// The read happens before the cap test, so once totalRead reaches the cap
					// exactly, one more read runs and its bytes are dropped.
					while (input.read(buffer).also { read = it } != -1 && totalRead < maxFileSize) {
						val readLong = read.toLong()
						// With a cap of 10 and 4-byte reads, say: two writes of 4 bring totalRead
						// to 8, and the next read of 4 would make 12, so the else branch writes 2
						// bytes and stops.
						if (totalRead + readLong <= maxFileSize) {
							content.write(buffer, `LiveLiterals$MainActivityKt`.`Int$arg_1$call_String$arg_0$call_append$body$loop$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(), read)
							totalRead += readLong
							// tryReclaim runs when totalRead modulo the product of three factors
							// equals a set value; since read may return fewer bytes than the
							// buffer holds, totalRead can step past that value, so calls are not
							// evenly spaced.
							if (totalRead % (`LiveLiterals$MainActivityKt`.`Int$$this$call_times$$this$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if_1$body$loop$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`() * `LiveLiterals$MainActivityKt`.`Int$arg_0$call_times$$this$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if_1$body$loop$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`() * `LiveLiterals$MainActivityKt`.`Int$arg_0$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if_1$body$loop$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`()) == `LiveLiterals$MainActivityKt`.`Long$arg_1$call_EQEQ$cond$if_1$body$loop$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`()) {
								MemoryGuard.tryReclaim(`LiveLiterals$MainActivityKt`.`Float$arg_0$call_tryReclaim$branch$if_1$body$loop$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`())
							}
						} else {
							// The toInt stays in range because this branch runs only when the
							// remaining count is smaller than read.
							val remaining = (maxFileSize - totalRead).toInt()
							content.write(buffer, `LiveLiterals$MainActivityKt`.`Int$arg_1$call_String$arg_0$call_append$branch$if$body$loop$fun_$anonymous$$arg_0$call_use$arg_0$call_plus$branch$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(), remaining)
							break
						}
					}
					// Bytes are decoded only after the loop, so a multi-byte character split
					// across two buffer reads is still decoded whole.
					content.toString(Charsets.UTF_8.name())
				}
			} else {
				// The length was checked before reading, so this loop has no cap and keeps every
				// byte the stream yields.
				FileInputStream(file).buffered().use { input ->
					val buffer = ByteArray(`LiveLiterals$MainActivityKt`.`Int$$this$call_times$arg_0$call_$init$$val_buffer$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`() * `LiveLiterals$MainActivityKt`.`Int$arg_0$call_times$arg_0$call_$init$$val_buffer$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`())
					val content = ByteArrayOutputStream()
					var totalRead = `LiveLiterals$MainActivityKt`.`Long$val_totalRead$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`()
					var read: Int
					while (input.read(buffer).also { read = it } != -1) {
						content.write(buffer, `LiveLiterals$MainActivityKt`.`Int$arg_1$call_String$arg_0$call_append$body$loop$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`(), read)
						totalRead += read.toLong()
						if (totalRead % (`LiveLiterals$MainActivityKt`.`Int$$this$call_times$$this$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if$body$loop$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`() * `LiveLiterals$MainActivityKt`.`Int$arg_0$call_times$$this$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if$body$loop$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`() * `LiveLiterals$MainActivityKt`.`Int$arg_0$call_times$arg_0$call_rem$arg_0$call_EQEQ$cond$if$body$loop$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`()) == `LiveLiterals$MainActivityKt`.`Long$arg_1$call_EQEQ$cond$if$body$loop$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`()) {
							MemoryGuard.tryReclaim(`LiveLiterals$MainActivityKt`.`Float$arg_0$call_tryReclaim$branch$if$body$loop$fun_$anonymous$$arg_0$call_use$else$if$fun_$anonymous$$arg_0$call_withMemoryGuard$fun_$anonymous$$arg_1$call_withContext$fun_readLargeFile$class_FileManager`())
						}
					}
					content.toString(Charsets.UTF_8.name())
				}
			}
		}
	}

	/**
	 * Resolves and prepares the workspace folder, giving null for every case it cannot use.
	 */
	suspend fun initializeWorkspace(context: Context, path: String): File? = withContext(Dispatchers.IO) {
		// From Android 11 (API 30), without all-files access the method returns null before
		// touching any path.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
			null
		} else {
			val workspaceDir = if (path.isBlank()) {
				// A blank path picks a default folder name under the external storage root; any
				// other path is used exactly as given, relative or absolute.
				val defaultPath = `LiveLiterals$MainActivityKt`.`String$arg_1$call_$init$$branch$if$val_dir$fun_$anonymous$$arg_1$call_withContext$fun_initializeWorkspace$class_FileManager`()
				File(Environment.getExternalStorageDirectory(), defaultPath)
			} else {
				File(path)
			}
			// exists is tested first because mkdirs returns false for a folder that is already
			// there, so mkdirs is only asked to create a missing one.
			if (!workspaceDir.exists() && !workspaceDir.mkdirs()) {
				null
			} else {
				// The folder is returned only when the process can both read and write it;
				// otherwise the result is null, the same as for missing permission or failed
				// creation.
				if (workspaceDir.canRead() && workspaceDir.canWrite()) {
					workspaceDir
				} else {
					null
				}
			}
		}
	}
}
