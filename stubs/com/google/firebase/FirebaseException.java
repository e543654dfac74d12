/*
 * Stand-in for com.google.firebase.FirebaseException, which no registry here serves.
 */
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
