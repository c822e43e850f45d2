package ca.syberia.util;

/**
 * Static entry point for reports; they go to a PrintLog on the console.
 */
public class Log
{
	/**
	 * Indexed by severity 0 to 5; index 6 labels out-of-range severities.
	 */
	public static final String[] severityLabel =
		{ "DEBUG", "INFO ", "NOTE ", "WARN ", "ERROR", "FATAL", "?????" };

	public static final String[] verbosityName =
		{ "debug", "info", "note", "warning", "error", "fatal" };

	private static ErrorLog log = new PrintLog();

	private Log()
	{
	}

	public static void report( Object obj, int errNum, int severity, String message )
	{
		log.report( obj, errNum, severity, message );
	}
}
