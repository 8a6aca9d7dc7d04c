/*
 * Turns the cached camera URI into a File: from API 24 by finding its file name on disk, below
 * that directly from the URI path.
 */
package com.zoho.livechat.android.modules.messages.ui

import android.os.Build

import com.zoho.livechat.android.utils.ImageUtils
import com.zoho.livechat.android.utils.SalesIQCache

import java.io.File

internal suspend fun ChatFragment.getImageFile(): File? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // The `!!` throws unless a camera URI has been cached.
        val imageName = ImageUtils.getFileNameFromUri(SalesIQCache.cameraimageuri!!)
        ImageUtils.getFileFromDisk(imageName)
    } else {
        // Yields null when the URI has no path.
        SalesIQCache.cameraimageuri!!.path?.let { File(it) }
    }
}
