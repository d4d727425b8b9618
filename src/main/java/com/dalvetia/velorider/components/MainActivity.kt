/*
 * Connects the rider's home screen to Firestore and Remote Config. Two lists back the two
 * RecyclerViews. The rides list is rebuilt from a live query that is attached in onStart and
 * removed in onStop. The favouriteDrivers list is reloaded on each onStart from the rider's
 * favourite ids, with one profile fetch per id. The date and time pickers edit the shared rideTime
 * calendar, which bookRide reads when the ride is not for now; booking first queries candidate
 * drivers, then writes an order map. Cancel reasons loaded into Common are what the cancel dialog
 * in onRideAction offers.
 */
package com.dalvetia.velorider.components

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvetia.velorider.MySharedPreferences
import com.dalvetia.velorider.R
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.models.User
import com.dalvetia.velorider.rider.activities.FavouriteDriversActivity
import com.dalvetia.velorider.rider.activities.ProfileActivity
import com.dalvetia.velorider.rider.activities.RiderSettingsActivity
import com.dalvetia.velorider.rider.adaptors.FavDriverRideAdaptor
import com.dalvetia.velorider.rider.adaptors.RideHistoryAdaptor
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider
import com.dalvetia.velorider.rider.fragments.DatePickerFragment
import com.dalvetia.velorider.rider.fragments.TimePickerFragment
import com.dalvetia.velorider.utils.CancelDialog
import com.dalvetia.velorider.utils.Common
import com.dalvetia.velorider.utils.ItemClickListener
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar

/**
 * The rider's home: books a ride (now or at a picked date and time, optionally with a favourite
 * driver), lists the rider's rides, and opens favourite drivers, profile and settings.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var auth: FirebaseAuth
    /**
     * Backing list of RideHistoryAdaptor; showRides replaces its contents in place, so the adaptor
     * keeps the same list object.
     */
    private val rides = ArrayList<Order>()
    /**
     * Backing list of FavDriverRideAdaptor, filled in the order the profile replies arrive.
     */
    private val favouriteDrivers = ArrayList<Driver>()
    private lateinit var favDriverRideAdaptor: FavDriverRideAdaptor
    /**
     * Attached in onStart and removed in onStop, so at most one listener is active while the
     * screen is visible.
     */
    private var ridesListener: ListenerRegistration? = null
    /**
     * Starts at the moment of creation. The date picker changes only year, month and day, and the
     * time picker only hour and minute, so each keeps the other's choice; seconds and milliseconds
     * stay as created.
     */
    private val rideTime: Calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rider_main)
        auth = FirebaseAuth.getInstance()

        findViewById<Button>(R.id.button_favourite_drivers).setOnClickListener {
            startActivity(Intent(this, FavouriteDriversActivity::class.java))
        }
        findViewById<Button>(R.id.button_profile).setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
        }
        findViewById<Button>(R.id.button_settings).setOnClickListener {
            startActivity(Intent(this, RiderSettingsActivity::class.java))
        }
        findViewById<Button>(R.id.button_ride_date).setOnClickListener {
            DatePickerFragment(DatePickerDialog.OnDateSetListener { _, year, month, day ->
                rideTime.set(year, month, day)
                showRideTime()
            }, rideTime).show(supportFragmentManager, "datePicker")
        }
        findViewById<Button>(R.id.button_ride_time).setOnClickListener {
            TimePickerFragment(TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                rideTime.set(Calendar.HOUR_OF_DAY, hour)
                rideTime.set(Calendar.MINUTE, minute)
                showRideTime()
            }, rideTime).show(supportFragmentManager, "timePicker")
        }
        findViewById<Button>(R.id.button_book_ride).setOnClickListener { bookRide() }

        favDriverRideAdaptor = FavDriverRideAdaptor(favouriteDrivers, ArrayList(), object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The tapped row's position goes to setSelection; bookRide later reads the result
                // through getSelectedItems.
                favDriverRideAdaptor.setSelection(position)
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView_fav_drivers).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = favDriverRideAdaptor
        }
        findViewById<RecyclerView>(R.id.recyclerView_rides).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = RideHistoryAdaptor(rides) { view, order -> onRideAction(view, order) }
        }
        // Labels both buttons with the starting rideTime before anything is picked.
        showRideTime()
        loadCancellationReasons()
    }

    override fun onStart() {
        super.onStart()
        // again on each return, so that a driver added in Favourite drivers can be picked
        loadFavouriteDrivers()
        // currentUser!! expects a signed-in rider and throws without one. Each snapshot replaces
        // the whole list; on a failed listen, the rows already shown stay.
        ridesListener = FirebaseFirestoreApiRider.getRides(auth.currentUser!!.uid)
            .addSnapshotListener { snapshots, e ->
                if (e != null || snapshots == null) {
                    Log.w(TAG, "Listen failed.", e)
                    return@addSnapshotListener
                }
                showRides(snapshots)
            }
    }

    override fun onStop() {
        // Removing the registration stops updates to a stopped screen and lets the next onStart
        // attach a single new listener instead of a second one.
        ridesListener?.remove()
        super.onStop()
    }

    private fun showRides(snapshots: QuerySnapshot) {
        rides.clear()
        for (document in snapshots) {
            val order = document.toObject(Order::class.java)
            // The document's id is copied into _id, so each listed order carries the id of the
            // document it came from.
            order._id = document.id
            rides.add(order)
        }
        findViewById<RecyclerView>(R.id.recyclerView_rides).adapter?.notifyDataSetChanged()
    }

    private fun showRideTime() {
        findViewById<Button>(R.id.button_ride_date).text =
            android.text.format.DateFormat.getDateFormat(this).format(rideTime.time)
        findViewById<Button>(R.id.button_ride_time).text =
            android.text.format.DateFormat.getTimeFormat(this).format(rideTime.time)
    }

    /**
     * The rider's reasons come from Remote Config in the same form as the driver's.
     */
    private fun loadCancellationReasons() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The listener runs whether the fetch succeeds or fails, so the parse uses whatever value
        // is active at that point.
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            try {
                val reasons = JSONObject(remoteConfig.getString("Ride_Cancel_Reason_Rider"))["reject_reason"] as JSONArray
                // The list is cleared only after the parse has succeeded, so a missing or
                // malformed value leaves earlier reasons in place. For example,
                // {"reject_reason":["Too late","Wrong address"]} yields those two strings in that
                // order.
                Common.riderCancellationReasons.clear()
                for (i in 0 until reasons.length()) Common.riderCancellationReasons.add(reasons.getString(i))
            } catch (e: Exception) {
                Log.w(TAG, "No rider cancel reasons", e)
            }
        }
    }

    private fun loadFavouriteDrivers() {
        FirebaseFirestoreApiRider.getAllFavouriteDrives(auth.currentUser!!.uid).get()
            .addOnSuccessListener { documents ->
                favouriteDrivers.clear()
                // The adaptor is notified right after the clear, so old rows go before any profile
                // reply arrives.
                favDriverRideAdaptor.notifyDataSetChanged()
                for (document in documents) {
                    // A document without a string "id" is skipped.
                    val id = document.getString("id") ?: continue
                    // There is one profile fetch per favourite. Replies can arrive in any order,
                    // and that order becomes the list order.
                    FirebaseFirestoreApiRider.getDriverProfile(id).addOnSuccessListener { driver ->
                        driver.toObject(Driver::class.java)?.let {
                            // The document id becomes the driver's id, which the duplicate check
                            // below compares.
                            it.id = driver.id
                            // an earlier load's reply may still come in after this one's clear
                            if (favouriteDrivers.none { old -> old.id == it.id }) favouriteDrivers.add(it)
                            favDriverRideAdaptor.notifyDataSetChanged()
                        }
                    }
                }
            }
    }

    private fun bookRide() {
        val pickup = findViewById<EditText>(R.id.editText_pickup)
        val dropoff = findViewById<EditText>(R.id.editText_dropoff)
        // Pickup is checked first, so when both fields are blank only pickup shows an error.
        if (pickup.text.isBlank()) {
            pickup.error = getString(R.string.enter_pickup)
            return
        }
        if (dropoff.text.isBlank()) {
            dropoff.error = getString(R.string.enter_dropoff)
            return
        }
        val rideNow = findViewById<CheckBox>(R.id.checkBox_ride_now).isChecked
        // The selection is copied at tap time, so changing it while the driver query runs does not
        // change this order.
        val favDrivers = ArrayList(favDriverRideAdaptor.getSelectedItems())
        val city = findViewById<EditText>(R.id.editText_city).text.toString().trim()
        // A blank city asks for all active drivers; otherwise only that city's drivers are asked
        // for.
        val drivers = if (city.isEmpty()) FirebaseFirestoreApiRider.getActiveDrivers()
        else FirebaseFirestoreApiRider.getDriversFor(city)
        drivers.addOnSuccessListener { documents ->
            // A ride for a favourite driver is offered to that driver alone.
            val eligible = if (favDrivers.isNotEmpty()) favDrivers else ArrayList(documents.map { it.id })
            val uid = auth.currentUser!!.uid
            // The stored "user" JSON is read; when it is missing, "{}" gives a User with default
            // fields. Either way, id is then set to the signed-in uid.
            val rider = ObjectMapper().readValue(
                MySharedPreferences[this].getString("user", null) ?: "{}", User::class.java
            )
            rider.id = uid
            val order: Map<Any, Any> = hashMapOf(
                "status" to Order.NEW,
                "ride_now" to rideNow,
                "ride_time" to if (rideNow) System.currentTimeMillis() else rideTime.timeInMillis,
                "created_at" to System.currentTimeMillis(),
                "pickup" to hashMapOf("address" to pickup.text.toString()),
                "dropoff" to hashMapOf("address" to dropoff.text.toString()),
                "rider" to ObjectMapper().convertValue(rider, Map::class.java),
                "rider_id" to uid,
                "rider_platform" to "Android",
                "eligible_drivers" to eligible,
                "fav_drivers" to favDrivers
            )
            // setOrderId receives the new document's id. The toast appears only after the write
            // succeeds.
            FirebaseFirestoreApiRider.createOrder(order).addOnSuccessListener { reference ->
                FirebaseFirestoreApiRider.setOrderId(reference.id)
                Toast.makeText(this, R.string.ride_booked, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun onRideAction(view: View, order: Order) {
        // Only button_verify shows the order's OTP; a click on any other view in a row opens the
        // cancel dialog.
        if (view.id == R.id.button_verify) {
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.ride_otp, order.otp))
                .setPositiveButton(R.string.ok, null)
                .show()
            return
        }
        CancelDialog.show(this, Common.riderCancellationReasons, View.OnClickListener {
            // With no reason picked, the click does nothing and the dialog stays open.
            val reason = CancelDialog.selectedReason(this) ?: return@OnClickListener
            // The fields are set on the Order object held in rides, and that whole object is
            // passed to updateRide.
            order.status = Order.CANCELLED
            order.cancel_reason = reason
            order.cancel_time = System.currentTimeMillis()
            order.cancel_user_type = "rider"
            FirebaseFirestoreApiDriver.updateRide(order)
            // The dialog closes once updateRide has been called, without waiting for the write to
            // complete.
            CancelDialog.dismiss()
        })
    }

    companion object {
        private const val TAG = "RiderMain"
    }
}
