/*
 * Stand-in for Firebase's AuthResult (see FirebaseAuth): what a successful sign-in gives.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
