/*
 * Plain property holder for the user detail: seven fields with a getter and setter each, and no
 * validation or conversion.
 */
package com.norrinia.sdxpro.bean;

/**
 * data of userApi/userDetail (Constant.USER_DETAIL); fastjson maps the keys to the properties.
 */
public class UserDetailedBean {

    private String name;
    private String headImg;
    /**
     * The birthday stays a String as received; nothing here parses it into a date.
     */
    private String birthdayStr;
    /**
     * sex is an int code that is not interpreted here.
     */
    private int sex;
    private double weight;
    private double height;
    /**
     * integral is a double, so a whole value of 120 reads back as 120.0 when printed with
     * String.valueOf.
     */
    private double integral;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public void setBirthdayStr(String birthdayStr) {
        this.birthdayStr = birthdayStr;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }
}
