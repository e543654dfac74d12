/*
 * Stand-in for Firebase's DatabaseError (see FirebaseDatabase); the in-memory tree fails no read or write.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(e.getMessage());
    }

    public Exception toException() {
        return new Exception(message);
    }
}
