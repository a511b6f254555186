/*
 * Holds one gym row as four plain properties; each setter stores its value and each getter returns
 * it unchanged.
 */
package com.norrinia.sdxpro.bean;

/**
 * One gym of gymApi/gymList: name, address, logo (image path or URL) and distance in km.
 */
public class NearbyStoreBean {

    private String name;
    private String address;
    private String logo;
    /**
     * Kept as an unrounded double, so rounding for display is left to whoever reads it; it is 0
     * when never set.
     */
    private double distance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
