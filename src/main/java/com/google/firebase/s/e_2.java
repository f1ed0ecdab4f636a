package com.google.firebase.s;

public final class e_2 {

    public static String a() {
        try {
            // Callers get null, not an error, when the class is missing, so they must handle null.
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError error) {
            // The class is missing at runtime.
            return null;
        }
    }
}
