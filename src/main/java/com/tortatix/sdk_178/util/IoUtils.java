/*
 * Reads whole streams into byte arrays or strings. readBytes pulls 4096-byte chunks into a
 * ChunkedOutputStream until read returns -1. readString decodes through an InputStreamReader with
 * the platform default charset and copies the text into a StringBuilderWriter. Neither method
 * closes the input stream.
 */
package com.tortatix.sdk_178.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;

public final class IoUtils {

    public static final String LINE_SEPARATOR;

    public static final char FILE_SEPARATOR_CHAR = File.separatorChar;

    static {
        // Printing an empty line into an in-memory writer captures the exact line separator
        // PrintWriter uses, such as "\n" or "\r\n".
        StringBuilderWriter buf = new StringBuilderWriter((byte) 0);
        PrintWriter out = new PrintWriter(buf);
        out.println();
        LINE_SEPARATOR = buf.toString();
        out.close();
    }

    private static long copy(Reader input, Writer output) throws IOException {
        int EOF = -1;
        int DEFAULT_BUFFER_SIZE = 1024 * 4;

        char[] buffer = new char[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n;
        // read may return fewer characters than the buffer holds; only the n actually read are
        // written and counted.
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        int EOF = -1;
        int DEFAULT_BUFFER_SIZE = 1024 * 4;

        ChunkedOutputStream buf = new ChunkedOutputStream();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        int n;
        while (EOF != (n = inputStream.read(buffer))) {
            buf.write(buffer, 0, n);
        }
        return buf.toByteArray();
    }

    public static String readString(InputStream inputStream) throws IOException {
        StringBuilderWriter writer = new StringBuilderWriter();
        copy(new InputStreamReader(inputStream), writer);
        return writer.toString();
    }

}
