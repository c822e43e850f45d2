/*
 * Exercises the LoopRunner lifecycle. start calls open once, then body repeatedly and tick at
 * least once within about 1.3 seconds. stop calls close and ends the thread, and restart runs open
 * again. The second test shows that isRunningOk is false for a live Runner whose watchdog timeout
 * is 0.
 */
package ca.syberia.util;

import junit.framework.TestCase;

public class LoopRunnerTest extends TestCase
{
    static class Counter extends LoopRunner
    {
        /**
         * volatile so that the test thread sees counts written by the runner thread.
         */
        volatile int opens, bodies, ticks, closes;

        Counter() { super("Counter"); }
        protected void open() { opens++; }
        /**
         * The 10 ms sleep paces body so that more than 10 runs fit in 1.3 s.
         */
        protected void body() { bodies++; sleep(10); }
        protected void tick() { ticks++; }
        protected void close() { closes++; }
    }

    public void testRunsOpenBodyAndTickThenStopsAndRestarts() throws Exception
    {
        Counter c = new Counter();
        assertFalse(c.isRunningOk());
        c.start();
        Thread.sleep(1300);
        assertTrue(c.isAlive());
        assertTrue(c.isRunningOk());
        assertEquals(1, c.opens);
        assertTrue(c.bodies > 10);
        assertTrue(c.ticks >= 1);

        c.stop();
        // stop has returned only once the thread is no longer alive.
        assertFalse(c.isAlive());
        assertEquals(1, c.closes);
        c.restart();
        Thread.sleep(100);
        assertEquals(2, c.opens);
        c.stop();
        assertEquals(2, c.closes);
    }

    public void testIsRunningOkFollowsTheWatchdog() throws Exception
    {
        Runner r = new Runner("Stalled")
        {
            public void run()
            {
                // A zero timeout keeps isRunningOk false even while the loop runs.
                setWdgTimeout(0);
                // The loop exits once stayAlive turns false, which lets stop end the thread.
                while (stayAlive)
                    sleep(10);
            }
        };
        r.start();
        Thread.sleep(100);
        assertTrue(r.isAlive());
        assertFalse(r.isRunningOk());
        r.stop();
    }
}
