/*
 * Joins byte arrays end to end in the given order: one pass sums the lengths and a second copies,
 * so arrays of 2 and 3 bytes give one 5-byte array.
 */
package com.zalsato.controller;

public class Other {
    public static byte[] byteArraysToBytes(byte[][] data) {
        int length = 0;
        for (byte[] b : data) length += b.length;
        byte[] out = new byte[length];
        int pos = 0;
        for (byte[] b : data) {
            System.arraycopy(b, 0, out, pos, b.length);
            pos += b.length;
        }
        return out;
    }
}
