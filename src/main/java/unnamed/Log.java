package unnamed;

/**
 * Prints a message to standard output only when its priority is at most 200, so priority 400
 * messages are dropped. Exceptions print either a stack trace or their class and message.
 */
public final class Log
{
  private static int logLevel = 200;
  private static Logger logger = new Logger();

  public static void log(String message, int priority)
  {
    if (priority > logLevel) {
      return;
    }

    System.out.println(message);
  }

  public static void logException(Exception ex, boolean showStackTrace) {
    if (showStackTrace) {
      ex.printStackTrace();
      return;
    }

    System.out.println(ex.getClass() + " " + ex.getMessage());
  }
}
