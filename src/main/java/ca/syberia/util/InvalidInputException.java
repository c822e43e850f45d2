package ca.syberia.util;

/**
 * Thrown when bytes or values handed to a packet or bundle do not describe a valid one.
 */
public class InvalidInputException extends Exception
{
	public InvalidInputException( String message )
	{
		super( message );
	}
}
