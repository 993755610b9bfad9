/*
 * Stores a view reference through setView. LoginView declares no methods.
 */
package com.soltebex.dtzyy_hospital.user.api;

public class LoginPresenter {
    private LoginView view;

    public void setView(LoginView view) {
        this.view = view;
    }

    public interface LoginView {

    }
}
