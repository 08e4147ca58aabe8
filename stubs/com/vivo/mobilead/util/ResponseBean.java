package com.vivo.mobilead.util;

/** Stand-in for the vivo ad SDK's response: each setter keeps its value and returns the bean. */
public class ResponseBean {
    private String error;
    private int code;
    private boolean success;

    public ResponseBean setError(String error) {
        this.error = error;
        return this;
    }

    public ResponseBean setCode(int code) {
        this.code = code;
        return this;
    }

    public ResponseBean setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public String getError() {
        return error;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }
}
