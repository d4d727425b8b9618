package com.dalvetia.velorider.qrgenerator.option.color

/**
 * ARGB colours of a rendered QR code: dark modules, light modules and the border around them.
 */
class Color(
    var dark: Int = 0xFF000000.toInt(),
    var light: Int = 0xFFFFFFFF.toInt(),
    var background: Int = 0xFFFFFFFF.toInt()
)
