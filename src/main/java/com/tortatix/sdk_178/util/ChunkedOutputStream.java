/*
 * Collects written bytes in a chain of arrays instead of one array that is copied on every growth.
 * The first array holds 1024 bytes, and each newly created one is at least twice the previous or
 * large enough for the pending write. count is the total written and bufferOffset is the stream
 * position where currentBuffer starts, so count - bufferOffset is the write position inside it.
 * toByteArray joins the arrays into one copy of exactly count bytes.
 */
package com.tortatix.sdk_178.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ChunkedOutputStream extends OutputStream {

    private static final int DEFAULT_CAPACITY = 1024;

    private static final byte[] EMPTY_BYTES = new byte[0];

    private final List<byte[]> buffers;

    private byte[] currentBuffer;

    private int bufferOffset;

    private int bufferIndex;

    private int count;

    public ChunkedOutputStream() {
        this(DEFAULT_CAPACITY);
    }

    private ChunkedOutputStream(int initialCapacity) {
        this.buffers = new ArrayList<byte[]>();
        synchronized (this) {
            ensureCapacity(initialCapacity);
        }
    }

    /**
     * index is the total size needed; when no array exists yet it becomes the first array's
     * length. For example, writing 3000 bytes into a fresh stream fills the 1024-byte array, then
     * asks for 3000: the new array gets max(2048, 3000 - 1024) = 2048 bytes and bufferOffset moves
     * to 1024.
     */
    private void ensureCapacity(int index) {
        // Check if there are buffers pre-allocated, but unused
        if (bufferIndex < buffers.size() - 1) {
            bufferOffset += currentBuffer.length;
            bufferIndex++;
            currentBuffer = buffers.get(bufferIndex);
        } else {
            // Calculate the new capacity
            int newBufferSize;
            if (currentBuffer == null) {
                newBufferSize = index;
                bufferOffset = 0;
            } else {
                newBufferSize = Math.max(currentBuffer.length << 1, index - bufferOffset);
                bufferOffset += currentBuffer.length;
            }
            // Add a new buffer
            bufferIndex++;
            currentBuffer = new byte[newBufferSize];
            buffers.add(currentBuffer);
        }
    }

    public final synchronized byte[] toByteArray() {
        byte[] output;
        if (this.count != 0) {
            output = new byte[this.count];
            int totalCount = 0;
            for (byte[] buffer : this.buffers) {
                // Only the last array used may be partly filled, so each copy takes the whole
                // array or whatever remains of count.
                int count = Math.min(buffer.length, this.count - totalCount);
                System.arraycopy(buffer, 0, output, totalCount, count);
                totalCount += count;
                if (totalCount == this.count) {
                    break;
                }
            }
        } else {
            output = ChunkedOutputStream.EMPTY_BYTES;
        }
        return output;
    }

    public final void close() throws IOException {
    }

    /**
     * Decodes with the platform default charset.
     */
    public final String toString() {
        return new String(this.toByteArray());
    }

    public final synchronized void write(int b) {
        int inBufferPos = this.count - this.bufferOffset;
        if (inBufferPos == this.currentBuffer.length) {
            ensureCapacity(this.count + 1);
            inBufferPos = 0;
        }
        currentBuffer[inBufferPos] = (byte) b;
        count++;
    }

    public final void write(byte[] buffer, int offset, int length) {
        // The offset + length < 0 test catches int overflow of the sum.
        if (offset < 0 || offset > buffer.length || length < 0 || offset + length > buffer.length || offset + length < 0) {
            throw new IndexOutOfBoundsException();
        } else if (length == 0) {
            return;
        }
        synchronized (this) {
            int newCount = count + length;
            int remaining = length;
            int inBufferPos = count - bufferOffset;
            while (remaining > 0) {
                // Fills what is left of the current array; ensureCapacity then receives the final
                // count, so a newly created array is large enough for the rest of the write.
                int copyLength = Math.min(remaining, currentBuffer.length - inBufferPos);
                System.arraycopy(buffer, offset + length - remaining, currentBuffer, inBufferPos, copyLength);
                remaining -= copyLength;
                if (remaining > 0) {
                    ensureCapacity(newCount);
                    inBufferPos = 0;
                }
            }
            count = newCount;
        }
    }
}
