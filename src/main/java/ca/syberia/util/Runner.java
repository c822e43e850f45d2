/*
 * Runs a subclass's run() on a thread that start() creates and stop() discards, with optional
 * daemon status and a priority clamped to the platform's range. start() sets stayAlive true and
 * stop() sets it false and interrupts, so run() implementations can poll stayAlive to end. A
 * watchdog counter is set through setWdgTimeout, and isRunningOk combines its test with thread
 * liveness.
 */
package ca.syberia.util;

/**
 * This class can be used to run code 
 * in a thread and keep track of the thread status.
 *   
 */
public abstract class Runner implements Runnable
{
	/**
	 * Loaded into the watchdog by start() before the thread exists, giving run() time to set its
	 * own timeout.
	 */
	final int WDG_STARTUP_TIMEOUT = 10;
	private String name;

	private Thread t;
	private int priority;
	protected boolean stayAlive;
	private boolean isDaemon;

	private WdgCounter wdgCounter;
	
	public Runner( String name )
	{
		this.t = null;
		this.priority = Thread.NORM_PRIORITY;	
		this.stayAlive = false;
		this.isDaemon = false;
		this.wdgCounter = new WdgCounter();
		this.name = name;
	}

	public Runner()
	{
		this.t = null;
		this.priority = Thread.NORM_PRIORITY;	
		this.stayAlive = false;
		this.isDaemon = false;
		this.wdgCounter = new WdgCounter();
		String temp = getClass().getName();
		// Uses the simple class name, e.g. "a.b.MyRunner" becomes "MyRunner".
		this.name = temp.substring( 1 + temp.lastIndexOf( '.' ), temp.length() );
	}

	public void setDaemon( boolean on )
	{
		isDaemon = on;
	}

	public abstract void run();


	public boolean isAlive()
	{
		if( t != null && t.isAlive() )
			return true;
		else 
			return false;
	}

	public void setPriority( int newPriority )
	{
		// Out-of-range values are clamped, e.g. 15 becomes Thread.MAX_PRIORITY.
		if( newPriority > Thread.MAX_PRIORITY )
			newPriority = Thread.MAX_PRIORITY;
		if( newPriority < Thread.MIN_PRIORITY )
			newPriority = Thread.MIN_PRIORITY;

		priority = newPriority;
		setThreadPriority();
	}
        
	/**
	 * The priority is stored even without a thread; start() calls this again so an earlier setting
	 * takes effect.
	 */
	private synchronized void setThreadPriority()
	{
		if( t != null )
		{
			try
			{
				t.setPriority( priority );
			}
			catch( Exception e )
			{
				Log.report( this, 1, 3,
					"Cannot set thread priority" );
			}
		}
	}

	public int getPriority()
	{
		// 0 is below Thread.MIN_PRIORITY, so it marks "no thread" (never started or stopped).
		if( t != null )
			return t.getPriority();
		else
			return 0;
	}

	public void start()
	{
		// A finished thread does not block this, since each start builds a new Thread.
		if( isAlive() )
			throw new IllegalThreadStateException( "Runner" );

		setWdgTimeout( WDG_STARTUP_TIMEOUT );
		stayAlive = true;
		t = new Thread( this, name );
		setThreadPriority();
		t.setDaemon( isDaemon );
		t.start();
	}
        
	public void stop()
	{
		stop( true );
	}

	public void stop( boolean doJoin )
	{
		if( isAlive() )
		{
			stayAlive = false;
			// Interrupting wakes the thread from sleep or wait so it can see stayAlive is false.
			interrupt();
			if( doJoin )
			{
				try
				{
					// If the caller is interrupted while waiting, stop returns without waiting
					// further and keeps the caller's interrupt.
					t.join();
				}
				catch( InterruptedException e )
				{
					Thread.currentThread().interrupt();
				}
			}
		}
		// Cleared even without a join, so with doJoin false isAlive() reports false while the old
		// thread may still be finishing.
		t = null;
	}

	public void restart()
	{
		// Joining first makes sure start()'s isAlive() check passes.
		stop( true );
		start();
	}

	public void interrupt()
	{
		if( t != null )
			t.interrupt();
	}

	public void join()
		throws InterruptedException
	{
		if( t != null )
		t.join();
	}

	public String getName()
	{
		return name;
	}

	protected void setWdgTimeout( int val )
	{
		wdgCounter.set( val );
	}

	public boolean isRunningOk()
	{

		if( isAlive() && wdgCounter.test() )
			return true;
		else
			return false;
	}

	/**
	 * An interrupt ends the sleep early and is swallowed, so callers rely on stayAlive rather than
	 * the interrupt flag.
	 */
	protected void sleep( int millis )
	{
		try
		{
			Thread.sleep( millis );
		}
		catch( Exception e )
		{
		}
	}

	
}
