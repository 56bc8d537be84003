// Stand-in for the Umeng share/sign-in SDK (com.umeng.umsdk share), which no registry here serves.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
