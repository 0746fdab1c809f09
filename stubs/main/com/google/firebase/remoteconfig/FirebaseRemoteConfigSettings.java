/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
 * serves. Only the members the app calls: nothing is fetched (fetch fails), so every value comes
 * from the in-app defaults.
 */
package com.google.firebase.remoteconfig;

/** Remote Config settings; the defaults are kept. */
public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
