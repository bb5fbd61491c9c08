package auth;

import com.jalvedor.app.Sushi.NeoXApplication;

import app.util.HashUtil;

/**
 * Signs API requests: the MD5 of the app key, the timestamp, the nonce and the body, if any.
 */
public class AuthProvider {

    public static String getAppKey() {
        return NeoXApplication.getAppContext().getPackageName();
    }

    public static String sign(String body, String timestamp, String nonce) {
        return HashUtil.md5(getAppKey() + timestamp + nonce + (body == null ? "" : body));
    }
}
