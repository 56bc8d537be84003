/*
 * Sends an activation report to one of two endpoints chosen by the install channel. apiReport
 * gives up unless the channel contains "kuaishou" or "bytedance". It then collects IMEI, OAID, MAC
 * and Android ID, hashing all but OAID with MD5, and adds the video count and a type code. The map
 * is posted as JSON through OkHttpUtils. The isKuaiShou field carries the channel decision to the
 * type and URL choice, and the method may also clear the global AdConfig.KS_API_ACTIVE flag that
 * selects the type code.
 */
package com.lanrotro.advertisement.utils.buy_activate;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrotro.advertisement.config.AdConfig;
import com.lanrotro.advertisement.utils.ChannelHelper;
import com.lanrotro.advertisement.utils.MD5;
import com.lanrotro.log.KLog;
import com.lanrotro.umeng.OaidHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 激活上报
 */
public class TouFangApiReport {
    //快手投放接口上报地址
    private String URL_KS_API_REPORT = "https://www.report-service.example/behaviors/app/submitInfo";
    //头条投放接口上报地址
    private String URL_BYTEDANCE_API_REPORT = "https://miniapp.report-service.example/behaviors/jl/behavior";
    /**
     * Only ever set to false in this class, so once a "bytedance" channel is seen it stays false
     * on this singleton.
     */
    private boolean isKuaiShou = true;

    public void apiReport(Context context) {
        String channel = ChannelHelper.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        // A channel containing both names passes here and is then treated as "bytedance" by the
        // next check.
        if (!channel.contains("kuaishou") && !channel.contains("bytedance")) {
            return;
        }
        if (channel.contains("bytedance")) {
            isKuaiShou = false;
        }
        KLog.e("fuck-- apiReport -- " + isKuaiShou);
        Map<String, Object> map = new HashMap<>();
        String imei = "";
        // Each identifier has its own try, so one failing lookup still leaves the others in the
        // map; empty values are left out rather than sent blank.
        try {
            imei = getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                // Only the MD5 hash goes into the map, never the raw IMEI.
                map.put("imei", MD5.getMd5(imei));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String oaid = OaidHelper.getOaid(context);
        KLog.e("dev  fuck oaid==" + oaid);
        if (!TextUtils.isEmpty(oaid)) {
            // Unlike the other identifiers, OAID is sent without hashing.
            map.put("oaid", oaid);
        }
        String mac = "";
        try {
            mac = getLocalMac();
            if (!TextUtils.isEmpty(mac)) {
                map.put("mac", MD5.getMd5(mac));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String androidId = "";
        try {
            // If this lookup throws, androidId stays "", and that value is still hashed into the
            // request header below.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                map.put("androidId", MD5.getMd5(androidId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On the "bytedance" path, a sub-channel containing "key" turns the static KS_API_ACTIVE
        // off, and it stays off for every later reader.
        if (!isKuaiShou
                && !TextUtils.isEmpty(ChannelHelper.getSubChannel(context))
                && (ChannelHelper.getSubChannel(context)).contains("key")) {
            AdConfig.KS_API_ACTIVE = false;
        }

        map.put("count", AdConfig.VIDEO_COUNT);
        // 上报类型取决于上报模式和投放渠道
        if (AdConfig.KS_API_ACTIVE) {
            if (isKuaiShou) {
                map.put("type", "2");
            } else {
                map.put("type", "0");
            }
        } else {
            if (isKuaiShou) {
                map.put("type", "1");
            } else {
                map.put("type", "25");
            }
        }
        KLog.e("apiReport" + map);
        String url = URL_KS_API_REPORT;
        if (!isKuaiShou) {
            url = URL_BYTEDANCE_API_REPORT;
        }
        // execute dispatches asynchronously, so this catch covers only errors raised while
        // building or dispatching; network failures arrive in onError.
        try {
            OkHttpUtils
                    .postString()
                    .url(url)
                    .content(new Gson().toJson(map))
                    .addHeader("androidId", MD5.getMd5(androidId))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                        // Both callbacks only log; nothing is retried.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            KLog.e("dev==apiReport" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            KLog.e("dev==apiReport" + response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("dev==error==" + e.getMessage());
        }
    }

    private String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId;
            // API 26 and above use getImei, older versions getDeviceId; any exception, including a
            // missing permission, yields "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceId = tm.getImei();
            } else {
                deviceId = tm.getDeviceId();
            }
            return deviceId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取mac地址
     */
    private static String getLocalMac() {
        StringBuilder sb = new StringBuilder();
        try {
            // "eth1" is tried first, then "wlan0"; if neither interface exists the result is "".
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                return "";
            }
            byte[] address = networkInterface.getHardwareAddress();
            for (byte b : address) {
                // Each byte becomes two uppercase hex digits plus a colon, so bytes 0x0A and 0xFF
                // give "0A:FF:", and the step below trims this to "0A:FF".
                sb.append(String.format("%02X:", b));
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        } catch (SocketException e) {
            e.printStackTrace();
            return "";
        }
    }

    private TouFangApiReport() {

    }

    /**
     * Uses the same volatile double-checked singleton pattern as getInstance below.
     */
    private volatile static TouFangApiReport sInstance = null;

    public static TouFangApiReport getInstance() {
        if (sInstance == null) {
            synchronized (TouFangApiReport.class) {
                if (sInstance == null) {
                    sInstance = new TouFangApiReport();
                }
            }
        }
        return sInstance;
    }
}
