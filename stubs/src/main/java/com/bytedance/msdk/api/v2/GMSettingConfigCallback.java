// Stand-in for the GroMore (com.bytedance.msdk) mediation SDK: told once the mediation config is loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
