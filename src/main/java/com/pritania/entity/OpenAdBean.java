/*
 * Holds ad settings behind getters only; cpm starts at 0, and the snake_case fields are read
 * through camelCase getter names.
 */
package com.pritania.entity;

public class OpenAdBean {
    private int cpm = 0;
    private boolean open;
    private boolean keep_alive;
    private int random_count;
    private int video_count;

    public int getRandomCount() {
        return random_count;
    }

    public boolean isOpen() {
        return open;
    }

    public int getVideoCount() {
        return video_count;
    }

    public int getCpm() {
        return cpm;
    }

    public boolean isKeepAlive() {
        return keep_alive;
    }
}
