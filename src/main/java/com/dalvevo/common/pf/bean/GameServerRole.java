/*
 * Holds the status code, the game and server names, and the user's roles on that server, each with
 * a name and a role id. The list has no default, so getList can return null.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * Reply of gameServerRole_findGameServerRole.shtml: the user's roles on a server.
 */
public class GameServerRole {
    private String code;
    private String gameName;
    private String serverName;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getGameName() {
        return gameName;
    }

    public String getServerName() {
        return serverName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String roleid;

        public String getName() {
            return name;
        }

        public String getRoleid() {
            return roleid;
        }
    }
}
