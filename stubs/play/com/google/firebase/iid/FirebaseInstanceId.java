// Stand-in for Firebase's instance id: a registration token made at random once per process and kept.
package com.google.firebase.iid;

import java.security.SecureRandom;
import java.util.Base64;

public final class FirebaseInstanceId {

    private static FirebaseInstanceId instancia;

    private final String token;

    private FirebaseInstanceId(String token) {
        this.token = token;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instancia == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            instancia = new FirebaseInstanceId(Base64.getUrlEncoder().withoutPadding().encodeToString(bytes));
        }
        return instancia;
    }

    public String getToken() {
        return token;
    }
}
