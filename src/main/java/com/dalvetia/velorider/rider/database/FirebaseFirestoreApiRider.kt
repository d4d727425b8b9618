/*
 * Wraps the app's Firestore reads and writes, all rooted at the collection named by ENVIRONMENT,
 * then the "Root" document, then a subcollection for riders, drivers, device tokens or orders.
 * Most methods start the operation at once and hand back its Task, so callers attach success and
 * failure listeners. getRides and getAllFavouriteDrives instead return a query or reference
 * without fetching, leaving the caller to choose a one-time get or a live listener. Order creation
 * takes two steps: createOrder adds the document, then setOrderId writes the generated document id
 * back into it.
 */
package com.dalvetia.velorider.rider.database

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.User
import com.dalvetia.velorider.utils.Constants.ENVIRONMENT

object FirebaseFirestoreApiRider {

    /**
     * Single shared Firestore instance used by every method here except setOrderId.
     */
    val db: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * Fetches the rider document keyed by uid; a missing document still succeeds, with a snapshot
     * whose exists() is false.
     */
    @JvmStatic
    fun getUserProfile(uid : String): Task<DocumentSnapshot> {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("Rider")
            .document(uid)
            .get()
    }
    /**
     * Same lookup as getUserProfile, but under the Driver subcollection.
     */
    @JvmStatic
    fun getDriverProfile(uid : String): Task<DocumentSnapshot> {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("Driver")
            .document(uid)
            .get()
    }
    /**
     * set replaces the whole document, creating it if absent, so any stored field not in data is
     * removed.
     */
    fun setUserProfiledata(uid: String, data : HashMap<String, Any>) : Task<Void> {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("Rider")
            .document(uid)
            .set(data)
    }
    /**
     * update changes only the given keys and fails if the rider document does not yet exist.
     */
    fun updateUserProfiledata(uid: String, data : HashMap<String, Any>) : Task<Void> {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("Rider")
            .document(uid)
            .update(data)
    }

    /**
     * Overload that lets Firestore map the User object's properties into document fields; it also
     * replaces the whole document.
     */
    fun setUserProfiledata(uid: String, data : User) : Task<Void> {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("Rider")
            .document(uid)
            .set(data)
    }

    /**
     * add creates a document with a generated id, which the returned reference carries;
     * deleteFCMToken and updateFCMToken need that id later.
     */
    @JvmStatic
    fun addFCMToken(map: Map<String, Any?>): Task<DocumentReference> {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("FCM_Tokens")
            .add(map)
    }
    /**
     * All three filters must match, with platform fixed to "Android"; because add never checks for
     * an existing entry, more than one document can come back.
     */
    @JvmStatic
    fun getFCMToken(userID: String, role: String): Task<QuerySnapshot> {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("FCM_Tokens")
            .whereEqualTo("user_id", userID)
            .whereEqualTo("user_type", role)
            .whereEqualTo("platform", "Android")
            .get()
    }
    @JvmStatic
    fun deleteFCMToken(docID: String): Task<Void> {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("FCM_Tokens")
            .document(docID)
            .delete()
    }
    @JvmStatic
    fun updateFCMToken(map: Map<String, Any?>, documentId: String): Task<Void> {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("FCM_Tokens")
            .document(documentId)
            .update(map)
    }

    /**
     * The new order's id exists only in the returned reference until setOrderId copies it into the
     * "id" field.
     */
    @JvmStatic
    fun createOrder(data: Map<Any, Any>) : Task<DocumentReference> {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("orders")
            .add(data)
    }

    /**
     * The rider's own orders, newest ride time first.
     */
    fun getRides(uid: String): Query {
        // Combining an equality filter on rider_id with orderBy on ride_time normally needs a
        // composite Firestore index.
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("orders")
            .whereEqualTo("rider_id", uid)
            .orderBy("ride_time", Query.Direction.DESCENDING)
    }

    /**
     * Returns every driver whose driver_code equals code exactly; no match yields an empty
     * snapshot, not a failure.
     */
    fun getDriverUsingDriverCode(code: String): Task<QuerySnapshot> {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("Driver")
            .whereEqualTo("driver_code", code)
            .get()
    }

    /**
     * The favourite's document id is the driver's uid, so marking the same driver twice overwrites
     * one document instead of adding a duplicate.
     */
    fun setFavouriteDriver(uid: String, druid: String): Task<Void> {
        val map = hashMapOf<String, Any>()
        map["id"] = druid
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("Rider")
            .document(uid)
            .collection("FavouriteDrivers")
            .document(druid)
            .set(map)
    }

    fun getAllFavouriteDrives(uid: String): CollectionReference {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("Rider")
            .document(uid)
            .collection("FavouriteDrivers")
    }

    /**
     * Matches address_city exactly and keeps only drivers whose isActive field is the boolean
     * true.
     */
    fun getDriversFor(city: String): Task<QuerySnapshot> {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("Driver")
            .whereEqualTo("address_city", city)
            .whereEqualTo("isActive", true)
            .get()
    }

    /**
     * Reads the same document as getDriverProfile; the caller picks the status field out of the
     * snapshot.
     */
    fun getDriverActiveStatus(userID: String): Task<DocumentSnapshot> {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("Driver")
            .document(userID)
            .get()
    }

    fun getActiveDrivers(): Task<QuerySnapshot> {
        return db.collection(ENVIRONMENT)
            .document("Root")
            .collection("Driver")
            .whereEqualTo("isActive", true)
            .get()
    }
    /**
     * Writes through the db of FirebaseFirestoreApiDriver to the same orders path that createOrder
     * uses, storing docId as the document's own "id".
     */
    @JvmStatic
    fun setOrderId(docId: String): Task<Void> {
        return FirebaseFirestoreApiDriver.db.collection(ENVIRONMENT)
            .document("Root")
            .collection("orders")
            .document(docId)
            .update("id", docId)
    }

}
