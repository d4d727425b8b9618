// Stand-in for Firebase Authentication's PhoneAuthProvider (firebase-auth, not served): phone
// verification with a code. verifyPhoneNumber hands out a verification id and "texts" the code
// in smsCode; a credential of that id with that code signs in.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneAuthProvider {
    /**
     * The code that each verification sends (a random six digits per process). A test or run
     * reads it to type it in, or sets it beforehand to choose it.
     */
    public static volatile String smsCode = String.format(Locale.ROOT, "%06d", new SecureRandom().nextInt(1_000_000));

    /** Pending verifications: id -> {phone, code sent}. */
    private static final Map<String, String[]> SENT = new ConcurrentHashMap<>();

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        if (!options.phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            FirebaseAuth.onMain(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "The format of the phone number provided is incorrect: " + options.phoneNumber)));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        SENT.put(verificationId, new String[]{options.phoneNumber, smsCode});
        // Only onCodeSent follows a valid number; the real provider may call
        // onVerificationCompleted instead, through instant verification or auto-retrieval.
        FirebaseAuth.onMain(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The phone number the credential proves, or null when its id or code is wrong. */
    static String check(PhoneAuthCredential credential) {
        // Ids never expire here, unlike real verifications, which time out.
        String[] sent = SENT.get(credential.verificationId);
        return sent != null && sent[1].equals(credential.smsCode) ? sent[0] : null;
    }

    static FirebaseAuthInvalidCredentialsException invalidCode() {
        return new FirebaseAuthInvalidCredentialsException(
                "The sms verification code used to create the phone auth credential is invalid.");
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /** Handed to onCodeSent and passed on in an Intent; this stand-in never resends. */
    public static class ForceResendingToken implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<ForceResendingToken> CREATOR = new Creator<ForceResendingToken>() {
            @Override
            public ForceResendingToken createFromParcel(Parcel source) {
                return new ForceResendingToken();
            }

            @Override
            public ForceResendingToken[] newArray(int size) {
                return new ForceResendingToken[size];
            }
        };
    }
}
