/*
 * Stores the user's profile and latest body-test values in one object, with a getter and setter
 * per field and no logic, so every value comes back exactly as it was set.
 */
package com.norrinia.sdxpro.bean.TodayTask;

/**
 * healthList of taskApi/latest2: the user's profile and latest body test (a single object).
 */
public class Healthlist {

    private String headImg;
    private String name;
    /**
     * sex and fitnessGoal are int codes; nothing here checks or maps them, and both read 0 when
     * never set.
     */
    private int sex;
    private int fitnessGoal;
    private int age;
    /**
     * weight and height are doubles that default to 0.0, while fat and skeletalMuscle are Strings
     * that stay null when unset, so the two groups need different handling when a value is absent.
     */
    private double weight;
    private double height;
    private String fat;
    private String skeletalMuscle;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getFitnessGoal() {
        return fitnessGoal;
    }

    public void setFitnessGoal(int fitnessGoal) {
        this.fitnessGoal = fitnessGoal;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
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

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getSkeletalMuscle() {
        return skeletalMuscle;
    }

    public void setSkeletalMuscle(String skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }
}
