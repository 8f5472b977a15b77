// Stands for datatransport's CctBackendFactory: makes the backend that sends logged events (none leave this stand-in).
package com.google.android.datatransport.cct;

import unnamed.BackendCreationContext;
import unnamed.TransportBackend;

public class CctBackendFactory {
    public TransportBackend create(BackendCreationContext context) {
        return new TransportBackend() {
        };
    }
}
