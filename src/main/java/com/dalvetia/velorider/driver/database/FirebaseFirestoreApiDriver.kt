/*
 * Reads and writes the driver app's Firestore data and uploads images to Firebase Storage, with
 * every Firestore path rooted at the Root document of the Live collection. Driver profiles live
 * under its Driver collection, orders under orders, companies under company_list and messaging
 * tokens under FCM_Tokens. Writes and one-shot reads hand back Tasks for the caller to observe.
 * Ride lookups return unexecuted Queries, so callers choose between a single get and a snapshot
 * listener. The only shared state is the three SDK singletons held by the object.
 */
package com.dalvetia.velorider.driver.database

import android.graphics.Bitmap

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.models.User

import java.io.ByteArrayOutputStream
import java.util.HashMap

import kotlin.jvm.JvmStatic

/**
 * Kotlin object, so one instance serves the whole process; methods marked JvmStatic can also be
 * called statically from Java.
 */
object FirebaseFirestoreApiDriver {
    val db = FirebaseFirestore.getInstance()
    private val auth = FirebaseAuth.getInstance()
    private var storage = FirebaseStorage.getInstance()

    @JvmStatic
    fun getUserProfile(uid: String): Task<DocumentSnapshot> {
        return db.collection("Live").document("Root").collection("Driver").document(uid).get()
    }

    /**
     * Merge mode writes only the keys in the map and leaves the document's other fields as they
     * are, creating the document if it is absent.
     */
    fun setUserProfiledata(uid: String, data: HashMap<String, Any>): Task<Void> {
        return db.collection("Live").document("Root").collection("Driver").document(uid).set(data, SetOptions.merge())
    }

    /**
     * Firestore update fails when the document does not exist yet, so this needs an existing
     * profile.
     */
    fun updateUserProfiledata(uid: String, data: HashMap<String, Any>): Task<Void> {
        return db.collection("Live").document("Root").collection("Driver").document(uid).update(data)
    }

    /**
     * Set without merge replaces the whole document with the serialized User, dropping fields the
     * object lacks.
     */
    fun setUserProfiledata(uid: String, data: User): Task<Void> {
        return db.collection("Live").document("Root").collection("Driver").document(uid).set(data)
    }

    @JvmStatic
    fun addFCMToken(map: Map<String, Any?>): Task<DocumentReference> {
        // add generates a fresh random document ID, so storing the same token twice produces two
        // documents.
        return db.collection("Live").document("Root").collection("FCM_Tokens").add(map)
    }

    @JvmStatic
    fun createOrder(data: Map<Any, Any>): Task<DocumentReference> {
        return db.collection("Live").document("Root").collection("orders").add(data)
    }

    fun getCompanies(): CollectionReference {
        return db.collection("Live").document("Root").collection("company_list")
    }
    fun getCompany(id: String?): DocumentReference {
        // A null id becomes the document ID "null" through Kotlin's nullable toString.
        return db.collection("Live").document("Root").collection("company_list").document(id.toString())
    }

    fun saveImage(path: String, bitmap: Bitmap): UploadTask {
        val storageRef = storage.getReference()


        val imageRef = storageRef.child(path)

        val baos = ByteArrayOutputStream()
        // Quality 100 is the highest JPEG setting; the full encoded image is held in memory before
        // upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val data = baos.toByteArray()

        // The path is resolved from the bucket root, and an upload to an existing path overwrites
        // that object.
        return imageRef.putBytes(data)
    }


    fun setUserProfileData(uid: String, user: Driver): Task<Void> {
        return db.collection("Live").document("Root").collection("Driver").document(uid).set(user)
    }

    /**
     * Uses set without merge, so the stored document becomes exactly the serialized Driver.
     */
    fun updateUserProfileData(uid: String, data: Driver): Task<Void> {
        return db.collection("Live").document("Root").collection("Driver").document(uid).set(data)
    }

    /**
     * Combines equality, in and array-contains filters with an order on ride_time, which Firestore
     * serves only with a matching composite index.
     */
    fun getRideNowRides(userID: String): Query {
        return db.collection("Live").document("Root").collection("orders")
            .whereEqualTo("ride_now", true)
            .whereIn("status", listOf("NEW", "ACCEPTED", "PICKING_UP", "REACHED_PICKUP", "STARTED_RIDE", "DROPPING_OFF", "REACHED_DROPOFF"))
            .whereArrayContains("eligible_drivers", userID)
            .orderBy("ride_time", Query.Direction.DESCENDING)

    }

    /**
     * Has no ride_now filter, so it returns both immediate and scheduled rides in the listed
     * states.
     */
    fun getScheduledRides(userID: String): Query {
        return db.collection("Live").document("Root").collection("orders")
            .whereIn("status", listOf("NEW", "ACCEPTED", "PICKING_UP", "REACHED_PICKUP", "STARTED_RIDE", "DROPPING_OFF", "REACHED_DROPOFF"))
            .whereArrayContains("eligible_drivers", userID)
            .orderBy("ride_time", Query.Direction.DESCENDING)

    }

    /**
     * Only orders still in NEW, i.e. not yet taken by any driver.
     */
    fun getNewRideNowRide(userID: String): Query {
        return db.collection("Live").document("Root").collection("orders")
            .whereEqualTo("ride_now", true)
            .whereIn("status", listOf("NEW"))
            .whereArrayContains("eligible_drivers", userID)
            .orderBy("ride_time", Query.Direction.DESCENDING)

    }

    fun getRideLaterRides(userID: String): Query {
        return db.collection("Live").document("Root").collection("orders")
            .whereEqualTo("ride_now", false)
            .whereIn("status", listOf("NEW", "ACCEPTED", "PICKING_UP", "REACHED_PICKUP", "STARTED_RIDE", "DROPPING_OFF", "REACHED_DROPOFF"))
            .whereArrayContains("eligible_drivers", userID)
            .orderBy("ride_time", Query.Direction.DESCENDING)

    }

    fun getNewRideLaterRide(userID: String): Query {
        return db.collection("Live").document("Root").collection("orders")
            .whereEqualTo("ride_now", false)
            .whereIn("status", listOf("NEW"))
            .whereArrayContains("eligible_drivers", userID)
            .orderBy("ride_time", Query.Direction.DESCENDING)

    }

    /**
     * A one-element whereIn matches the same orders as an equality filter on status.
     */
    fun getCanceledRides(uid: String?): Query {
        return db.collection("Live").document("Root").collection("orders")
            .whereEqualTo("driver_id", uid)
            .whereIn("status", listOf("CANCELLED"))
            .orderBy("ride_time", Query.Direction.DESCENDING)

    }

    fun getCompletedRides(uid: String?): Query {
        return db.collection("Live").document("Root").collection("orders")
            .whereEqualTo("driver_id", uid)
            .whereIn("status", listOf("COMPLETED"))
            .orderBy("ride_time", Query.Direction.DESCENDING)

    }

    fun updateRide(ride: Order): Task<Void> {
        // Replaces the whole order document keyed by the Order's _id with the object's current
        // fields.
        return db.collection("Live").document("Root").collection("orders").document(ride._id).set(ride)
    }

    /**
     * arrayUnion appends the uid only if it is not already in the array, so repeated rejections
     * leave one entry.
     */
    fun rejectRide(ride: Order, uid: String?): Task<Void> {
        return db.collection("Live").document("Root").collection("orders").document(ride._id)
            .update("rejected_order_IDs", FieldValue.arrayUnion(uid))
    }

    /**
     * Filters on the signed-in user's uid; the !! throws if nobody is signed in. Ordering
     * descending with limit 1 yields the latest ride whose time is at or before now.
     */
    fun getActiveRide(uid: String): Query {
        return db.collection("Live").document("Root").collection("orders")
            .whereEqualTo("driver_id", auth.currentUser!!.uid)
            .whereIn("status", listOf("ACCEPTED", "PICKING_UP", "REACHED_PICKUP","STARTED_RIDE","DROPPING_OFF","REACHED_DROPOFF"))
            .whereLessThanOrEqualTo("ride_time", System.currentTimeMillis())
            .orderBy("ride_time", Query.Direction.DESCENDING)
            .limit(1)
    }

    // Also includes rides starting within the next hour
    fun getFutureActiveRide(uid: String): Query {
        // The bound is now plus 3,600,000 ms; a ride due in 30 minutes passes, and descending
        // order picks the latest qualifying ride_time.
        return db.collection("Live").document("Root").collection("orders")
            .whereEqualTo("driver_id", auth.currentUser!!.uid)
            .whereIn("status", listOf("ACCEPTED", "PICKING_UP", "REACHED_PICKUP","STARTED_RIDE","DROPPING_OFF","REACHED_DROPOFF"))
            .whereLessThanOrEqualTo("ride_time", System.currentTimeMillis()+ 1000 * 60 * 60)
            .orderBy("ride_time", Query.Direction.DESCENDING)
            .limit(1)
    }

    fun updatePhone(uid: String, newValue: Any): Task<Void> {
        // Touches only the phone field; fails if the profile document does not exist.
        return db.collection("Live").document("Root").collection("Driver").document(uid).update("phone", newValue)
    }

    fun updateActiveStatus(uid: String, newValue: Any): Task<Void> {
        // Sets the isActive field alone, with the same existing-document requirement as update.
        return db.collection("Live").document("Root").collection("Driver").document(uid).update("isActive", newValue)
    }

    @JvmStatic
    fun setFirstTripId(docId: String, first_trip_id: String): Task<Void> {
        // Writes only first_trip_id and leaves the rest of the order untouched.
        return db.collection("Live").document("Root").collection("orders").document(docId).update("first_trip_id", first_trip_id)
    }

    @JvmStatic
    fun getDriverProfile(uid: String): Task<DocumentSnapshot> {
       return db.collection("Live").document("Root").collection("Driver").document(uid).get()
    }

    @JvmStatic
    fun getDriverProfileUpdates(uid: String): DocumentReference {
        // Returns the reference itself so callers can attach a snapshot listener for live profile
        // changes.
        return db.collection("Live").document("Root").collection("Driver").document(uid)
    }

    fun getOrderById(_id: String): Task<DocumentSnapshot> {
        // One-time read; the snapshot reports exists as false when no order has that ID.
        return db.collection("Live").document("Root").collection("orders").document(_id).get()
    }

}
