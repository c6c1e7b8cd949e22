/*
 * Collects device, network, app and campaign parameters in one shared instance and flattens them
 * into a request map. setData overwrites every field except os_type and is_root, setSDKHashMap
 * adds extra entries, and getHashMap assembles a fresh map from the fields plus values read at
 * call time from DataBean, PhoneParameterUtils and TokenStore. While vest_id is shorter than three
 * characters, getHashMap first calls PhoneParameterUtils.setXData before reading any field.
 */
package com.brabevel.yysdk.bean;

import com.brabevel.TokenStore;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import java.util.HashMap;

public class XDataBean {

    private static XDataBean xDataBean =new XDataBean();

    public static XDataBean getInstance() {

        return  xDataBean;
    }
    private String game_id = "";
    private String device_id = "";
    private String os_type = "android";//操作系统
    private String android_imei = "";//IMEI地址
    private String imsi = "";//运行商识别码
    private String oaid = "";//OAID
    private String vaid = "";//vaid
    private String aaid = "";//aaid
    private String mac = "";//Mac地址
    private String brand = "";//设备商
    private String model = "";//手机型号
    private String cpu_type = "";//CPU型号
    private String android_id = "";//androidId
    private String device_name = "";//设备名称
    private String os_version = "";//Android 版本
    private String sdk_version = "";//SDK版本
    private String gameVersion = "";//游戏版本
    private String package_name = "";//应用包名
    private String net_type = "";//网络类型
    private String client_time_zone = ""; //用户当前时区
    /**
     * -1 marks a numeric value not yet set; setData replaces each of these ints.
     */
    private int battery_level = -1; //电量
    private String inner_ip = "";//局域网地址
    private int screen_brightness = -1;//屏幕亮度
    private int screen_height = -1;//屏幕高度 px
    private int screen_width = -1;//屏幕宽度
    private String user_agent = "";//用户智能设备标识
    private String wifi_name = "";//wifi名称
    private int is_simulator = -1;//是否模拟器
    private String simulator = "";//模拟器名称
    /**
     * No method in this class assigns is_root, so the map always carries 0 for it.
     */
    private int is_root = 0;//Root状态
    private String vest_id = "";//服务ID
    private String plan_id = "";//计划ID
    /**
     * Extra entries kept across calls: setSDKHashMap only adds or replaces keys and never removes
     * them.
     */
    private HashMap<String,Object> sdkHashMap = new HashMap<>();

    private XDataBean(){}

    public HashMap<String,Object> getHashMap(){
        HashMap<String,Object> hashMap = new HashMap<String,Object>();
        // The default vest_id is "", length 0, so a call before setData always runs setXData; a
        // vest_id of three or more characters skips it.
        if (vest_id.length()<3){
            PhoneParameterUtils.getInstance().setXData();
        }
        hashMap.put("game_id",game_id);
        hashMap.put("device_id",device_id);
        hashMap.put("os_type",os_type);
        hashMap.put("android_imei",android_imei);
        hashMap.put("imsi",imsi);
        hashMap.put("oaid",oaid);
        hashMap.put("vaid",vaid);
        hashMap.put("aaid",aaid);
        hashMap.put("mac",mac);
        hashMap.put("brand",brand);
        hashMap.put("model",model);
        hashMap.put("cpu_type",cpu_type);
        hashMap.put("android_id",android_id);
        hashMap.put("device_name",device_name);
        hashMap.put("os_version",os_version);
        // Two fields go out under short keys: sdk_version as "sv" and gameVersion as "gv".
        hashMap.put("sv",sdk_version);
        hashMap.put("gv",gameVersion);
        hashMap.put("package_name",package_name);
        hashMap.put("net_type",net_type);
        hashMap.put("client_time_zone",client_time_zone);
        hashMap.put("battery_level",battery_level);
        hashMap.put("inner_ip",inner_ip);
        hashMap.put("screen_brightness",screen_brightness);
        hashMap.put("screen_height",screen_height);
        hashMap.put("screen_width",screen_width);
        hashMap.put("user_agent",user_agent);
        hashMap.put("wifi_name",wifi_name);
        hashMap.put("is_simulator",is_simulator);
        hashMap.put("simulator",simulator);
        hashMap.put("is_root",is_root);
        hashMap.put("vest_id",vest_id);
        hashMap.put("plan_id",plan_id);
        // These four values are fetched at call time rather than stored here, so two calls can
        // differ in time or token.
        hashMap.put("toutiao_channel", DataBean.getInstance().getToutiao_channel());
        hashMap.put("hms_data", DataBean.getInstance().getHms_data());
        hashMap.put("time", PhoneParameterUtils.getInstance().getUserLocalTime());
        hashMap.put("access_token", TokenStore.getToken());
        // Added last, so an SDK entry whose key is already used above, for example "access_token",
        // replaces the built-in value.
        if (sdkHashMap.size() > 0) {
            hashMap.putAll(sdkHashMap);
        }
        return hashMap;
    }

    public void setSDKHashMap(HashMap<String, Object> hashMap) {
        sdkHashMap.putAll(hashMap);
    }

    public void setData(
            String game_id,
            String device_id,
            String android_imei,
            String imsi,
            String oaid,
            String vaid,
            String aaid,
            String mac,
            String brand,
            String model,
            String cpu_type,
            String android_id,
            String device_name,
            String os_version,
            String sv,
            String gv,
            String package_name,
            String net_type,
            String client_time_zone,
            int battery_level,
            String inner_ip,
            int screen_brightness,
            int screen_height,
            int screen_width,
            String user_agent,
            String wifi_name,
            int is_simulator,
            String simulator,
            String vest_id,
            String plan_id
    ){
        this.game_id = game_id;
        this.device_id = device_id;
        this.android_imei = android_imei;
        this.imsi = imsi;
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
        this.mac = mac;
        // Some text fields are trimmed and null becomes "": brand "  abc " is stored as "abc", a
        // null model as "". Fields without this handling, such as android_imei or mac, are stored
        // exactly as passed, null included.
        this.brand = brand == null ? "" : brand.trim();
        this.model = model == null ? "" : model.trim();
        this.cpu_type = cpu_type == null ? "" : cpu_type.trim();
        this.android_id = android_id;
        this.device_name = device_name == null ? "" : device_name.trim();
        this.os_version = os_version;
        this.sdk_version = sv;
        this.gameVersion = gv == null ? "" : gv.trim();
        this.package_name = package_name;
        this.net_type = net_type ;
        this.client_time_zone = client_time_zone == null ? "" : client_time_zone.trim();
        this.battery_level = battery_level;
        this.inner_ip = inner_ip;
        this.screen_brightness = screen_brightness;
        this.screen_height = screen_height;
        this.screen_width = screen_width;
        this.user_agent = user_agent.trim();
        this.wifi_name = wifi_name == null ? "" : wifi_name.trim();
        this.is_simulator = is_simulator;
        this.simulator = simulator == null ? "" : simulator.trim();
        // vest_id is stored as given; a value of fewer than three characters makes the next
        // getHashMap call run setXData again.
        this.vest_id = vest_id;
        this.plan_id = plan_id;
    }

}
