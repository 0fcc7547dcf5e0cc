package com.pririvia.ackers.com.safe_fish.fragment;

/**
 * The update check's answer: code 200 with the latest version, or 400 when the installed one is current.
 */
public class VisionData {
    private int code;
    private MsgBean msg;

    public int getCode() {
        return code;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String id;
        private String version;
        private String content;
        private String md5;

        public String getId() {
            return id;
        }

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getMd5() {
            return md5;
        }
    }
}
