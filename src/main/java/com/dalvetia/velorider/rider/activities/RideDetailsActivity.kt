/*
 * Fills the ride-details screen through three chained asynchronous lookups, each started from the
 * previous one's success callback. onCreate reads the order named by the "ride" extra from
 * Live/Root/orders and shows its addresses. getDriverDetails then loads the driver profile, shows
 * the name and asks DraneTec for the trip. The trip's times, duration and distance are read by key
 * after a JSON round-trip and formatted by getDurationString and getMiles. A failure at any step
 * ends the chain and leaves the later fields unfilled.
 */
package com.dalvetia.velorider.rider.activities

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.dranetec.sdk.views.DraneTecViews
import com.dranetec.sdk.views.QueryResultHandler
import com.dranetec.sdk.views.dao.Trip
import com.dalvetia.velorider.R
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider
import com.dalvetia.velorider.utils.DraneTecUtils
import com.dalvetia.velorider.utils.TextFormatUtils
import org.json.JSONObject

/**
 * Shows one past ride: addresses from the Firestore order, the driver's name from the driver
 * profile, and times and distance from the DraneTec trip.
 */
class RideDetailsActivity : AppCompatActivity(){

    private lateinit var auth: FirebaseAuth
    private var draneTecViews: DraneTecViews? = null
    private lateinit var id: String
    private lateinit var db: FirebaseFirestore

    /**
     * One Jackson mapper, reused for each trip result to turn the Trip object into JSON text.
     */
    val mapper = ObjectMapper()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ride_details)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        db = FirebaseFirestore.getInstance()
        auth = FirebaseAuth.getInstance()
        draneTecViews = DraneTecViews.getInstance(applicationContext, DraneTecUtils.getPubKey(this))

        val extras = intent.extras
        // A missing extra makes this the text "null", because toString on a null String? returns
        // "null"; the lookup then runs with that id.
        id = extras?.getString("ride").toString()
        val docRef = db.collection("Live").document("Root").collection("orders")
        docRef.document(id).get()
            .addOnSuccessListener { document ->
                if (document != null) {
                    Log.d(TAG, "DocumentSnapshot data: ${document.data}")
                    val order = document.toObject(Order::class.java)
                    order?.id = document.id
                    order?._id = document.id
                    findViewById<TextView>(R.id.textView_pickup).text = order?.pickup?.address
                    findViewById<TextView>(R.id.textView_dropoff).text = order?.dropoff?.address
                    getDriverDetails(order)
                } else {
                    Log.d(TAG, "No such document")
                }
            }
            .addOnFailureListener { exception ->
                Log.d(TAG, "get failed with ", exception)
            }
    }

    /**
     * Does nothing when the order or its driver_id is null. The trip is requested only when
     * trip_id is neither null nor empty, so a ride without a trip shows the driver's name but no
     * times or distance.
     */
    private fun getDriverDetails(order : Order?){
        val driverId = order?.driver_id
        if(order != null && driverId != null)
            FirebaseFirestoreApiRider.getDriverProfile(driverId)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val document = task.result!!
                        if (document.exists()) {
                            Log.d(TAG, "DocumentSnapshot data: ${document.data}")
                            val driver = document.toObject(Driver::class.java)
                            order.driver = driver
                            findViewById<TextView>(R.id.textView_name).text = "${driver?.first_name} ${driver?.last_name}"
                            if (!TextUtils.isEmpty(order.trip_id)) {
                                draneTecViews!!.getTrip(order.trip_id, object : QueryResultHandler<Trip> {

                                            override fun onQueryResult(result: Trip?) {
                                                // A null trip or a missing time throws, is caught,
                                                // and leaves the fields after it blank.
                                                try {
                                                    // Jackson writes the Trip as JSON text and
                                                    // JSONObject reparses it, so the fields below are
                                                    // read by name.
                                                    val json = mapper.writeValueAsString(result)
                                                    val obj = JSONObject(json)
                                                    Log.d(TAG, json)
                                                    findViewById<TextView>(R.id.textView_pickup_time).text =
                                                        TextFormatUtils.getFormatedDateTime(obj.getString("startedAt"))
                                                    findViewById<TextView>(R.id.textView_dropoff_time).text =
                                                        TextFormatUtils.getFormatedDateTime(obj.getString("completedAt"))
                                                    // Duration and distance are shown only when the
                                                    // summary has a distance. A summary without a
                                                    // duration then throws on getInt and is caught, and
                                                    // a missing summary throws before either field is
                                                    // set.
                                                    if (obj.getJSONObject("summary").has("distance")) {
                                                        findViewById<TextView>(R.id.textView_total_time).text =
                                                            getDurationString(obj.getJSONObject("summary").getInt("duration")
                                                            )
                                                        // The mile value is appended unrounded and with no
                                                        // space, e.g. 5000 gives about 3.1069 followed
                                                        // directly by "Miles".
                                                        findViewById<TextView>(R.id.textView_distance).text =
                                                            getMiles(obj.getJSONObject("summary").getInt("distance")).toString() + "Miles"
                                                    }
                                                } catch (e: java.lang.Exception) {
                                                    e.printStackTrace()
                                                }
                                            }

                                            override fun onQueryFailure(exception: Exception) {

                                            }
                                        })
                            }
                        } else {
                            Log.d(TAG, "No such document")
                        }
                    } else {
                        Log.d(TAG, "get failed with ", task.exception)
                    }
                }
    }

    /**
     * Gives formatted duration for given seconds
     * @param seconds Input duration in seconds
     */
    fun getDurationString(seconds: Int): String {

        // Splits whole seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, shown as
        // "01 : 02 : 05". Hours do not wrap, so 360000 gives "100 : 00 : 00".
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60

        return (twoDigitString(hours)
                + " : " + twoDigitString(minutes)
                + " : " + twoDigitString(secs))
    }

    /**
     * Pads 1 to 9 with a leading zero and returns two or more digits unchanged; zero is caught
     * first and gives "00".
     */
    private fun twoDigitString(number: Int): String {

        if (number == 0) {
            return "00"
        }
        return if (number / 10 == 0) {
            "0$number"
        } else number.toString()

    }

    /**
     * Multiplies by the miles-per-metre factor, so the input is taken as metres; 1000 gives about
     * 0.6214.
     */
    fun getMiles(i: Int): Double {
        return i * 0.000621371192
    }

    /**
     * The up arrow closes this screen with any return transition; other items use the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object{
        private const val TAG = "MyRidesActivity"
    }
}
