// Stands in for the native core's Platform interface (the host side the core calls back).
package com.dordarex.core.velius;

public interface Platform {
    /** Answers one host call: the JSON reply is {"result": ...} or {"error": {code, message}}. */
    String call(String channel, String json) throws Exception;
}
