package ca.syberia.packet;

/**
 * Marks a message that can be written to and read from bytes.
 */
public interface Packable
{
}
