/*
 * Read-only address record with getters only. A missing address arrives as id 0 with null strings,
 * which callers must check before display.
 */
package com.pritania.entity;

/**
 * The user's default delivery address (app/user-address/getUserDefaultAddress).
 */
public class UserAddressBean {
    private int id;
    private String name;
    private String telephone;
    private String address;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }
}
