package com.dalvetia.velorider.driver

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri

/**
 * Image helpers for the pictures a driver picks from the gallery or takes with the camera before
 * they are uploaded.
 */
object Utils {
    /**
     * Longest side, in pixels, of a picked image; larger pictures are sampled down on decoding.
     */
    private const val MAX_IMAGE_DIMENSION = 1024

    /**
     * Decodes the image behind a content uri, sampled down to at most MAX_IMAGE_DIMENSION on its
     * longest side, and turned upright by the rotation its EXIF data records.
     */
    @JvmStatic
    fun getCorrectlyOrientedImage(context: Context, photoUri: Uri): Bitmap {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This first pass reads only the dimensions and allocates no pixels. The stream is opened
        // again below because decoding consumes it.
        resolver.openInputStream(photoUri).use { BitmapFactory.decodeStream(it, null, bounds) }

        // Halve the size until the longest side fits, e.g. 4000 px is read at 1000 px (1/4).
        var sampleSize = 1
        // For example, 3000 px gives 1500 at 2, which is still too large, and 750 at 4. If the
        // bounds could not be read, both sides are -1, the loop never runs, and the null decode
        // below throws.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_IMAGE_DIMENSION) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        val bitmap = resolver.openInputStream(photoUri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IllegalArgumentException("No image at $photoUri")

        // A picture without EXIF data (or one that is not a JPEG) is taken as already upright.
        val orientation = try {
            // EXIF is read from the start of the file, which needs a third, fresh stream.
            resolver.openInputStream(photoUri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } ?: ExifInterface.ORIENTATION_NORMAL
        } catch (e: Exception) {
            // Any failure to read EXIF means the picture is not rotated.
            ExifInterface.ORIENTATION_NORMAL
        }
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        // A 90 or 270 degree turn swaps the sides, so 1000x750 comes out 750x1000. Passing true
        // smooths the pixels by filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Mirrors a camera picture left to right.
     */
    @JvmStatic
    fun flipping(bitmap: Bitmap): Bitmap {
        // The scale turns x into -x. createBitmap shifts the mapped bounds back to the origin, so
        // no translate is needed.
        val matrix = Matrix().apply { preScale(-1f, 1f) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
