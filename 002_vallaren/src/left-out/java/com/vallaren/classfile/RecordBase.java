package com.vallaren.classfile;

import com.vallaren.classfile.constant.ConstantPool;
import com.vallaren.classfile.constant.ConstantPool2;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base class for records that have a key and can be read from and written to a byte stream.
 */
public abstract class RecordBase {
	/**
	 * Returns the key for this record.
	 * 
	 * @return the record key
	 */
	public abstract String getKey();

	/**
	 * Writes the key for this record to the supplied constant pool.
	 * 
	 * @param cp the constant pool that is being used while building the record
	 */
	public void writeKey(ConstantPool2 cp) {
		cp.putUtf8(getKey());
	}

	/**
	 * Reads the record contents into memory from the supplied stream.
	 * 
	 * @param cf the reader being used
	 * @param len the length of the record data
	 * @param in the stream from which to read the record
	 * @param cp the constant pool to use while reading in the record
	 * 
	 * @exception FormatException if the data is malformed
	 * @exception IOException if an I/O error occurs while reading in the required
	 *            data
	 */
	protected abstract void readBody(ElementReader cf, int len, DataInputStream in, ConstantPool cp) throws FormatException, IOException;

	/**
	 * Writes this record to a stream: the key index, the data length and then the data.
	 * 
	 * @param out the stream onto which to write the record
	 * @param cp the constant pool to use while writing the record
	 * 
	 * @exception IOException if an I/O error occurs while writing the data
	 */
	public final void write(DataOutputStream out, ConstantPool2 cp) throws IOException {
		// Write the name
		out.writeShort(cp.addUtf8(getKey()));

		// Write the data
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		writeBody(new DataOutputStream(os), cp);

		// Write the size
		out.writeInt(os.size());

		// Write the actual data
		out.write(os.toByteArray());
	}

	/**
	 * Writes the contents of this record to a stream, without the key and the data length.
	 * 
	 * @param out the stream onto which to write the record
	 * @param cp the constant pool to use while writing the record
	 * 
	 * @exception IOException if an I/O error occurs while writing the data
	 */
	protected abstract void writeBody(DataOutputStream out, ConstantPool2 cp) throws IOException;
}
