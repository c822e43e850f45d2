package ca.syberia.packet;

/**
 * Receives NMX packets, e.g. from a CompletionBuffer.
 */
public interface NmxPacketHandler
{
	public void put( NmxPacket packet );
}
