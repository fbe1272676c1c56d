package unnamed;

/**
 * Held by Log; Log does the logging itself.
 */
final class Logger {
}
