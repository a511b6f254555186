/*
 * Holds one body-composition measurement and passes it between Android components as a Parcelable.
 * Weight, water and fat each pair a float with a status text, and body type is text with a title.
 * bmi, protein, skeletalMuscle, subfat, visfat, fatFreeWeight, bone and bmr each carry a float, a
 * title and a range text, while body age has a float and a title. writeToParcel and the Parcel
 * constructor must list the fields in the same order, and CREATOR links that constructor to the
 * framework.
 */
package com.norrinia.sdxpro.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeasureDetailsBean implements Parcelable {


    /**
     * 健康指数 (分)
     */
    private float healthIndex;
    /**
     * 测量时间
     */
    private long createTime;
    /**
     * 体重
     */
    private float weight;
    /**
     * Status text paired with weight. Water and fat follow the same value-plus-status pattern and
     * have no title or range.
     */
    private String weightStatus;
    /**
     * 水分
     */
    private float water;
    private String waterStatus;
    /**
     * 脂肪
     */
    private float fat;
    private String fatStatus;

    /*都是结论描述（标准、良好、过重、标准、......）*/
    /**
     * 体型
     */
    private String bodyType;
    /**
     * Body type has no numeric value, so it is carried as two texts, this title and bodyType.
     */
    private String bodyTypeTitle;
    /**
     * 指标
     */
    private float bmi;
    private String bmiTitle;
    /**
     * The range is kept as plain text, and nothing in this class parses it or compares it with
     * bmi.
     */
    private String bmiRange;
    /**
     * 蛋白质
     */
    private float protein;
    private String proteinTitle;
    private String proteinRange;
    /**
     * 骨骼肌
     */
    private float skeletalMuscle;
    private String skeletalMuscleTitle;
    private String skeletalMuscleRange;
    /**
     * 皮下脂肪
     */
    private float subfat;
    private String subfatTitle;
    private String subfatRange;
    /**
     * 内脏脂肪
     */
    private float visfat;
    /**
     * The field is spelled visfaTitle, and so is its getter, but its setter is setVisfatTitle. The
     * parcel code uses this field name.
     */
    private String visfaTitle;
    private String visfatRange;
    /**
     * 去脂体重
     */
    private float fatFreeWeight;
    private String fatFreeWeightTitle;
    private String fatFreeWeightRange;
    /**
     * 骨量
     */
    private float bone;
    private String boneTitle;
    private String boneRange;
    /**
     * 基础代谢(卡路里)
     */
    private float bmr;
    private String bmrTitle;
    private String bmrRange;
    /**
     * 身体年龄（岁）
     */
    private float bodyAge;
    /**
     * Body age has a title but no range field, so its block in the parcel holds only two entries.
     */
    private String bodyAgeTitle;


    /**
     * The accessors for bodyTypeTitle use a lowercase t in the method name, and the setter's
     * parameter is spelled bodyTypetitle.
     */
    public String getBodyTypetitle() {
        return bodyTypeTitle;
    }

    public void setBodyTypetitle(String bodyTypetitle) {
        this.bodyTypeTitle = bodyTypetitle;
    }

    public String getBmiTitle() {
        return bmiTitle;
    }

    public void setBmiTitle(String bmititle) {
        this.bmiTitle = bmititle;
    }

    public String getProteinTitle() {
        return proteinTitle;
    }

    public void setProteinTitle(String proteintitle) {
        this.proteinTitle = proteintitle;
    }

    public String getSkeletalMuscleTitle() {
        return skeletalMuscleTitle;
    }

    public void setSkeletalMuscleTitle(String skeletalMuscletitle) {
        this.skeletalMuscleTitle = skeletalMuscletitle;
    }

    public String getSubfatTitle() {
        return subfatTitle;
    }

    public void setSubfatTitle(String subfattitle) {
        this.subfatTitle = subfattitle;
    }

    public String getVisfaTitle() {
        return visfaTitle;
    }

    public void setVisfatTitle(String visfaTitle) {
        this.visfaTitle = visfaTitle;
    }

    public String getFatFreeWeightTitle() {
        return fatFreeWeightTitle;
    }

    public void setFatFreeWeightTitle(String fatFreeWeightTitle) {
        this.fatFreeWeightTitle = fatFreeWeightTitle;
    }

    public void setBoneTitle(String boneTitle) {
        this.boneTitle = boneTitle;
    }

    public String getBoneTitle() {
        return boneTitle;
    }

    public void setBmrTitle(String bmrTitle) {
        this.bmrTitle = bmrTitle;
    }

    public String getBmrTitle() {
        return bmrTitle;
    }

    public float getHealthIndex() {
        return healthIndex;
    }

    public void setHealthIndex(float healthIndex) {
        this.healthIndex = healthIndex;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * createTime is the only long field and is written with writeLong. Reading it with readFloat
     * would shift every later field.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getWeightStatus() {
        return weightStatus;
    }

    public void setWeightStatus(String weightStatus) {
        this.weightStatus = weightStatus;
    }

    public float getWater() {
        return water;
    }

    public void setWater(float water) {
        this.water = water;
    }

    public String getWaterStatus() {
        return waterStatus;
    }

    public void setWaterStatus(String waterStatus) {
        this.waterStatus = waterStatus;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public String getFatStatus() {
        return fatStatus;
    }

    public void setFatStatus(String fatStatus) {
        this.fatStatus = fatStatus;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public String getBmiRange() {
        return bmiRange;
    }

    public void setBmiRange(String bmiRange) {
        this.bmiRange = bmiRange;
    }

    public float getProtein() {
        return protein;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public String getProteinRange() {
        return proteinRange;
    }

    public void setProteinRange(String proteinRange) {
        this.proteinRange = proteinRange;
    }

    public float getSkeletalMuscle() {
        return skeletalMuscle;
    }

    public void setSkeletalMuscle(float skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }

    public String getSkeletalMuscleRange() {
        return skeletalMuscleRange;
    }

    public void setSkeletalMuscleRange(String skeletalMuscleRange) {
        this.skeletalMuscleRange = skeletalMuscleRange;
    }

    public float getSubfat() {
        return subfat;
    }

    public void setSubfat(float subfat) {
        this.subfat = subfat;
    }

    public String getSubfatRange() {
        return subfatRange;
    }

    public void setSubfatRange(String subfatRange) {
        this.subfatRange = subfatRange;
    }

    public float getVisfat() {
        return visfat;
    }

    public void setVisfat(float visfat) {
        this.visfat = visfat;
    }

    public String getVisfatRange() {
        return visfatRange;
    }

    public void setVisfatRange(String visfatRange) {
        this.visfatRange = visfatRange;
    }

    public float getFatFreeWeight() {
        return fatFreeWeight;
    }

    public void setFatFreeWeight(float fatFreeWeight) {
        this.fatFreeWeight = fatFreeWeight;
    }

    public String getFatFreeWeightRange() {
        return fatFreeWeightRange;
    }

    public void setFatFreeWeightRange(String fatFreeWeightRange) {
        this.fatFreeWeightRange = fatFreeWeightRange;
    }

    public float getBone() {
        return bone;
    }

    public void setBone(float bone) {
        this.bone = bone;
    }

    public String getBoneRange() {
        return boneRange;
    }

    public void setBoneRange(String boneRange) {
        this.boneRange = boneRange;
    }

    public float getBmr() {
        return bmr;
    }

    public void setBmr(float bmr) {
        this.bmr = bmr;
    }

    public String getBmrRange() {
        return bmrRange;
    }

    public void setBmrRange(String bmrRange) {
        this.bmrRange = bmrRange;
    }

    public float getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(float bodyAge) {
        this.bodyAge = bodyAge;
    }

    public String getBodyAgeTitle() {
        return bodyAgeTitle;
    }

    public void setBodyAgeTitle(String bodyAgeTitle) {
        this.bodyAgeTitle = bodyAgeTitle;
    }

    /**
     * 0 means the parcel carries no file descriptors; every field is a primitive or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 36 entries, one per field, in a fixed order that the Parcel constructor reads back
     * one for one. A Parcel stores no field names, so adding, removing or reordering a write
     * without the matching read misaligns every later read. For example, swapping bmiTitle and bmi
     * here alone would make the reader take the float's bytes as a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.healthIndex);
        dest.writeLong(this.createTime);
        // Weight, water and fat are written with the value first and then the status.
        dest.writeFloat(this.weight);
        dest.writeString(this.weightStatus);
        dest.writeFloat(this.water);
        dest.writeString(this.waterStatus);
        dest.writeFloat(this.fat);
        dest.writeString(this.fatStatus);
        // From here the order changes, and text comes before the number. bodyTypeTitle precedes
        // bodyType, and each later metric is written as title, value, range.
        dest.writeString(this.bodyTypeTitle);
        dest.writeString(this.bodyType);
        dest.writeString(this.bmiTitle);
        dest.writeFloat(this.bmi);
        dest.writeString(this.bmiRange);
        dest.writeString(this.proteinTitle);
        dest.writeFloat(this.protein);
        dest.writeString(this.proteinRange);
        dest.writeString(this.skeletalMuscleTitle);
        dest.writeFloat(this.skeletalMuscle);
        dest.writeString(this.skeletalMuscleRange);
        dest.writeString(this.subfatTitle);
        dest.writeFloat(this.subfat);
        dest.writeString(this.subfatRange);
        dest.writeString(this.visfaTitle);
        dest.writeFloat(this.visfat);
        dest.writeString(this.visfatRange);
        dest.writeString(this.fatFreeWeightTitle);
        dest.writeFloat(this.fatFreeWeight);
        dest.writeString(this.fatFreeWeightRange);
        dest.writeString(this.boneTitle);
        dest.writeFloat(this.bone);
        dest.writeString(this.boneRange);
        dest.writeString(this.bmrTitle);
        dest.writeFloat(this.bmr);
        dest.writeString(this.bmrRange);
        // Body age closes the parcel with its title and then its value, and has no range.
        dest.writeString(this.bodyAgeTitle);
        dest.writeFloat(this.bodyAge);
    }

    /**
     * The no-argument constructor leaves every float and createTime at 0 and every String null,
     * ready to be filled through the setters.
     */
    public MeasureDetailsBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Code outside the package
     * and its subclasses reaches this constructor through CREATOR.
     */
    protected MeasureDetailsBean(Parcel in) {
        this.healthIndex = in.readFloat();
        this.createTime = in.readLong();
        this.weight = in.readFloat();
        this.weightStatus = in.readString();
        this.water = in.readFloat();
        this.waterStatus = in.readString();
        this.fat = in.readFloat();
        this.fatStatus = in.readString();
        this.bodyTypeTitle = in.readString();
        this.bodyType = in.readString();
        this.bmiTitle = in.readString();
        this.bmi = in.readFloat();
        this.bmiRange = in.readString();
        this.proteinTitle = in.readString();
        this.protein = in.readFloat();
        this.proteinRange = in.readString();
        this.skeletalMuscleTitle = in.readString();
        this.skeletalMuscle = in.readFloat();
        this.skeletalMuscleRange = in.readString();
        this.subfatTitle = in.readString();
        this.subfat = in.readFloat();
        this.subfatRange = in.readString();
        this.visfaTitle = in.readString();
        this.visfat = in.readFloat();
        this.visfatRange = in.readString();
        this.fatFreeWeightTitle = in.readString();
        this.fatFreeWeight = in.readFloat();
        this.fatFreeWeightRange = in.readString();
        this.boneTitle = in.readString();
        this.bone = in.readFloat();
        this.boneRange = in.readString();
        this.bmrTitle = in.readString();
        this.bmr = in.readFloat();
        this.bmrRange = in.readString();
        this.bodyAgeTitle = in.readString();
        this.bodyAge = in.readFloat();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the bean from a Parcel,
     * for example when the bean travels in an Intent extra or a Bundle.
     */
    public static final Parcelable.Creator<MeasureDetailsBean> CREATOR = new Parcelable.Creator<MeasureDetailsBean>() {
        @Override
        public MeasureDetailsBean createFromParcel(Parcel source) {
            return new MeasureDetailsBean(source);
        }

        @Override
        public MeasureDetailsBean[] newArray(int size) {
            return new MeasureDetailsBean[size];
        }
    };
}
