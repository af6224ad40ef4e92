// Stands in for Firebase Auth (firebase-auth): phone sign-in checked against the codes PhoneAuthProvider has sent.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    /**
     * Kept only in memory, so it is lost when the process ends; Firebase keeps the signed-in user
     * across restarts.
     */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Accepts only a PhoneAuthCredential, while Firebase takes any AuthCredential.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<AuthResult> tcs = new TaskCompletionSource<>();
        String phone = PhoneAuthProvider.phoneFor(credential);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (phone == null) {
                tcs.setException(new FirebaseAuthInvalidCredentialsException("The sms verification code used to create the phone auth credential is invalid."));
            } else {
                currentUser = new FirebaseUser(phone);
                tcs.setResult(new AuthResult(currentUser));
            }
        });
        return tcs.getTask();
    }
}
