package com.zalsato.controller;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** ESC/POS command builders; text goes out in the printer's default code page (PC437) unless a charset is given. */
public class PrinterCommand {
    public static final String CHARSET = "IBM437";
    private static final Pattern TAG = Pattern.compile("\\{(/?[a-z]+)\\}");

    public static byte[] POS_Set_PrtInit() {
        return new byte[]{0x1B, 0x40};
    }

    public static byte[] POS_Set_LF() {
        return new byte[]{0x0A};
    }

    public static byte[] POS_S_Align(int align) {
        return new byte[]{0x1B, 0x61, (byte) align};
    }

    public static byte[] POS_Set_Bold(int bold) {
        return new byte[]{0x1B, 0x45, (byte) bold};
    }

    public static byte[] POS_Set_FontB(int small) {
        return new byte[]{0x1B, 0x4D, (byte) small};
    }

    /** GS ! n: high nibble width, low nibble height multiplier (0x11 doubles both). */
    public static byte[] POS_Set_CharSize(int size) {
        return new byte[]{0x1D, 0x21, (byte) size};
    }

    /** Default line spacing, font A normal size, bold and double-strike off, left aligned. */
    public static byte[] POS_Set_Default() {
        return new byte[]{0x1B, 0x32, 0x1B, 0x21, 0x00, 0x1D, 0x21, 0x00, 0x1B, 0x45, 0x00, 0x1B, 0x47, 0x00, 0x1B, 0x61, 0x00};
    }

    /**
     * QR code by ESC Z m n k dL dH d: version (0-40, 0 = automatic), error correction level
     * (0-3 = L, M, Q, H) and module size (1-8). Out of range values give null.
     */
    public static byte[] getBarCommand(String str, int nVersion, int nErrorCorrectionLevel, int nMagnification) {
        if (nVersion < 0 || nVersion > 40 || nErrorCorrectionLevel < 0 || nErrorCorrectionLevel > 3
                || nMagnification < 1 || nMagnification > 8) {
            return null;
        }
        byte[] data = str.getBytes(Charset.forName(CHARSET));
        byte[] head = new byte[]{0x1B, 0x5A, (byte) nVersion, (byte) nErrorCorrectionLevel, (byte) nMagnification,
                (byte) (data.length & 0xFF), (byte) (data.length >> 8)};
        return Other.byteArraysToBytes(new byte[][]{head, data});
    }

    /**
     * Text with the app's tags turned into commands: {reset}, {b}/{/b} bold, {s}/{/s} small font,
     * {l}/{/l} double size, {left}/{center}/{right}. Other braces are printed as written.
     */
    public static byte[] POS_Print_Tagged(String text, String charsetName) {
        Charset charset = Charset.forName(charsetName);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Matcher m = TAG.matcher(text);
        int last = 0;
        while (m.find()) {
            byte[] cmd = tagCommand(m.group(1));
            if (cmd == null) continue;
            byte[] part = text.substring(last, m.start()).getBytes(charset);
            out.write(part, 0, part.length);
            out.write(cmd, 0, cmd.length);
            last = m.end();
        }
        byte[] rest = text.substring(last).getBytes(charset);
        out.write(rest, 0, rest.length);
        return out.toByteArray();
    }

    private static byte[] tagCommand(String tag) {
        switch (tag) {
            case "reset": return POS_Set_Default();
            case "b": return POS_Set_Bold(1);
            case "/b": return POS_Set_Bold(0);
            case "s": return POS_Set_FontB(1);
            case "/s": return POS_Set_FontB(0);
            case "l": return POS_Set_CharSize(0x11);
            case "/l": return POS_Set_CharSize(0);
            case "left": return POS_S_Align(0);
            case "center": return POS_S_Align(1);
            case "right": return POS_S_Align(2);
            default: return null;
        }
    }
}
