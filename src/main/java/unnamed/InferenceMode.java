/*
 * Two inference modes, one using a cache and one without.
 */
package unnamed;

public enum InferenceMode {
    INFERENCE_WITHOUT_CACHE,
    INFERENCE_WITH_CACHE
}
