package ca.syberia.bundle;

import ca.syberia.packet.NmxPacket;
import ca.syberia.packet.SohPacket;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Writes the bundles of SOH packets to CSV files, one a bundle kind, named
 * dirName/baseName.<getCsvName()>. Each file is started afresh the first time a run writes to it,
 * with two header lines: the bundle's title and the instrument's name, then the column headers.
 */
public class SohDataSaver
{
	private String dirName;
	private String baseName;
	/** Open writers, by CSV name. */
	private HashMap<String, PrintWriter> writers = new HashMap<String, PrintWriter>();

	public SohDataSaver(String dirName, String baseName) throws IOException
	{
		this.dirName = dirName;
		this.baseName = baseName;
		File dir = new File(dirName);
		if (!dir.isDirectory() && !dir.mkdirs())
			throw new IOException("Cannot create directory " + dirName);
	}

	/**
	 * Bundles of unknown type are skipped; a NULL_BUNDLE ends the packet.
	 */
	public void savePacket(SohPacket packet) throws IOException
	{
		byte[] guts = packet.getStorableBytes();
		for (int i = 1; i <= packet.getNumBundles(); i++)
		{
			if (guts[i * NmxPacket.BUNDLE_SIZE] == NmxPacket.NULL_BUNDLE) break;
			SohBundle bundle = SohBundleFactory.createBundle(guts, i * NmxPacket.BUNDLE_SIZE);
			String csvName = bundle.getCsvName();
			if (csvName == null)
				continue;

			PrintWriter writer = writers.get(csvName);
			if (writer == null)
			{
				writer = new PrintWriter(new FileWriter(new File(dirName, baseName + "." + csvName)));
				writers.put(csvName, writer);
				writer.println(bundle.getCsvTitle() + packet.getInstrumentName());
				StringBuffer headers = new StringBuffer();
				for (int col = 0; col < bundle.getColumnCount(); col++)
				{
					if (col > 0)
						headers.append(",");
					headers.append(bundle.getReadingHeaderByIndex(col));
				}
				writer.println(headers.toString());
			}
			writer.println(bundle.getCsvData());
			if (writer.checkError())
				throw new IOException("Cannot write " + baseName + "." + csvName);
		}
	}

	/**
	 * Closes every file; a second call does nothing.
	 */
	public void close()
	{
		for (Iterator<PrintWriter> iter = writers.values().iterator(); iter.hasNext();)
			iter.next().close();
		writers.clear();
	}
}
