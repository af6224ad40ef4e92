/*
 * Static three-byte command arrays that every user shares; each ends in a zero byte.
 */
package com.zalsato.controller;

public class Command {
    public static byte[] ESC_Align = new byte[]{0x1B, 0x61, 0x00};
    public static byte[] ESC_E = new byte[]{0x1B, 0x45, 0x00};
    public static byte[] ESC_G = new byte[]{0x1B, 0x47, 0x00};
}
