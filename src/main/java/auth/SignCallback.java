package auth;

/**
 * Result of AuthProvider.requestSign: the signing key, or a failure.
 */
public interface SignCallback {

    void onSuccess(String key);

    void onFailure();
}
