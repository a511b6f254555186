/*
 * Gathers app-wide constants: Bluetooth UUID strings, request codes, keys, and default sizes and
 * angles. It also holds a few mutable static fields (group_number, main_type, ready, tCount,
 * nCount, nValue, isConnection) that carry state for the whole process. Every reader in the
 * process sees the same values, and these fields take their initial values when the class loads.
 */
package com.norrinia.sdxpro;

public class ItemType {

    /**
     * 蓝牙相关
     */

    public static final String UUID_SERVICE = "00001023-0000-1000-8000-00805F9B34FB";
    public static final String UUID_NUMBER = "00001026-0000-1000-8000-00805F9B34FB";
    public static final String UUID_STORE = "00001025-0000-1000-8000-00805F9B34FB";
    public static final String UUID_TYPE = "00001027-0000-1000-8000-00805F9B34FB";
    public static final String UUID_VALUE = "00001028-0000-1000-8000-00805F9B34FB";
    public static final String UUID_NAME = "0000102e-0000-1000-8000-00805F9B34FB";
    public static final String UUID_COUNT = "00001029-0000-1000-8000-00805F9B34FB";
    public static final String UUID_POWER = "0000102a-0000-1000-8000-00805F9B34FB";
    /**
     * Holds the same hex digits as UUID_SERVICE, but in lowercase. String.equals treats the two as
     * different, while UUID.fromString parses them to equal values.
     */
    public static final String UUID_DEVICE = "00001023-0000-1000-8000-00805f9b34fb";


    /**
     * 组数count
     */

    public static int group_number = 0;
    /**
     * 模式
     */

    public static int main_type = 0;

    /**
     * 全局变量，保存音频文件名称
     */
    public static final String path = "sdxbg.mp3";

    public static boolean ready = false;
    /**
     * tCount作用是如果开始锻炼状态下，解除限制
     */
    public static int tCount = 0;

    /**
     * nCount是作为开始锻炼是否可以暂停切换解除限制
     */

    public static int nCount = 0;


    /**
     * nValue 控制停止时间
     */

    public static int nValue = 0;

    /**
     * 连接蓝牙
     */

    public static boolean isConnection = false;

    public static final int TAKE_PHOTO = 4;

    public static final int PICK_PHOTO = 5;

    public static final int CROP_PHOTO = 69;

    public static final int CROP_ERROR = 0x60;

    /**
     * Preference key under which AccountManager stores the sign-in flag. It is not final, so
     * reassigning it changes which stored flag isSignIn reads.
     */
    public static String USER_LOGIN = "login";

    public static final int USER_HANDLBOOK_TYPE0 = 0x001;

    public static final int USER_HANDLBOOK_TYPE1 = 0x002;

    public static final int NEWS_CODE = 0x003;

    public static final int MEASURE_TYPE = 0x004;

    public static final int PERSONALNEWS_TYPE = 0x005;

    /**
     * Shares the value 4 with MEASURE_TYPE, and LAUNCHER_LOGIN shares 5 with PICK_PHOTO and
     * PERSONALNEWS_TYPE. No single switch can list both members of such a pair as cases, because
     * duplicate case labels do not compile.
     */
    public static final int IF_LOGIN = 0x004;

    public static final int LAUNCHER_LOGIN = 5;

    public static final int NORMAL_LOGIN = 6;

    /**
     * 设置信号限值
     */
    public static final int SIGNAL_LIMIT = 0x41;

    public static final int SIGNAL_CLOSE = 0x46;

    public static final String C_ID = "c_id";

    public static final String USER_ID = "user_id";

    public static final String VIDEO_URL = "video_url";

    public static final boolean ANTI_ALIAS = false;

    public static final int DEFAULT_HINT_SIZE = 15;

    public static final int DEFAULT_VALUE = 0;

    public static final int DEFAULT_MAX_VALUE = 100;

    public static final int DEFAULT_START_ANGLE = 270;

    public static final int DEFAULT_SWEEP_ANGLE = 360;

    public static final int DEFAULT_ARC_WIDTH = 15;

    public static final int DEFAULT_VALUE_SIZE = 15;

    public static final int DEFAULT_UNIT_SIZE = 30;

    public static final int DEFAULT_ANIM_TIME = 1000;
}
