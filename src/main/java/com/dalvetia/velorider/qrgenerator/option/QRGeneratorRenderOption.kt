package com.dalvetia.velorider.qrgenerator.option

import com.dalvetia.velorider.qrgenerator.option.color.Color
import com.dalvetia.velorider.qrgenerator.option.logo.Logo
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * What QrRenderer draws: the text, the image size and border in pixels, the error correction
 * level, and how the modules look.
 */
class QRGeneratorRenderOption {
    var content: String = ""
    /**
     * Pixels. borderWidth must stay under half of size, or the code area is zero or negative; 800
     * and 20 leave 760.
     */
    var size: Int = 800
    var borderWidth: Int = 20
    /**
     * Level M is ZXing's medium error correction.
     */
    var ecl: ErrorCorrectionLevel = ErrorCorrectionLevel.M
    /** Share of a module's width left blank around each data dot, 0 for full squares. */
    var patternScale: Float = 0f
    /** Data dots drawn as circles instead of squares. */
    var roundedPatterns: Boolean = false
    /** Modules under the logo left out, so the logo sits on a clear patch. */
    var clearBorder: Boolean = false
    var color: Color = Color()
    var logo: Logo = Logo()
}
