/*
 * Each of the four static hooks has an empty body, so trace calls can stay in place with no
 * effect.
 */
package app.pool;

/**
 * Tracing hooks that do nothing.
 */
public final class TraceLog {
    public static void logEvent(String action, Object obj) {
    }

    public static void logWithArgs(String file, Object method, Object line, Object arguments) {
    }

    public static void beginSection(String trace) {
    }

    public static void endSection() {
    }
}
