/*
 * Static helpers shared across the app. One caches the fare settings document from Firestore as
 * JSON under "fare" in preferences, and others keep a JSON list of searched addresses under
 * "searched_address" through a read, append and write cycle. Another renders QR code bitmaps with
 * fixed settings. It also holds shared mutable values, such as driver cancellation reasons and
 * profile details, that any caller can read or change.
 */
package com.dalvetia.velorider.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.dalvetia.velorider.MySharedPreferences
import com.dalvetia.velorider.models.FareCalculation
import com.dalvetia.velorider.models.SavedAddress
import com.dalvetia.velorider.qrgenerator.QrRenderer
import com.dalvetia.velorider.qrgenerator.RenderResult
import com.dalvetia.velorider.qrgenerator.option.QRGeneratorRenderOption
import com.dalvetia.velorider.qrgenerator.option.color.Color
import com.dalvetia.velorider.qrgenerator.option.logo.Logo
import com.dalvetia.velorider.utils.Constants.ENVIRONMENT
import java.lang.reflect.Type

class Common {
    companion object {

        /**
         * Returns before the fetch completes and ignores failures, so readers of "fare" must
         * handle a missing key or the text "null".
         */
        @JvmStatic
        @SuppressLint("CheckResult")
        fun getFareCalculation(context: Context) {
            FirebaseFirestore.getInstance()
                .collection(ENVIRONMENT)
                .document("Root")
                .collection("FareCalculation")
                .document("FareCalculation")
                .get()
                .addOnSuccessListener { documentSnapshot ->
                    val fareCalculation = documentSnapshot.toObject(FareCalculation::class.java)
                    // A missing document makes fareCalculation null, which Gson writes as the text "null".
                    val json = Gson().toJson(fareCalculation)
                    Log.d("calculateFare", "json: $json")
                    MySharedPreferences.get(context).edit().putString("fare", json).apply()
                }
                .addOnFailureListener {  }
        }

        /**
         * contains relies on SavedAddress.equals to skip repeats; new addresses go to the end and
         * the list has no size limit.
         */
        @SuppressLint("CheckResult")
        fun saveSearchedAddress(context: Context, savedAddress: SavedAddress) {
            val addresses = getSearchedAddress(context)
            if (!addresses.contains(savedAddress)) {
                addresses.add(savedAddress)
            }
            val gson = Gson()
            val json: String = gson.toJson(addresses)
            Log.d("addresses", "json: $json")
            MySharedPreferences.get(context).edit().putString("searched_address", json).apply()
        }

        /**
         * A missing or empty stored value gives a new empty list; the TypeToken supplies the
         * generic list type that Gson cannot recover on its own.
         */
        fun getSearchedAddress(context: Context): ArrayList<SavedAddress> {
            val gson = Gson()
            val json: String? = MySharedPreferences.get(context).getString("searched_address", null)
            if (!TextUtils.isEmpty(json)) {
                val type: Type = object : TypeToken<ArrayList<SavedAddress?>?>() {}.type
                return gson.fromJson(json, type)
            }
            return ArrayList()
        }

        var driverProfileImage: String? = null
        val driverCancellationReasons = ArrayList<String>()
        val riderCancellationReasons = ArrayList<String>()

        var driverProfileStatus = 101

        /**
         * Renders an 800-pixel code with medium error correction, which can recover about 15
         * percent damage, such as the area a logo covers. It returns null if rendering throws or
         * yields no bitmap.
         */
        @JvmStatic
        fun generateQRCode(
            content: String,
            color: Color,
            logo: Logo
        ): Bitmap? {
            val option = QRGeneratorRenderOption()
            option.content = content
            option.size = 800
            option.borderWidth = 20
            option.ecl = ErrorCorrectionLevel.M
            option.patternScale = 0.35f
            option.roundedPatterns = true
            option.clearBorder = true
            option.color = color
            option.logo = logo
            try {
                val result: RenderResult = QrRenderer.render(option)
                if (result.bitmap != null) return result.bitmap
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
