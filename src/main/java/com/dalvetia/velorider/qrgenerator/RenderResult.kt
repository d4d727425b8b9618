/*
 * Carries the bitmap that QrRenderer.render draws, typed as nullable.
 */
package com.dalvetia.velorider.qrgenerator

import android.graphics.Bitmap

class RenderResult(val bitmap: Bitmap?)
