// Stands for Play services' com.google.android.gms.common.api.Status (c = status code, d = message, e = resolution).
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public final int c;
    public final String d;
    public final PendingIntent e;
    public final Object f;

    public Status(int statusCode, String message, PendingIntent resolution, Object connectionResult) {
        this.c = statusCode;
        this.d = message;
        this.e = resolution;
        this.f = connectionResult;
    }

    public Status(int statusCode, String message) {
        this(statusCode, message, null, null);
    }

    public boolean isSuccess() {
        return c <= 0;
    }

    @Override
    public String toString() {
        // Prints the raw code and leaves out the message; Play services prints the message, or the
        // code's name when there is none.
        return "Status{statusCode=" + c + ", resolution=" + e + "}";
    }
}
