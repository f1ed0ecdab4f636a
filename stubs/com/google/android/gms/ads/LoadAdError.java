// Stand-in for the ads SDK's load failure.
package com.google.android.gms.ads;

public final class LoadAdError {
    final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Gives only the message; the SDK's LoadAdError gives JSON text of its fields.
        return message;
    }
}
