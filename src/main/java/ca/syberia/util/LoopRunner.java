package ca.syberia.util;

/**
* This class can be used to
* run a thread with timed loop and restart capabilities.
* It repeatedly runs the body() method.
*
* tick() is called every TICK_INTERVAL milliseconds.
* 
*/
public abstract class LoopRunner extends Runner
{
	/**
	 * In milliseconds. A tick can only happen between body() calls, so a slow body() delays ticks,
	 * and missed ticks are not caught up.
	 */
	private static final int TICK_INTERVAL = 1000; // miliseconds
	private static final int WDG_LOOP_TIMEOUT = 60;
       
       /**
       * Constructor for a LoopRunner thread, declaring the
       * the thread name which can be used for debugging.
       * 
       */
       public LoopRunner( String name )
       {
              super( name );
       }
       
       /**
       * Place where resource allocation or processes can be 
       * initialized
       * 
       */
       protected void open(){}; // set as open method
       
       /**
       * Place where resources or processes can be 
       * closed
       * 
       */
       protected void close(){}; // set as close method

       /**
       * Place where periodic checks can be performed
       * such as resource checks, data refreshes.
       * 
       */
       protected void tick(){}; // set as tick method
       
       /**
       * Place where main thread loop body goes.  It will
       * repeat while the thread is still alive.
       * 
       */
       protected abstract void body(); // abstract class for body method
       
       /**
       * Main thread loop.  It will run open() once to allocate
       * your resources, loop body() until the thread is stopped
       * and run close() to close the resources.  tick() is called
       * every TICK_INTERVAL milliseconds to perform a periodic check.
       * 
       */
       final public void run()
       {
              // initialize thread
              setWdgTimeout( WDG_LOOP_TIMEOUT );
              // Runs on the loop thread itself, once, before the tick schedule starts.
              open();
              long lastTick = System.currentTimeMillis();
              long nextTick = lastTick + TICK_INTERVAL;

              try
              {
                 // Exits only after the current body() returns once stop() clears stayAlive, so
                 // body() should not block indefinitely.
                 while( stayAlive )
                 {
                        // main loop
                        setWdgTimeout( WDG_LOOP_TIMEOUT );
                        body();
       
                        long millis = System.currentTimeMillis();
                        // The millis < lastTick test catches a clock set backwards. It ticks at once
                        // and restarts the schedule instead of waiting for the clock to catch up.
                        if( millis < lastTick || millis >= nextTick )
                        {
                           lastTick = millis;
                           nextTick = lastTick + TICK_INTERVAL;
                           tick();
                        }
                }
              }
              finally
              {
                     // close resources, also when body() or tick() throws
                     close();
              }
     }
}
