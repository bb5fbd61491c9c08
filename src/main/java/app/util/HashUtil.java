/*
 * Hex-encodes bytes, MD5-hashes strings and builds a signed token from a key by appending the MD5
 * of a timestamped, hex-encoded payload.
 */
package app.util;

import android.text.TextUtils;

import java.security.MessageDigest;

public abstract class HashUtil {
    public static String toHexString(byte[] b) {
        if (b == null || b.length < 1) {
            return "";
        }

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking maps signed bytes to 0..255, so -1 becomes 255 and encodes as "ff"; values
            // below 16 get a leading zero, so 10 becomes "0a".
            int val = ((int) b[i]) & 0xff;
            if (val < 16)
                buf.append("0");
            buf.append(Integer.toHexString(val));
        }

        return buf.toString().toLowerCase();
    }

    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            return toHexString(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String generateSignedToken(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        int keyLengh = key.length();
        // The payload is the time in milliseconds, then the key length padded to two digits, then
        // the key's hex bytes. Key "ab" gives time + "02" + "6162", followed by its 32-character
        // MD5. Lengths of 100 or more take three digits.
        String keyLenghStr = keyLengh < 10 ? "0" + keyLengh : "" + keyLengh;
        long timestamp =  System.currentTimeMillis();
        String contentStr = toHexString(key.getBytes());
        String koken = timestamp + keyLenghStr + contentStr ;
        String hash = md5(koken);
        return koken + hash;
    }
}
