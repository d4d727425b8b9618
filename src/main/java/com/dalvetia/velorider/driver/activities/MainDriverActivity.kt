/*
 * Hosts the driver's bottom-navigation screens and keeps three Firestore snapshot listeners open
 * while it lives: one on the signed-in driver's profile, and two on new immediate and scheduled
 * ride requests. Profile snapshots update shared values in Common, which the ride listeners and
 * the accept and reject handlers then read. Some status codes send the driver to
 * BlockedUserActivity and close this screen. A ride snapshot opens a ringing dialog whose buttons
 * re-read the order, skip it if cancelled, and otherwise write the accepted or rejected state in a
 * coroutine. When location permission is missing, a permissions fragment is shown; its outcome
 * comes back through onRequestPermissionsResult or a StartMapEvent, and either way the fragment is
 * popped and the location settings check and FCM token registration run.
 */
package com.dalvetia.velorider.driver.activities

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.fasterxml.jackson.databind.ObjectMapper
import com.dranetec.sdk.DraneTec
import com.dalvetia.velorider.MySharedPreferences
import com.dalvetia.velorider.R
import com.dalvetia.velorider.bus.RequestPermissionsResultEvent
import com.dalvetia.velorider.bus.StartMapEvent
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.models.User
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider
import com.dalvetia.velorider.utils.Common
import com.dalvetia.velorider.utils.DialogInfo
import com.dalvetia.velorider.utils.DraneTecUtils
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class MainDriverActivity : AppCompatActivity() {

    /**
     * Assigned twice in onCreate, and onSupportNavigateUp uses the second, graph-based
     * configuration, while the action bar keeps the one with the four top-level destinations.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Fetched once per onCreate, only to load the driver cancellation reasons into Common.
     */
    private val mFirebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    private lateinit var locationRequest: LocationRequest
    private var locationCallback: LocationCallback? = null

    /**
     * These registrations are kept so onDestroy can remove them; each stays null when no Firebase
     * user is signed in at onCreate.
     */
    private var profileListener: ListenerRegistration? = null
    private var rideNowListener: ListenerRegistration? = null
    private var rideLaterListener: ListenerRegistration? = null

    companion object {
        const val REQUEST_CHECK_SETTINGS = 55
        const val TAG = "MainDriverActivity"

        /**
         * Kept in the companion object, so one Job and scope are shared by every instance of this
         * activity; launched coroutines are not tied to any single instance's lifecycle.
         */
        private var activityJob = Job()
        private val uiScope = CoroutineScope(activityJob + Dispatchers.Main)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_driver)
        val navView: BottomNavigationView = findViewById(R.id.nav_view)

        // The guard matters because EventBus throws when the same subscriber registers twice;
        // registering here lets onStartMapEvent receive events posted while this activity exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        Common.getFareCalculation(this)
        // Each of these three calls does nothing when no Firebase user is signed in, so none of
        // the listeners is attached in that case.
        getProfile()
        getRideNow()
        getRideLater()

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val navController: NavController = findNavController(R.id.nav_host_fragment)
        // Listing the four menu destinations as top level means none of them shows an Up arrow in
        // the action bar.
        appBarConfiguration = AppBarConfiguration.Builder(
            R.id.navigation_home, R.id.navigation_map, R.id.navigation_notifications, R.id.navigation_profile
        ).setFallbackOnNavigateUpListener{ false }.build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        // This replaces the configuration built above, after the action bar has already been set
        // up with that one.
        appBarConfiguration = AppBarConfiguration.Builder(
            navController.graph
        ).setFallbackOnNavigateUpListener{ false }.build()

        Log.d(TAG, MySharedPreferences.get(this).getString("user", "").toString())
        // Initializing DraneTec Publishable Key.
        DraneTec.getInstance(DraneTecUtils.getPubKey(this))
            .syncDeviceSettings()
        Log.d(TAG, "hypertrackpublisherkey : " + DraneTecUtils.getPubKey(this))

        // When fine location is already granted, startMap pops the permissions screen (a no-op if
        // it is absent) and the settings check runs; otherwise the permissions fragment is opened
        // and the same steps wait for its result.
        when {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                startMap()
                createLocationRequest()
            } else -> {
                startPermissionsRequest()
            }
        }

        // Runs asynchronously; if the fetch fails, Common.driverCancellationReasons keeps whatever
        // it already held.
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task: Task<Boolean> ->
                if (task.isSuccessful) {
                    try {
                        // The value must be a JSON object with a "reject_reason" array, e.g.
                        // {"reject_reason":["Too far","Busy"]} gives a two-item list; invalid JSON
                        // throws before clear() and leaves the list unchanged, while a missing key
                        // throws after clear() and leaves it empty.
                        val reasonsConfig = JSONObject(mFirebaseRemoteConfig.getString("Ride_Cancel_Reason_Driver"))
                        Common.driverCancellationReasons.clear()
                        for (i in 0 until (reasonsConfig["reject_reason"] as JSONArray).length()) Common.driverCancellationReasons.add(
                            (reasonsConfig["reject_reason"] as JSONArray)[i].toString()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        // For android O+ devices, you need to notify users of new notification in a notification channel.
        // Notifications will not display on O+ devices until you call createNotificationChannel().
        // Calling this method more than once on the same channel does not recreate the channel;
        // it has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // You can use your own notifications channel Id, channel name, and importance.
            val channel = NotificationChannel(
                getString(R.string.default_notification_channel_id), "Velo", NotificationManager.IMPORTANCE_DEFAULT
            )
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }

        val bundle: Bundle? = intent.extras
        var data: String = ""
        if (bundle != null) {
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                data += key + " : " + value + "\n"
                Log.d(TAG, "Extras received at onCreate:  Key: " + key
                        + " Value: " + value)
            }
            // Only the "type" extra picks an action: "new_ride" opens the home destination,
            // "driver_profile_status" opens BlockedUserActivity without finishing this one, and
            // any other or missing value does nothing.
            when (bundle.getString("type", null)) {
                "new_ride" -> {
                    findNavController(R.id.nav_host_fragment).navigate(R.id.navigation_home);
                }
                "driver_profile_status" -> {
                    startActivity(
                        Intent(
                            this,
                            BlockedUserActivity::class.java
                        )
                    )
                }
            }
        }
    }

    /**
     * Shows an information dialog whose only button dismisses it.
     */
    fun showNewRideLaterPopup() {
        DialogInfo.show(this, "New schedule", "Hey, you have a new schedule ride, please check.", "OK") {
            DialogInfo.dismiss()
        }
    }

    /**
     * Listens to the signed-in driver's profile document and, on each change, updates the shared
     * status and image in Common and may leave this screen for BlockedUserActivity.
     */
    private fun getProfile() {

        FirebaseAuth.getInstance().currentUser?.also { currentUser ->
            currentUser.uid.also { uid ->
                profileListener = FirebaseFirestoreApiDriver.getDriverProfileUpdates(uid)
                    .addSnapshotListener(EventListener { snapshot, e ->
                        if (e != null) {
                            Log.w(TAG, "Listen failed.", e)
                            return@EventListener;
                        }
                        // The error case returned above, so the snapshot is expected to be present
                        // here; a snapshot for a deleted document changes nothing.
                        if (snapshot!!.exists()) {
                            Log.d("ProfileViewModel", "DocumentSnapshot data: " + snapshot.data)
                            val driver = snapshot.toObject(Driver::class.java)
                            // A missing profile_status_code leaves Common.driverProfileStatus
                            // as it was.
                            driver?.profile_status_code?.toInt()?.let { Common.driverProfileStatus = it }
                            // The ride dialogs read this image; it becomes null if the document
                            // does not deserialize into a Driver.
                            Common.driverProfileImage = driver?.profile_image_url
                            // Uses the shared value, so a snapshot without a status code is judged
                            // by the previous one. Codes 101, 103 and 104 each open
                            // BlockedUserActivity with that code and first_name, then finish; any
                            // other code, including the 102 that acceptRide and rejectRide
                            // require, keeps this screen.
                            when (Common.driverProfileStatus) {
                                101 -> {
                                    val newActivity = Intent(this, BlockedUserActivity::class.java)
                                    newActivity.putExtra("profile_status", 101)
                                    // The cast needs first_name to be a string; a missing or
                                    // non-string value throws inside the listener.
                                    newActivity.putExtra("name", snapshot.data!!["first_name"] as String)
                                    startActivity(newActivity)
                                    finish()
                                }
                                103 -> {
                                    // Falls back to an empty string when the field is absent or
                                    // null, so the extra is always a string.
                                    val rejectedReason = if (snapshot.data!!.containsKey("rejected_reason") &&
                                        snapshot.data!!["rejected_reason"] != null) snapshot.data!!["rejected_reason"] as String else ""
                                    val newActivity = Intent(this, BlockedUserActivity::class.java)
                                    newActivity.putExtra("profile_status", 103)
                                    newActivity.putExtra("name", snapshot.data!!["first_name"] as String)
                                    newActivity.putExtra("rejected_reason", rejectedReason)
                                    startActivity(newActivity)
                                    finish()
                                }
                                104 -> {
                                    val newActivity = Intent(this, BlockedUserActivity::class.java)
                                    newActivity.putExtra("profile_status", 104)
                                    newActivity.putExtra("name", snapshot.data!!["first_name"] as String)
                                    startActivity(newActivity)
                                    finish()
                                }
                                else -> {

                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Listens to the query for new immediate rides for this driver and shows a ringing dialog for
     * only the first document of each non-empty snapshot.
     */
    private fun getRideNow() {

        FirebaseAuth.getInstance().currentUser?.also { currentUser ->
            currentUser.uid.also { uid ->
                rideNowListener = FirebaseFirestoreApiDriver.getNewRideNowRide(uid)
                    .addSnapshotListener(EventListener { querySnapshot, firebaseFirestoreException ->
                        if (firebaseFirestoreException != null) {
                            Log.w(TAG, "Listen failed.", firebaseFirestoreException)
                            return@EventListener
                        }
                        if (querySnapshot != null && !querySnapshot.isEmpty && querySnapshot.size() > 0) {

                            try {
                                // While a new-ride dialog is open, later snapshots are skipped
                                // rather than queued; a skipped ride is only offered again when
                                // the query changes once more.
                                if (DialogInfo.showingNewRideDialog) return@EventListener;
                                Log.d("DialogInfo", "getRideNow Listener.")
                                val order: Order? = querySnapshot.documents[0].toObject(Order::class.java)
                                // The document id is copied into _id because acceptRide and
                                // rejectRide look the order up by _id.
                                order?._id = querySnapshot.documents[0].id

                                // If the document does not map to an Order, order!! throws and the
                                // catch below only logs it, so no dialog appears.
                                DialogInfo.showNewRideDialogRing(this, "New \"Ride Now\" Request", order!!,
                                    Common.driverProfileImage, { acceptRide(order) }, { rejectRide(order) })
                            }
                            catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Dismissing here closes any open dialog, including an unanswered ringing ride dialog,
     * whenever the activity pauses.
     */
    override fun onPause() {
        DialogInfo.dismiss()
        super.onPause()
    }

    /**
     * Same flow as getRideNow, but on the scheduled-ride query and with a different dialog title.
     */
    private fun getRideLater() {

        FirebaseAuth.getInstance().currentUser?.also { currentUser ->
            currentUser.uid.also { uid ->
                rideLaterListener = FirebaseFirestoreApiDriver.getNewRideLaterRide(uid)
                    .addSnapshotListener(EventListener { querySnapshot, firebaseFirestoreException ->
                        if (firebaseFirestoreException != null) {
                            Log.w(TAG, "Listen failed.", firebaseFirestoreException)
                            return@EventListener
                        }
                        if (querySnapshot != null && !querySnapshot.isEmpty && querySnapshot.size() > 0) {

                            try {
                                if (DialogInfo.showingNewRideDialog) return@EventListener;
                                Log.d("DialogInfo", "getRideLater Listener.")
                                val order: Order? = querySnapshot.documents[0].toObject(Order::class.java)
                                order?._id = querySnapshot.documents[0].id

                                DialogInfo.showNewRideDialogRing(this, "New \"Schedule Ride\" Request", order!!,
                                    Common.driverProfileImage, { acceptRide(order) }, { rejectRide(order) })
                            }
                            catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Accepts a ride from the dialog: re-reads the order, stops if it was cancelled meanwhile,
     * otherwise writes the accepted state and switches to the map.
     */
    private fun acceptRide(ride: Order) {

        // Only profile status 102 may accept; any other value, including an unset one, shows the
        // waiting-for-approval dialog instead.
        if (Common.driverProfileStatus == 102) {
            val sharedPreferences = MySharedPreferences.get(this)
            val userString = sharedPreferences.getString("user", "")
            // Reading the order again catches a cancellation made while the dialog was ringing;
            // _id must be set, as the ride listeners do.
            FirebaseFirestoreApiDriver.getOrderById(ride._id!!)
                .addOnSuccessListener { documentSnapshot: DocumentSnapshot? ->

                    if (documentSnapshot != null) {
                        Log.d(TAG, "DocumentSnapshot data: " + documentSnapshot.data)
                        val order = documentSnapshot.toObject(Order::class.java)
                        if (order != null) {
                            // The fresh copy is used only for the status check; the write below
                            // uses the ride passed in, with its fields overwritten.
                            order.id = documentSnapshot.id
                            order._id = documentSnapshot.id
                            // check whether the ride has been cancelled...
                            if (order.status == "CANCELLED") {
                                Toast.makeText(this, "Ride cancelled", Toast.LENGTH_SHORT).show()
                            } else {
                                // Assigning data to ride object:
                                uiScope.launch {
                                    withContext(Dispatchers.IO) {
                                        // nextInt(8999) gives 0..8998, so the code is 1000..9998
                                        // and always has four digits, e.g. 245 + 1000 formats as
                                        // "1245".
                                        val otpAccepted = String.format("%04d", SecureRandom().nextInt(8999) + 1000)
                                        // The user JSON saved in preferences is parsed here; if
                                        // parsing fails, the exception is thrown inside the
                                        // coroutine before updateRide runs.
                                        val user: User = ObjectMapper().readValue(userString, User::class.java)
                                        val driverInfo: Driver = Driver()
                                        driverInfo.device_id = user.device_id
                                        ride.status = "ACCEPTED"
                                        ride.driver_id = FirebaseAuth.getInstance().currentUser?.uid
                                        // The ride's driver record carries only the device id
                                        // taken from the stored user.
                                        ride.driver = driverInfo
                                        ride.otp = otpAccepted.toInt()
                                        ride.updated_at = System.currentTimeMillis()
                                        ride.time_ride_accepted = System.currentTimeMillis()
                                        // update the ride with accepted info...
                                        FirebaseFirestoreApiDriver.updateRide(ride)
                                        Log.d("DialogInfo", "before")
                                        DialogInfo.dismiss()
                                        Log.d("DialogInfo", "after")
                                    }
                                }

                                // redirect to Ride onGoing with current ride...
                                findNavController(R.id.nav_host_fragment).navigate(R.id.navigation_map)
                                // Repeats the location settings check and FCM token registration
                                // now that a ride is active.
                                createLocationRequest()
                            }
                        }

                    } else {
                        Log.d(TAG, "No such document")
                    }
                }
                .addOnFailureListener { e ->
                    Log.d(TAG, "get failed with ", e)
                }
        } else {
            DialogInfo.show(this, "Profile review status : Waiting for approval",
                "Thanks for your patience, we are currently reviewing your documents.\nStay tuned with Velo for the next update.", "OK") {
                DialogInfo.dismiss()
            }
        }
    }

    /**
     * Mirrors acceptRide: needs status 102, re-reads the order, ignores a cancelled one, and
     * otherwise records the rejection with this driver's uid.
     */
    private fun rejectRide(ride: Order) {
        if (Common.driverProfileStatus == 102) {
            FirebaseFirestoreApiDriver.getOrderById(ride._id!!)
                .addOnSuccessListener { documentSnapshot: DocumentSnapshot? ->

                    if (documentSnapshot != null) {
                        Log.d(TAG, "DocumentSnapshot data: " + documentSnapshot.data)
                        val order = documentSnapshot.toObject(Order::class.java)
                        if (order != null) {
                            order.id = documentSnapshot.id
                            order._id = documentSnapshot.id
                            // check whether the ride has been cancelled...
                            if (order.status == "CANCELLED") {
                                Toast.makeText(this, "Ride cancelled", Toast.LENGTH_SHORT).show()
                            } else {
                                uiScope.launch {
                                    withContext(Dispatchers.IO) {
                                        // update the ride with rejected info...
                                        FirebaseFirestoreApiDriver.rejectRide(ride, FirebaseAuth.getInstance().currentUser?.uid)
                                        DialogInfo.dismiss()
                                    }
                                }
                            }
                        }

                    } else {
                        Log.d(TAG, "No such document")
                    }
                }
                .addOnFailureListener { e ->
                    Log.d(TAG, "get failed with ", e)
                }
        } else {
            DialogInfo.show(this, "Profile review status : Waiting for approval",
                "Thanks for your patience, we are currently reviewing your documents.\nStay tuned with Velo for the next update.", "OK") {
                DialogInfo.dismiss()
            }
        }
    }

    /**
     * Removing the three listeners stops Firestore callbacks from reaching a destroyed activity;
     * unregistering keeps EventBus from holding onto it.
     */
    override fun onDestroy() {
        profileListener?.remove()
        rideNowListener?.remove()
        rideLaterListener?.remove()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Uses whichever configuration onCreate assigned last.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController: NavController = findNavController(R.id.nav_host_fragment)
        return NavigationUI.navigateUp(navController, appBarConfiguration)
    }

    /**
     * Its result returns through onRequestPermissionsResult or a StartMapEvent, and startMap later
     * pops this screen.
     */
    private fun startPermissionsRequest() {
        findNavController(R.id.nav_host_fragment).navigate(R.id.permissionsFragment)
    }


    /**
     * Routes permission results by request code: 10 is handled here only before Android Q, 10 on Q
     * and later and 124 or 125 go to EventBus subscribers, and any other code is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // True for any package name without "driver", so on such builds before Q the map starts
        // even when permission is denied.
        val isRider = !applicationContext.packageName.contains("driver")
        if (requestCode == 10 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            EventBus.getDefault().post(RequestPermissionsResultEvent(requestCode, permissions, grantResults))
        } else if (requestCode == 10 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            // Needs exactly one requested permission, fine location, granted; the size check keeps
            // grantResults[0] from being read on an empty result.
            if ((permissions.size == 1 && permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION && grantResults[0] == PackageManager.PERMISSION_GRANTED) || isRider) {
                startMap()
                createLocationRequest()
            } else {
                // After a denial, offers the app's system settings page; the launch reuses request
                // code 10.
                val alertDialog = AlertDialog.Builder(this)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.open) { _, _ ->
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.parse("package:$packageName")
                        startActivityForResult(intent, 10)
                    }
                    .setTitle(R.string.app_settings)
                    .setMessage(R.string.you_can_allow)
                    .create()
                alertDialog.show()
            }
        } else if (requestCode == 124 || requestCode == 125) {
            EventBus.getDefault().post(RequestPermissionsResultEvent(requestCode, permissions, grantResults))
        }
    }

    /**
     * This pops the permissions screen that startPermissionsRequest put on the back stack, if it
     * is there.
     */
    private fun startMap() {
        // Pop the back stack
        findNavController(R.id.nav_host_fragment).popBackStack(R.id.permissionsFragment, true)
    }

    /**
     * Requesting location updates
     */
    private fun createLocationRequest() {
        // Intervals are in milliseconds. The request is built only for the settings check below.
        locationRequest = LocationRequest.create()
        locationRequest.interval = 300
        locationRequest.fastestInterval = 500
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val settingsClient = LocationServices.getSettingsClient(this)
        // A resolvable failure shows the system prompt to change location settings; success needs
        // no further action.
        val task = settingsClient.checkLocationSettings(builder.build())
        task.addOnSuccessListener(this, OnSuccessListener<LocationSettingsResponse> {
            // All location settings are satisfied.
        })

        // The token request runs whether or not the location settings check succeeds.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "getInstanceId failed", task.exception)
                    return@OnCompleteListener
                }

                val token = task.result

                Log.d(TAG, token)
                // addFCMToken stores nothing when no user is signed in. A null token throws
                // there.
                addFCMToken(token)
            })

        // Bound to this activity so the listener is dropped when it stops; a failure to send the
        // resolution and a non-resolvable failure are both ignored.
        task.addOnFailureListener(this) { e ->
            if (e is ResolvableApiException) {
                try {
                    e.startResolutionForResult(this, REQUEST_CHECK_SETTINGS)
                } catch (sendEx: IntentSender.SendIntentException) {

                }

            }
        }
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
            }
        }
    }

    /**
     * Stores the device's FCM token for the signed-in user, adding a record if none exists and
     * otherwise updating every record that matches the user_id.
     */
    private fun addFCMToken(token: String?) {
        val auth = FirebaseAuth.getInstance()
        val isDriver = packageName.contains("driver")
        val isRider = packageName.contains("rider")
        val fcmModel = HashMap<String, Any?>()
        // The elvis return exits before any query when no user is signed in.
        fcmModel["user_id"] = auth.currentUser?.uid ?: return
        fcmModel["timestamp"] = System.currentTimeMillis()
        fcmModel["platform"] = "Android"
        fcmModel["fcm_token"] = token!!
        // Chosen by package name, checked for "driver" first: a name containing both words gives
        // "driver", and a name containing neither gives an empty string.
        fcmModel["user_type"] = if (isDriver) "driver" else if (isRider) "rider" else ""

        val db = FirebaseFirestore.getInstance()
        val tokenReference = db.collection("Live")
            .document("Root").collection("FCM_Tokens")

        // All matching documents get the same model, so duplicate records for one user are all
        // updated rather than merged.
        tokenReference.whereEqualTo("user_id", auth.currentUser!!.uid)
            .get()
            .addOnCompleteListener(OnCompleteListener<QuerySnapshot> { task: Task<QuerySnapshot> ->
                if (task.isSuccessful) {
                    val querySnapshot = task.result
                    if (querySnapshot!!.isEmpty) {
                        FirebaseFirestoreApiRider.addFCMToken(fcmModel)
                    } else {
                        for (document in querySnapshot) {
                            if (document != null && document.exists()) {
                                Log.d(TAG, document.id + " => " + document.data)
                                val docId = document.id
                                FirebaseFirestoreApiRider.updateFCMToken(fcmModel, docId)
                            } else {
                                FirebaseFirestoreApiRider.addFCMToken(fcmModel)
                            }
                        }
                    }
                } else {
                    Log.d(TAG, "Error getting documents: ", task.exception)
                }
            })
    }

    /**
     * Delivered on the main thread, since startMap uses the NavController; it runs the same steps
     * as a granted permission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartMapEvent(event: StartMapEvent) {
        Log.e("Event", "onScreenshotUpdatedEvent")
        startMap()
        createLocationRequest()
    }

}
