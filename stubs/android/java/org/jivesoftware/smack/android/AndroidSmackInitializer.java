// Stand-in for smack-android 4.4's AndroidSmackInitializer (only 4.3.4 and 4.5.0-beta2 are served): Android Base64 for Smack and DNS servers from the active network.
package org.jivesoftware.smack.android;

import android.content.Context;
import android.util.Base64;

import org.jivesoftware.smack.initializer.SmackInitializer;
import org.jivesoftware.smack.util.stringencoder.StringEncoder;
import org.minidns.dnsserverlookup.android21.AndroidUsingLinkProperties;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** Smack loads this class by name at start-up (smack-config.xml) and calls {@link #initialize()}. */
public class AndroidSmackInitializer implements SmackInitializer {
    private static boolean androidInitialized;

    @Override
    public List<Exception> initialize() {
        org.jivesoftware.smack.util.stringencoder.Base64.setEncoder(new org.jivesoftware.smack.util.stringencoder.Base64.Encoder() {
            @Override
            public byte[] decode(String string) {
                return Base64.decode(string, Base64.NO_WRAP);
            }

            @Override
            public String encodeToString(byte[] input) {
                return Base64.encodeToString(input, Base64.NO_WRAP);
            }

            @Override
            public String encodeToStringWithoutPadding(byte[] input) {
                return Base64.encodeToString(input, Base64.NO_WRAP | Base64.NO_PADDING);
            }

            @Override
            public byte[] encode(byte[] input) {
                return Base64.encode(input, Base64.NO_WRAP);
            }
        });
        org.jivesoftware.smack.util.stringencoder.Base64UrlSafeEncoder.setEncoder(new StringEncoder<String>() {
            @Override
            public String encode(String string) {
                return Base64.encodeToString(string.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
            }

            @Override
            public String decode(String string) {
                return new String(Base64.decode(string, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
            }
        });
        return null;
    }

    /** Lets MiniDNS (Smack's resolver) ask Android for the active network's DNS servers. */
    public static synchronized void initialize(Context context) {
        if (androidInitialized) return;
        AndroidUsingLinkProperties.setup(context);
        androidInitialized = true;
    }
}
