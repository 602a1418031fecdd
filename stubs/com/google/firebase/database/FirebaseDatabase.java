// Stand-in for the Firebase Realtime Database client, which no registry here serves: one in-memory
// JSON tree for the whole process, shared by every client of it. Only the members the app calls.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** A reference to the node at a "/"-separated path; "" is the root. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
