/*
 * Stand-in for Firebase's DatabaseError (see FirebaseDatabase); the in-memory tree never fails a read.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public Exception toException() {
        return new Exception(message);
    }
}
