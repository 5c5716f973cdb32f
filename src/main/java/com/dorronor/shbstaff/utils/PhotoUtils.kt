@file:JvmName("PhotoUtilsKt")

package com.dorronor.shbstaff.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.dorronor.shbstaff.widget.BaseApplication

import java.io.File

/** The file the last openCamera asked the camera app to write. */
private var cameraFile: File? = null

private fun photoDir(context: Context) = File(context.cacheDir, "photos").apply { mkdirs() }

/**
 * Takes a photo with the camera app into a cache file, shared through the app's FileProvider
 * (authority "<package>.fileprovider"). Callers pass 60 as x; nothing here reads it.
 */
fun openCamera(activity: Activity, requestCode: Int, x: Int) {
    val file = File(photoDir(activity), "camera_${System.currentTimeMillis()}.jpg")
    cameraFile = file
    val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, uri)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    activity.startActivityForResult(intent, requestCode)
}

/**
 * Picks images from the gallery; several only when maxCount > 1. Callers pass 60 as x; nothing
 * here reads it.
 */
fun selectPhoto(activity: Activity, requestCode: Int, maxCount: Int, x: Int) {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
        .setType("image/*")
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
    activity.startActivityForResult(intent, requestCode)
}

/**
 * Local paths of the result: the picked images copied into the cache, or the camera's file when
 * the result names no image. Null unless RESULT_OK.
 */
fun parseResult(data: Intent?, resultCode: Int): List<String>? {
    if (resultCode != Activity.RESULT_OK) {
        return null
    }
    val uris = mutableListOf<Uri>()
    data?.clipData?.let { clip ->
        for (i in 0 until clip.itemCount) {
            uris.add(clip.getItemAt(i).uri)
        }
    }
    if (uris.isEmpty()) {
        data?.data?.let { uris.add(it) }
    }
    if (uris.isEmpty()) {
        return cameraFile?.let { listOf(it.absolutePath) }
    }
    val context = BaseApplication.getContext()
    return uris.map { copyToCache(context, it) }
}

private fun copyToCache(context: Context, uri: Uri): String {
    val file = File(photoDir(context), "pick_${System.nanoTime()}.jpg")
    context.contentResolver.openInputStream(uri)!!.use { input ->
        file.outputStream().use { input.copyTo(it) }
    }
    return file.absolutePath
}
