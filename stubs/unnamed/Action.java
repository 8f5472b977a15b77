// Stands for kotlin.jvm.functions.Function0 (see xr) under the name the app's files use.
package unnamed;

public interface Action extends xr {
}
