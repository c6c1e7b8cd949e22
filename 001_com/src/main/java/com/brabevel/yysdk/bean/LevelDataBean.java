package com.brabevel.yysdk.bean;

/**
 * One entry of the level log: a role's level at a time, under the token it was logged with.
 * Entries sort by time.
 */
public class LevelDataBean implements Comparable<LevelDataBean> {

    private String token;
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    private int level;
    private long time;

    public LevelDataBean(String token, String role_id, String role_name, String server_id, String server_name, int level, long time) {
        this.token = token;
        this.role_id = role_id;
        this.role_name = role_name;
        this.server_id = server_id;
        this.server_name = server_name;
        this.level = level;
        this.time = time;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int compareTo(LevelDataBean other) {
        return Long.compare(time, other.time);
    }
}
