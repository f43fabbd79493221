package com.tencent.RxRetrofitHttp.exception;

/** A failed request: a network or HTTP failure, or a server answer with a failure code. */
public class ApiException extends Exception {
    /** The request never got an answer (no connection, timeout). */
    public static final int NETWORK_ERROR = 1002;

    private final int code;
    private String displayMessage;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    @Override
    public String getMessage() {
        return displayMessage != null ? displayMessage : super.getMessage();
    }
}
