// Stand-in for the PK host SDK: the role report the host hands to a channel.
package com.selrivik.pksuper.protocol.request;

public class PKReportRoleInfo {
    private String zone_id;
    private String zone_name;
    private String role_id;
    private String role_name;
    private String role_level;

    public PKReportRoleInfo(String zone_id, String zone_name, String role_id, String role_name, String role_level) {
        this.zone_id = zone_id;
        this.zone_name = zone_name;
        this.role_id = role_id;
        this.role_name = role_name;
        this.role_level = role_level;
    }

    public String getZone_id() {
        return zone_id;
    }

    public String getZone_name() {
        return zone_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getRole_level() {
        return role_level;
    }
}
