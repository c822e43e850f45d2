package ca.syberia.util;

/**
 * A destination for the reports that Log hands on.
 */
public interface ErrorLog
{
	public void report( Object obj, int errNum, int severity, String message );
}
