// Stand-in for the ad SDK's error: a numeric code and its text.
package com.anythink.core.b;

public class l {
    private final String code;
    private final String desc;

    public l(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String a() {
        return code;
    }

    public String d() {
        return desc;
    }

    public String e() {
        return "code:" + code + ", desc:" + desc;
    }
}
