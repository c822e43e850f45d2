package ca.syberia.SohReader;

import ca.syberia.acq.RbfWrapper;
import ca.syberia.bundle.SohBundleFactory;
import ca.syberia.bundle.SohDataSaver;
import ca.syberia.packet.SohPacket;
import ca.syberia.util.NmxDateFormat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SohReader
{
	private String fileName;
	private String fileBaseName = "NoName";	// name of the file, less the extension
	private String dirName;
	private String baseDirName = "";	// "" for current direcroty, otherwise from the -o arg.
	private File[] fileList = null;
	private long startTime = 0;	// to start with
	private long endTime = 0;
	private SohDataSaver saver =  null;

	private static final String VERSION = "1.00.10";


	/**
	 * Matching ignores case and returns the first match, or -1 if the flag is absent.
	 */
	private int getIndexOf(String[] args, String match)
	{
		for ( int j = 0; j < args.length; j++ )
		{
			if ( args[j].equalsIgnoreCase(match) ) return j;
		}
		return -1;
	}

	/**
	 * Prints a message and returns false at the first bad flag. The file list is built only after
	 * every flag has parsed.
	 */
	private boolean parseArguments( String[] args )
	{

		// -s YYYY-MM-DD-HH-MM-SS specifies the start time; default to 1/1/1970
		// -d any integer specifies the duration from start time; default to current time.
		// -o any contiguous string specifies an output directory; default to current directory.
		// All output is placed in a directory that reflects the name of the SOH file.

		int index = getIndexOf(args, "-s");	// is there an -s flag?

		if ( index == -1 ) startTime = 0; // nope
		else // got the flag, is there a time specifier?
		{
			try 
			{
				java.util.Date startDate = NmxDateFormat.parseDate(args[index+1]);	// test if correctly formatted
				// Date.getTime() is in milliseconds, so dividing by 1000 keeps startTime in
				// seconds, the same unit as endTime. A parsed time 1500 ms after the epoch gives
				// 1.
				startTime = startDate.getTime()/1000;
			}
			catch ( Exception ex ) 
			{ 
				if ( args.length > index + 1 )  System.out.println("Error parsing date: " + args[index + 1] ); 
				else System.out.println("Error parsing date: No start time specified at flag");
				return false;
			}
				
		}
		int duration = 0;

		index = getIndexOf(args, "-d");
		if ( index == -1 )
		{
			// No -d means the window runs up to the present, in seconds.
			endTime = (System.currentTimeMillis())/1000;  
		}
		else
		{
			try
			{
				duration = Integer.parseInt(args[index + 1]);
				// Duration is in seconds from startTime. "-d 3600" ends one hour after the start.
				// Without -s, startTime is 0, so the window ends 3600 s after 1970.
				endTime = startTime + duration;
			}
			catch ( Exception ex ) 
			{ 
				if ( args.length > index + 1 )  System.out.println("Error parsing duration: " + args[index + 1] ); 
				else System.out.println("Error parsing duration: No duration specified at flag");
				return false;
			}
		}


		index = getIndexOf(args, "-o");
		// Without -o, each file's output directory is relative to the current directory.
		if ( (index ==-1) ) baseDirName = "";
		else
		{
			if ( args.length > index + 1 ) baseDirName = args[index + 1];
			else 
			{
				System.out.println("Error parsing output directory: No file name specified at flag");
				return false;
			}
		}


		
		// Now make a list of the files
		return parseFileList(args);
	}




	private boolean parseFileList(String[] args)
	{
		ArrayList<File> files = new ArrayList<File>();

		// Every argument is tested as a path, flags and their values included. Any argument that
		// names an existing file is processed as input.
		for ( int i = 0; i < args.length; i++ )
		{
			File f = new File(args[i]);
			if ( f.exists() )
			{
				files.add(f);
			}
		}

		if ( files.size() == 0 )
		{
			System.out.println("No SOH files in argument list");
			return false;
		}

		fileList = new File[files.size()];

		for ( int i = 0; i < files.size(); i++ )
		{
			fileList[i] = files.get(i);
		}

		return true;	// good process termination
	}


	public void go(String[] args) throws Exception
	{
		if (! parseArguments(args)) 
		{ 
			System.out.println("Failed to parse arguments.\n" + listArguments(args));
			System.exit(0);
		}

		int packetCount = 0;

		for ( int fileNumber = 0; fileNumber < fileList.length; fileNumber++ )
		{
			File file = fileList[fileNumber];
			fileName = file.getPath();

			RbfWrapper rbf = new RbfWrapper();
			int rc = rbf.openRingBuffer(fileName, false);

			// Files opening with these two codes are skipped without a message and add nothing to
			// packetCount.
			if ((rc == RbfWrapper.NOT_A_RING_BUFFER) ||  (rc == RbfWrapper.NOT_A_FILE))	// skip files with these return codes silently
			{
				continue;
			} 
			if ( rc != 0 )
			{
				System.out.println("ringbuffer open failed for file: " + fileName + ", rc = " + rc );
			}

			else
			{
				System.out.println("processing file: " + fileName );
			// Get the file name
				fileName = file.getName();
			// get the base name as well to pass to the out files
				if ( fileName.indexOf('.') > 0 ) fileBaseName = fileName.substring( 0, fileName.indexOf('.'));
				else fileBaseName = fileName;

			// Now need a path name for the dir to place the output files IIF the baseDirName is not ""
				if ( baseDirName.length() > 0 ) 
				{
					dirName = baseDirName + "/" + fileBaseName;
				}
				else dirName = fileBaseName;

				// startTime and endTime are both passed in seconds.
				byte[] rawPacket =  rbf.extractFirstPacket(startTime, endTime);

				// Cleared first, so a saver that fails to open is not closed, nor the last file's twice.
				saver = null;
				try 
				{
					saver =  new SohDataSaver(dirName, fileBaseName);

					while ( rawPacket != null)
					{	
						// The count is kept across all files and printed once at the end.
						packetCount++;
						SohPacket sohPacket = new SohPacket(rawPacket, 0);
						saver.savePacket(sohPacket);
						Thread.yield();
						rawPacket = rbf.extractNextPacket(startTime, endTime);
					}
				}
				catch (IOException e)
				{
					System.out.println("Failed to write due to IO error: " + e.getMessage());
				}

				// This is reached after an IOException as well, since the catch does not rethrow.
				rbf.closeRingBuffer();
				if ( saver != null ) saver.close();

			}
		}
		
		System.out.println("number of packets read = " + packetCount);
	}


	public static void main(String[] args) throws Exception
	{
		for (int i = 0; i < args.length; i++ )
		{
			System.out.println("args[" + i + "] " + args[i]);
		}

		System.out.println("SohReader, Version " + VERSION + "\nCopyright (c) 2002 Example Systems, Inc.");

		if ( args.length == 0 )
		{
			System.out.println("Usage: List the files to be processed including any wildcards (required).\n"
				+ "  -s YYYY-MM-DD-HH-MM-SS specifies the start time; default to 1/1/1970 \n"
				+ "  -d any integer specifies the duration from start time; default to current time.\n"
				+ "  -o any contiguous string specifies an output directory; default to current directory.\n"
				+ " All output is placed in a directory that reflects the name of the SOH file.");
				
			System.exit(0);
		}
	
		SohBundleFactory.init();
		SohReader instance = new SohReader();
		instance.go(args);
	}

	private String listArguments(String[] args)
	{
		String retStr = "";

		for (int i = 0; i < args.length; i++ )
		{
			retStr += "args[" + i + "]: " + args[i] + "\n";
		}

	return retStr;
	}


	/**
	 * Closes only the most recently created saver.
	 */
	public void cleanup()
	{
		if ( saver != null ) saver.close();
	}

}
