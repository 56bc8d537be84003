package com.pritania.model.bean;

/**
 * User data; UserInfo.setUser keeps the nested User as JSON.
 */
public class UserBean {
    private User user;

    public User getUser() {
        return user;
    }

    public static class User {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
