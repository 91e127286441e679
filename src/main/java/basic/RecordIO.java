package basic;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The streams of the record that RecordManager has open: input after openRecord, output after
 * createRecord.
 */
public final class RecordIO
{
	public static DataInputStream input;
	public static DataOutputStream output;
}
