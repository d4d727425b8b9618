/*
 * Writes users and orders to Cloud Firestore through one shared instance. Each method converts its
 * model to a field map with Jackson, drops the id entry so that it is not stored as a field, and
 * returns the pending Task for the caller to observe.
 */
package com.dalvetia.velorider;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.dalvetia.velorider.models.Order;
import com.dalvetia.velorider.models.User;

import java.util.Map;

public class FirebaseFirestoreApi {
    public static final FirebaseFirestore db = FirebaseFirestore.getInstance();

    public static Task<DocumentReference> createUser(User rider) {

        ObjectMapper oMapper = new ObjectMapper();

        Map<String, Object> map = oMapper.convertValue(rider, Map.class);
        map.remove("id");

        return db.collection("users").add(map);
    }

    public static Task<Void> updateUser(User rider) {
        ObjectMapper oMapper = new ObjectMapper();

        Map<String, Object> map = oMapper.convertValue(rider, Map.class);
        map.remove("id");

        // The dropped id still selects the document to update, so rider.id must be set. Firestore
        // fails an update on a document that does not exist.
        return db.collection("users").document(rider.id).update(map);
    }

    public static Task<DocumentReference> createOrder(Order order) {
        order.status = "NEW";
        order.created_at = System.currentTimeMillis();
        order.created_at = System.currentTimeMillis();

        ObjectMapper oMapper = new ObjectMapper();

        Map<String, Object> map = oMapper.convertValue(order, Map.class);
        map.remove("id");

        return db.collection("orders").add(map);
    }
}
