/*
 * Mutable holder grouping the one-key login request, its success handler and its error handler;
 * each field is null until assigned.
 */
package app.login.ui;

import phone.login.OneKeyLoginErrorHandler;
import phone.login.OneKeyLoginSuccessHandler;
import phone.login.RequestOneKeyLoginLambda;

public final class LoginComponents {

    public RequestOneKeyLoginLambda loginRequest;

    public OneKeyLoginSuccessHandler successHandler;

    public OneKeyLoginErrorHandler errorHandler;

}
