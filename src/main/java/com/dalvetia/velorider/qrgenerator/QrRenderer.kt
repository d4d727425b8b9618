/*
 * Draws a QR code. ZXing's Encoder builds the module matrix, and a Canvas fills the border with
 * the background colour and the inner square with the light colour. Dark modules are then painted:
 * finder corners as full squares and the rest shrunk by patternScale, optionally as circles. A set
 * logo is drawn last.
 */
package com.dalvetia.velorider.qrgenerator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.dalvetia.velorider.qrgenerator.option.QRGeneratorRenderOption
import com.google.zxing.qrcode.encoder.Encoder

/**
 * Draws a QR code (ZXing encodes it) into a square bitmap of option.size pixels.
 */
object QrRenderer {
    private const val FINDER = 7

    @JvmStatic
    fun render(option: QRGeneratorRenderOption): RenderResult {
        // Encoder.encode throws WriterException when the content cannot be encoded at the chosen
        // level.
        val matrix = Encoder.encode(option.content, option.ecl).matrix
        val count = matrix.width
        val bitmap = Bitmap.createBitmap(option.size, option.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(option.color.background)
        val inner = option.size - 2 * option.borderWidth
        // With the defaults, size 800 and border 20 give a 760 px inner square, so a 25-module
        // code has modules 30.4 px wide.
        val module = inner.toFloat() / count
        val origin = option.borderWidth.toFloat()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = option.color.light
        canvas.drawRect(origin, origin, origin + inner, origin + inner, paint)

        val logo = option.logo.bitmap
        // Scale 0.2 of 760 gives 152 px, centred on the whole bitmap from 324 to 476 on both axes.
        val logoSize = (inner * option.logo.scale).toInt()
        val logoRect = Rect(
            (option.size - logoSize) / 2, (option.size - logoSize) / 2,
            (option.size + logoSize) / 2, (option.size + logoSize) / 2
        )
        paint.color = option.color.dark
        for (y in 0 until count) {
            for (x in 0 until count) {
                if (matrix.get(x, y).toInt() != 1) continue
                val cell = RectF(origin + x * module, origin + y * module,
                    origin + (x + 1) * module, origin + (y + 1) * module)
                // This check runs before the finder test, so finder modules under the logo are
                // also left out.
                if (logo != null && option.clearBorder &&
                    RectF.intersects(cell, RectF(logoRect))) continue
                val finder = (x < FINDER && (y < FINDER || y >= count - FINDER)) || (x >= count - FINDER && y < FINDER)
                if (finder) {
                    canvas.drawRect(cell, paint)
                    continue
                }
                // patternScale 0.5 with 30.4 px modules insets each side by 7.6 px, leaving a 15.2
                // px dot.
                val inset = module * option.patternScale / 2
                cell.inset(inset, inset)
                if (option.roundedPatterns) canvas.drawOval(cell, paint) else canvas.drawRect(cell, paint)
            }
        }
        if (logo != null) canvas.drawBitmap(logo, null, logoRect, null)
        return RenderResult(bitmap)
    }
}
