/*
 * Collects bytes into an array that grows as needed and returns a copy holding only what was
 * written. Both write methods append at size, calling ensureCapacity first; backspace and reset
 * only move size back, so old bytes stay until overwritten.
 */
package com.dorvovan.common;

import java.util.Arrays;

public class AutoIncreaseBuffer {
    private byte[] buffer;
    private int size;

    public AutoIncreaseBuffer() {
        this(32);
    }

    public AutoIncreaseBuffer(int capacity) {
        this.buffer = new byte[capacity];
    }

    // Grows the buffer to twice the required size when it cannot hold minIncrement more bytes.
    private void ensureCapacity(int minIncrement) {
        int required = this.size + minIncrement;
        if (required <= this.buffer.length) {
            return;
        }
        // For example, with size 32, writing 5 bytes needs 37, so the new capacity is 74.
        int newCapacity = (minIncrement + this.size) << 1;
        byte[] newBuffer = new byte[newCapacity];
        System.arraycopy(this.buffer, 0, newBuffer, 0, this.size);
        this.buffer = newBuffer;
    }

    public void backspace() {
        if (this.size > 0) {
            --this.size;
        }
    }

    public void reset() {
        this.size = 0;
    }

    public void write(byte value) {
        if (this.size == this.buffer.length) {
            ensureCapacity(1);
        }
        this.buffer[this.size++] = value;
    }

    public void write(byte[] bytes) {
        ensureCapacity(bytes.length);
        System.arraycopy(bytes, 0, this.buffer, this.size, bytes.length);
        this.size += bytes.length;
    }

    public byte[] toByteArray() {
        // Copying up to size leaves out the unused spare capacity.
        return Arrays.copyOfRange(this.buffer, 0, this.size);
    }
}
