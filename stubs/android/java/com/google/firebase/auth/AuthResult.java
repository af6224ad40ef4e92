// Stands in for AuthResult (firebase-auth).
package com.google.firebase.auth;

/**
 * Holds only the user; Firebase's AuthResult also gives the credential.
 */
public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
