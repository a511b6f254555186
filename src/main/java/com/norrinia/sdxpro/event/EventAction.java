/*
 * Integer action codes that tag events: Bluetooth connection, disconnection, data and
 * scan-animation states, logout and expired login, profile photo and name updates, news read
 * state, camera permission, popping a fragment, RSSI and battery level.
 */
package com.norrinia.sdxpro.event;

public class EventAction {
    public final static int HANDLER_CONNECTING = 0x1;
    public final static int HANDLER_CONNECTED = 0x2;
    public final static int HANDLER_SET_VALUE = 0x3;
    public final static int HANDLER_SET_COUNT = 0x4;
    public final static int HANDLER_CONNECT_FAILED = 0x5;
    public final static int FINISH_SKIP_ACTIVITY = 0x6;
    /**
     * Declared out of order, with 0x12 listed before 0x10 and 0x11; only the values tell actions
     * apart.
     */
    public final static int BLUETOOTH_DISCONNECT = 0x12;
    public final static int BLUETOOTH_SEND_ONE_FOUR_NODE_DATA = 0x10;
    public final static int DEVICE_TYPE_TWO = 0x11;
    public final static int BLUETOOTH_CONNECTING = 0x13;
    public final static int BLUETOOTH_NOT_DISCONNECT = 0x14;//接触蓝牙连接状态
    public final static int BLUETOOTH_CLOSE = 0x15;//主动断开断开蓝牙连接
    public final static int START_SCAN_ANIMATION = 0x16;//开始扫描到动画
    public final static int STOP_SCAN_ANIMATION = 0x17;//结束扫描到动画
    public final static int BLUETOOTH_DISCONNECTED = 0x18;//没有可绑定的设备
    /**
     * Codes 0x09 to 0x0e sit between 0x6 and 0x10, so 0x7, 0x8 and 0x0f are free; a new code must
     * differ from every existing value.
     */
    public final static int OUT_LOGIN_ACTION = 0x09;//退出登录
    public final static int START_REPEAT = 0x0a;//账号登录过期
    public final static int HEAD_PATH = 0x0b;//更新我的界面的头像
    public final static int USER_NAME = 0x0c;//更新我的界面的用户昵称
    public final static int SEX_RESULT_DATA = 0x0d;//修改性别页面返回信息
    public final static int NEWS_READ = 0x0e;//新闻页面已读
    public final static int CAMERA_PERMISSION = 0x19;//相机权限
    public final static int POP_FRAGMENT = 0x1a;//退出当前fragment
    public final static int RSSI_CLOSE = 0x1b;//RSSI
    public final static int POWER_DEVICE = 0x1c;//修改电池电量
}
