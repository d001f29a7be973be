/*
 * Gson target for the personal page. links is a Gson-filled Map, so every row code the server
 * sends shows up as a key, including codes not listed here.
 */
package com.zennonor.shoppingguide.model.response;

import java.util.Map;

/**
 * Answer of the route personal/index: the rows' links, the share text and the latest version.
 */
public class ResponsePersonal {
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Row code ("20005".."20008", "30001".."30004") -> address. */
        private Map<String, String> links;
        /**
         * share_text and share_url are kept apart, so joining them is left to the caller.
         */
        private String share_text;
        private String share_url;
        private VersionBean version;

        public Map<String, String> getLinks() {
            return links;
        }

        public String getShare_text() {
            return share_text;
        }

        public String getShare_url() {
            return share_url;
        }

        public VersionBean getVersion() {
            return version;
        }
    }

    /**
     * version_code is an int, so it can be compared as a number, unlike version_name. url and
     * package_url are two separate addresses.
     */
    public static class VersionBean {
        private int version_code;
        private String version_name;
        private String url;
        private String package_url;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getUrl() {
            return url;
        }

        public String getPackage_url() {
            return package_url;
        }
    }
}
