package com.dalvetia.velorider.qrgenerator.option.logo

import android.graphics.Bitmap

/**
 * An image drawn over the centre of a QR code, scale being its share of the code's width.
 */
class Logo(
    var bitmap: Bitmap? = null,
    var scale: Float = 0.2f
)
