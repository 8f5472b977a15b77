// Stands for Firebase's ComponentRegistrar: a class that lists the components it provides.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Object> getComponents();
}
