package ca.syberia.util;

/**
 * Watchdog: set(seconds) arms it, and test() is true until that many seconds have passed.
 */
public class WdgCounter
{
	private long deadline = 0;

	public synchronized void set( int seconds )
	{
		deadline = System.currentTimeMillis() + 1000L * seconds;
	}

	public synchronized boolean test()
	{
		return System.currentTimeMillis() < deadline;
	}
}
