package com.vallaren.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * <p> Static utility methods for dealing with input/output streams. </p>
 */
public class IoUtils
{
    /**
     * <p> Read all data in an input stream until its end and return it as a byte array. The input
     * stream will be closed upon successful completion and returning, and upon an
     * IOException being thrown. </p>
     *
     * @throws IOException if reading fails
     */
    public static byte[] readFully(InputStream is) throws IOException
    {
        byte[] out = new byte[32768];
        int len = 0;

        try
        {
            int r;

            while (true)
            {
                r = is.read(out, len, out.length - len);
                if (r == -1) break;//readBytes = len

                len += r;
                if (len != out.length) continue;// buffer not full yet, keep reading

                byte[] newbuf = new byte[out.length * 2];
                System.arraycopy(out, 0, newbuf, 0, out.length);
                out = newbuf;
            }

            if (len != out.length)
            {
                byte[] realout = new byte[len];
                System.arraycopy(out, 0, realout, 0, len);
                out = realout;//trim trailing zeroed bytes
            }
        }
        finally
        {
            is.close();
        }

        return out;
    }

    /**
     * <p> Does a big read / write loop between the specified streams and closes them both upon
     * exit, no matter what happens. </p>
     *
     * @throws IOException if reading or writing fails
     */
    public static void copy(InputStream is, OutputStream os) throws IOException
    {
        try
        {
            int r;
            while ((r = is.read()) != -1) os.write(r);
        }
        finally
        {
            is.close();
            os.close();
        }
    }

    /**
     * <p> Does a big read / write loop between the specified readers and closes them both upon exit,
     * no matter what happens. </p>
     *
     * @throws IOException if reading or writing fails
     */
    public static void copy(Reader reader, Writer writer) throws IOException
    {
        try
        {
            int r;
            while ((r = reader.read()) != -1) writer.write(r);
        }
        finally
        {
            reader.close();
            writer.close();
        }
    }
}
