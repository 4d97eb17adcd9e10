/*
 * Writer that appends straight into a StringBuilder, so toString returns everything written so
 * far. close and flush do nothing, so the text stays readable after close. write ignores null
 * input, while the append methods hand null to StringBuilder, which adds the text "null". No
 * method is synchronized.
 */
package com.tortatix.sdk_178.util;

import java.io.Serializable;
import java.io.Writer;

public final class StringBuilderWriter extends Writer implements Serializable {

    private final StringBuilder builder;

    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    // Small writer with an initial capacity of 4; the argument is ignored
    public StringBuilderWriter(byte unused) {
        this.builder = new StringBuilder(4);
    }

    public void close() {
    }

    public void flush() {
    }

    public String toString() {
        return this.builder.toString();
    }

    public void write(String str) {
        if (str != null) {
            this.builder.append(str);
        }
    }

    public void write(char[] cbuf, int off, int len) {
        if (cbuf != null) {
            // off and len are checked by StringBuilder.append, which throws for a range outside
            // cbuf.
            this.builder.append(cbuf, off, len);
        }
    }

    public Writer append(CharSequence csq) {
        this.builder.append(csq);
        return this;
    }

    public Writer append(CharSequence csq, int start, int end) {
        this.builder.append(csq, start, end);
        return this;
    }

    public Writer append(char c) {
        this.builder.append(c);
        return this;
    }
}
