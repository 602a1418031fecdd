// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase). The in-memory tree
// always answers, so nothing cancels a read; the type is what the app's listeners name.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
