/*
 * The logged-in user, adding to TxUser the profile fields the app reads: name, avatar, title,
 * department name and employee id.
 */
package com.soltebex.dtzyy_hospital.user.model;

import com.soltebex.txutils.network.model.TxUser;

/**
 * The logged-in user with the profile fields the app shows.
 */
public class User extends TxUser {

    private String name;
    private String avatar;
    private String title;
    private String dept_name;
    private String employee_id;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Avatar is the only field with a setter, so an updated avatar can be written into the current
     * user object.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getEmployee_id() {
        return employee_id;
    }
}
