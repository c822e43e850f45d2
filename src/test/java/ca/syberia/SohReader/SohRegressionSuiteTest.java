package ca.syberia.SohReader;

import ca.syberia.SohReader.test.AllSohTests;

import junit.framework.Test;
import junit.framework.TestCase;

/**
 * Hands the first commit's regression suite, AllSohTests, to the build's test runner.
 */
public class SohRegressionSuiteTest extends TestCase
{
    public static Test suite()
    {
        return AllSohTests.suite();
    }
}
