package ca.syberia.SohReader;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Writes a ring-buffer file in the format that RbfWrapper reads: the packets in order from the
 * oldest, the oldest in slot `oldest`, so that a non-zero value makes the ring wrap.
 */
public class RingBufferWriter
{
    public static void write(String fileName, List<byte[]> packets, int slotCount, int slotSize, int oldest)
        throws IOException
    {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(fileName));
        byte[][] slots = new byte[slotCount][];
        for (int n = 0; n < packets.size(); n++)
            slots[(oldest + n) % slotCount] = packets.get(n);

        out.writeBytes("RBF1");
        out.writeInt(slotCount);
        out.writeInt(slotSize);
        out.writeInt(oldest);
        out.writeInt(packets.size());
        for (int i = 0; i < slotCount; i++)
        {
            byte[] guts = slots[i] == null ? new byte[0] : slots[i];
            out.writeInt(guts.length);
            out.write(guts);
            out.write(new byte[slotSize - guts.length]);
        }
        out.close();
    }
}
