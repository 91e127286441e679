package basic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one record in a named record store. A reader reads it through RecordIO.input; a writer
 * writes to RecordIO.output, and closeWriter stores what was written in place of the record.
 */
public final class RecordManager
{
	private static String writeName;
	private static ByteArrayOutputStream buffer;
	
	public static boolean recordExists(String name)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(name, false);
			boolean exists = store.getNumRecords() > 0;
			store.closeRecordStore();
			return exists;
		}
		catch (Exception ex)
		{
			return false;
		}
	}
	
	public static void openRecord(String name)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(name, false);
			RecordIO.input = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
			store.closeRecordStore();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			RecordIO.input = new DataInputStream(new ByteArrayInputStream(new byte[0]));
		}
	}
	
	/**
	 * A record that cannot be read gives 0.
	 */
	public static int readInt()
	{
		try
		{
			return RecordIO.input.readInt();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return 0;
		}
	}
	
	public static void closeReader()
	{
		RecordIO.input = null;
	}
	
	public static void createRecord(String name)
	{
		writeName = name;
		buffer = new ByteArrayOutputStream();
		RecordIO.output = new DataOutputStream(buffer);
	}
	
	public static void closeWriter() throws Exception
	{
		RecordIO.output.close();
		RecordIO.output = null;
		byte[] data = buffer.toByteArray();
		RecordStore store = RecordStore.openRecordStore(writeName, true);
		
		if (store.getNumRecords() == 0)
			store.addRecord(data, 0, data.length);
		else
			store.setRecord(1, data, 0, data.length);
		
		store.closeRecordStore();
	}
}
