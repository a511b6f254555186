/*
 * Enumerates three fitness goals, each pairing a numeric code with a Chinese label; getDescribe
 * finds a label by its code.
 */
package com.norrinia.sdxpro.enums;

/**
 * @Description 这里对健身目标进行枚举
 */
public enum FitnessGoalType {
    Reduced(1, "减脂"),
    Muscle(2, "增肌"),
    Shaping(3, "塑形");
    private int type;

    private String describe;

    FitnessGoalType(int type, String describe) {
        this.type = type;
        this.describe = describe;
    }

    public static String getDescribe(int type) {
        for (FitnessGoalType f : values()) {
            if (f.type == type) {
                return f.describe;
            }
        }
        // A code that matches no constant, such as 0 or 4, yields an empty string rather than
        // null.
        return "";
    }
}
