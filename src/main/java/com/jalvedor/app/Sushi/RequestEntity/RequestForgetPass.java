/*
 * Carries a password reset: a username, a verification code, a new password and a region code.
 * Gson sends the Java field newPassword under the JSON key password, so the accessor name and the
 * wire key differ. region_code has no annotations, so when it is serialized its key is the field
 * name itself.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class RequestForgetPass {
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("verify_code")
    @Expose
    private String verifyCode;
    @SerializedName("password")
    @Expose
    private String newPassword;
    private String region_code;

    /**
     * No args constructor for use in serialization
     *
     */
    public RequestForgetPass() {
    }


    /**
     * The arguments are positional: the verification code comes second and the new password third,
     * and both are Strings, so swapping them compiles without error.
     */
    public RequestForgetPass(String username, String verifyCode, String newPassword, String region_code) {
        this.username = username;
        this.verifyCode = verifyCode;
        this.newPassword = newPassword;
        this.region_code = region_code;
    }

    /**
     *
     * @return
     * The newPassword
     */
    public String getNewPassword() {
        return newPassword;
    }

    public String getRegion_code() {
        return region_code;
    }

    /**
     *
     * @return
     * The username
     */
    public String getUsername() {
        return username;
    }

    /**
     *
     * @return
     * The verifyCode
     */
    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     *
     * @param newPassword
     * The password
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    /**
     *
     * @param username
     * The username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     *
     * @param verifyCode
     * The verify_code
     */
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * reflectionToString lists every field by name, newPassword included.
     */
    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
