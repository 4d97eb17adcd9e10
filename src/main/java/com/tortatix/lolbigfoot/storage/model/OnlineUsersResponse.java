/*
 * Gson model for an online users reply. It declares its own code, msg and result keys and offers
 * setters for them. The result holds two lists of OnlineUser, partners and enemies, plus a content
 * string. Each OnlineUser carries an id, an icon and a description, all strings.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineUsersResponse {
    @SerializedName("result")
    private OnlineResult result;

    @SerializedName("msg")
    private String msg;

    @SerializedName("code")
    private String code;

    public OnlineResult getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public void setResult(OnlineResult result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public class OnlineResult{

        @SerializedName("online_partners")
        private List<OnlineUser> onlinePartners;

        /**
         * The field and getter follow the JSON key online_enemys as spelled; the annotation, not
         * the field name, decides which key is read.
         */
        @SerializedName("online_enemys")
        private List<OnlineUser> onlineEnemys;

        @SerializedName("content")
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<OnlineUser> getOnlineEnemys() {
            return onlineEnemys;
        }

        public List<OnlineUser> getOnlinePartners() {
            return onlinePartners;
        }

        /**
         * Nested two levels deep: inside OnlineResult, which sits inside OnlineUsersResponse.
         */
        public class OnlineUser{
            @SerializedName("online_id")
            private String onlineId;

            @SerializedName("online_icon")
            private String onlineIcon;

            @SerializedName("online_description")
            private String onlineDescription;

            public String getOnlineId() {
                return onlineId;
            }

            public String getOnlineIcon() {
                return onlineIcon;
            }

            public String getOnlineDescription() {
                return onlineDescription;
            }
        }
    }

}
