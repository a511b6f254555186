package com.norrinia.sdxpro;

/**
 * 请求地址
 */

public class Constant {

    /**
     * 获取检测最新app
     */
    public static String UPDATE_URL = ExampleApplication.HOST_URL + "versionApi/maxVersion";

    /**
     * 打开app
     */
    public static String OPEN_APP_LOCATION = ExampleApplication.HOST_URL + "userApi/openApp";

    /**
     * 获取用户对象
     */
    public static String USER_DETAIL = ExampleApplication.HOST_URL + "userApi/userDetail";

    /**
     * 登陆
     */
    public static String LOGIN = ExampleApplication.HOST_URL + "memberApi/login";

    /**
     * 退出登陆
     */
    public static String QUIT_LOGIN = ExampleApplication.HOST_URL + "memberApi/offLogin";

    /**
     * 判断用户是否登陆
     */
    public static String IF_LOGIN = ExampleApplication.HOST_URL + "memberApi/ifLogin";

    /**
     * 获取就验证码
     */
    public static String PHONE_CODE = ExampleApplication.HOST_URL + "memberApi/phonecode";

    /**
     * 注册
     */
    public static String REGISTER = ExampleApplication.HOST_URL + "memberApi/register";

    /**
     * 获取图形验证码图片
     */
    public static String IMAGE_CODE = ExampleApplication.HOST_URL + "servlet/AuthImageServlet";

    /**
     * 获取图形验证码的字符串
     */
    public static String IMAGE_NUMBER = ExampleApplication.HOST_URL + "memberApi/getNumrand";

    /**
     * 修改密码
     */
    public static String BACK_PWD = ExampleApplication.HOST_URL + "memberApi/backPwd";

    /**
     * 修改个人信息 昵称待修改
     */
    public static String UPDATE_NAME = ExampleApplication.HOST_URL + "userApi/updateName";

    /**
     * 上传图片文件
     */
    public static String UPLOAD_FILES = ExampleApplication.HOST_URL + "upload/files";

    /**
     * 获取当天的运动数据
     */
    public static String TODAY_MOTION_DATA = ExampleApplication.HOST_URL + "motiondata/api/getTodayMotionData";

    /**
     * 获取首页的历史数据
     */
    public static String TOP_HISTORY_DATA = ExampleApplication.HOST_URL + "userApi/getHistoryData";

    /**
     * 获取一周消耗卡路里
     */
    public static String CALORIE_TO_WEEK = ExampleApplication.HOST_URL + "motiondata/api/getCalorieToWeek";

    /**
     * 扫码识别
     */
    public static String SCAN_CODE = ExampleApplication.HOST_URL + "QRapi/process";

    /**
     * 获取未读数量
     */
    public static String UNREAD_COUNT = ExampleApplication.HOST_URL + "msgApi/getUnreadCount";

    /**
     * 获取消息信息
     */
    public static String NEWS_LIST = ExampleApplication.HOST_URL + "msgApi/myList";

    /**
     * 设置一条已读
     */
    public static String IS_READ = ExampleApplication.HOST_URL + "msgApi/isRead";

    /**
     * 获取课程目录
     */
    public static String LATEST = ExampleApplication.HOST_URL + "taskApi/latest2";

    /**
     * 获取历史运动数据
     */
    public static String HISTORY_MOTION_DATA = ExampleApplication.HOST_URL + "motapi/motiondata";

    /**
     * 获取历史排行
     */
    public static String RANKING = ExampleApplication.HOST_URL + "motapi/dataRanking";

    /**
     * 获取体测列表信息
     */
    public static String MEASURE_LIST_DATA = ExampleApplication.HOST_URL + "healthTest/getHealthDataList";

    /**
     * 提交联系方式数据
     */
    public static String SUBMIT_CONTACT_DATA = ExampleApplication.HOST_URL + "contactToJoinApi/insert";

    /**
     * 提交反馈信息
     */
    public static String UPLOAD_OPINION = ExampleApplication.HOST_URL + "userOpinionApi/uploadOpinion";

    /**
     * 软件端蓝牙登录
     */
    public static String BLUETOOTH_LOGIN = ExampleApplication.HOST_URL + "equApi/blueToothLogin";

    /**
     * 退出蓝牙登陆
     */
    public static String BLUETOOTH_EXIT_LOGIN = ExampleApplication.HOST_URL + "pushApi/exitLogin";

    /**
     * 根据设备id获取任务列表 滑车
     */
    public static String FIND_EQUIPMENT_TASK = ExampleApplication.HOST_URL + "taskApi/findTaskCourseListByEqu";

    /**
     * 设备上传运动数据
     */
    public static String UPLOAD_TRAIN_DATA = ExampleApplication.HOST_URL + "pushApi/savePEC";

    /**
     * 获取分享数据
     */
    public static String SHARE_TRAIN_DATA = ExampleApplication.HOST_URL + "userApi/getShareData";

    /**
     * 获取附近的体育馆
     */
    public static String NEARBY_LOCATION = ExampleApplication.HOST_URL + "gymApi/gymList";

    /**
     * 根据视频id获取视频资源
     */
    public static String VIDEO_RESOURCE = ExampleApplication.HOST_URL + "catalogApi/resource2";
}
