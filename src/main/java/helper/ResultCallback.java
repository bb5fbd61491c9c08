package helper;

/**
 * Result of RequestHelper.requestSign: the sign and the timestamp that go with the request, the
 * server's message when it refused, or a failure.
 */
public interface ResultCallback {

    void onSuccess(String sign, String timestamp);

    void onFailure();

    void onMessage(String message);
}
