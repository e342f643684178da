// Stand-in for the ad SDK's impression info: what the stand-in network serves at a placement.
package com.anythink.core.b;

import com.anythink.core.AdNetwork;

import java.util.UUID;

public class a_2 {
    private final String placement;
    private final AdNetwork.Placement served;
    private final String impressionId = UUID.randomUUID().toString();

    public a_2(String placement) {
        this.placement = placement;
        this.served = AdNetwork.PLACEMENTS.get(placement);
    }

    /** network name */
    public String a() {
        return "StandIn";
    }

    /** ad group id */
    public int b() {
        return 0;
    }

    /** ad group priority */
    public int c() {
        return 0;
    }

    /** impression id */
    public String e() {
        return impressionId;
    }

    /** price in USD */
    public double f() {
        return served.price;
    }

    /** currency */
    public String g() {
        return "USD";
    }

    /** ad unit id */
    public String h() {
        return placement;
    }

    /** ad unit format */
    public String i() {
        return served.format;
    }

    /** precision */
    public String j() {
        return "exact";
    }

    /** network placement id */
    public String k() {
        return placement;
    }

    /** segment id */
    public int l() {
        return 0;
    }

    @Override
    public String toString() {
        return "a_2{adunit_id=" + placement + ", format=" + served.format + ", price=" + served.price
                + ", id=" + impressionId + "}";
    }
}
