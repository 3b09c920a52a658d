/*
 * Callback interface that receives an integer error code through onError.
 */
package app.login.ui;

public interface ErrorCodeListener {
    void onError(int code);
}
