package app.api;

/**
 * Holds an access token together with its "Bearer" scheme.
 */
public class AuthToken {
    private String token;
    
    public AuthToken(String token) {
        this.token = token;
    }
    
    public String getToken() {
        return token;
    }
    
    /**
     * The scheme is fixed; it does not depend on the stored token.
     */
    public String getScheme() {
        return "Bearer";
    }
}
