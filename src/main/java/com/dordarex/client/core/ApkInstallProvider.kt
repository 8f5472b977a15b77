/*
 * Serves cached files through content URIs: uriFor and handoverUri build them, and openFile,
 * getType and query map each one back to a file through fileFor. A URI of exactly two segments
 * starting with "handover" reads from cacheDir/handover; any other URI is looked up by its last
 * segment in cacheDir/updates. Files open read-only whatever mode is asked, and insert, delete and
 * update throw.
 */
package com.dordarex.client.core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException

/**
 * Hands the downloaded update (cacheDir/updates/<name>) to the system installer, read-only,
 * through content://com.dordarex.client.apk/<name>, and the move's handover file
 * (cacheDir/handover/handover.json) to the new app through content://com.dordarex.client.apk/handover/handover.json.
 */
class ApkInstallProvider : ContentProvider() {
    override fun onCreate(): Boolean = true

    private fun fileFor(uri: Uri): File {
        val name = uri.lastPathSegment ?: throw FileNotFoundException(uri.toString())
        val dir = File(context!!.cacheDir, if (isHandover(uri)) HANDOVER else "updates")
        // A missing name or a directory fails the isFile check below and throws
        // FileNotFoundException, which openFile and query pass on to the caller.
        val file = File(dir, name)
        // Only files directly inside the updates (or handover) folder are served.
        if (file.parentFile?.canonicalPath != dir.canonicalPath || !file.isFile) throw FileNotFoundException(uri.toString())
        return file
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri): String = if (isHandover(uri)) "application/json" else "application/vnd.android.package-archive"

    private fun isHandover(uri: Uri): Boolean = uri.pathSegments.size == 2 && uri.pathSegments[0] == HANDOVER

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val file = fileFor(uri)
        // One row with the OpenableColumns name and size, so a reader such as the installer can
        // show the file and its length.
        val cursor = MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
        cursor.addRow(arrayOf<Any>(file.name, file.length()))
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException()

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException()

    companion object {
        /** Must match the provider's authority in the manifest. */
        const val AUTHORITY = "com.dordarex.client.apk"
        const val HANDOVER = "handover"

        fun uriFor(context: Context, fileName: String): Uri =
            Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(fileName).build()

        fun handoverUri(fileName: String): Uri =
            Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(HANDOVER).appendPath(fileName).build()
    }
}
