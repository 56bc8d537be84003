/*
 * Endpoint paths for the backend, most of them built by joining a group prefix (config/, app/,
 * user_exchange/) to a route name. The paths are relative. MyHttpUtil.post, postWithToken and
 * getWithToken prefix HttpConfig.BASE_URL onto any value that does not start with "http".
 * URL_UPDATE_PHONE and GET_FRIENDS_HELP already contain BASE_URL, so those helpers pass them
 * through unchanged. URL_SEARCH ends in "?keyword=", so a keyword has to be appended before use. A
 * few routes, such as GET_CARDS and TAKE_SNAP_UP_DRAW, use their own literal prefixes.
 * URL_GET_EXCHANGE_LIST and URL_GET_OLDER_EXCHANGE_LIST name the same route.
 */
package com.pritania.http;

/**
 * 各个业务接口url定义
 */
public class HttpAPI {
    /**
     * Prefix for configuration routes; URL_SHOW_AD and URL_GET_COMMON_CONFIG are built on it. It
     * ends with a slash and has no leading one because it is appended straight after BASE_URL,
     * which already ends in a slash. For example, URL_SHOW_AD resolves to BASE_URL followed by
     * "config/show_ad".
     */
    public static final String URL_CONFIG = "config/";
    /**
     * Prefix for the login, sign-in, integral, card and collect routes. Every part of a name such
     * as URL_LOGIN is a literal, so the compiler folds it to the constant "app/appLogin" and
     * inlines it where it is used. URL_UPDATE_PHONE differs: it also reads the non-final
     * HttpConfig.BASE_URL, so its value is fixed when this class is initialised, and later changes
     * to BASE_URL do not reach it.
     */
    public static final String URL_APP = "app/";
    /**
     * URL_ADD_READ_COUNT writes the same "news/" text as a literal instead of using this constant.
     * Changing this value alone therefore leaves that route where it was.
     */
    public static final String URL_NEWS = "news/";

    /**
     * 是否显示激励广告链接
     */
    public static final String URL_SHOW_AD = URL_CONFIG + "show_ad";

    /**
     * 用户积分查询接口
     */
    public static final String URL_GET_INTEGRAL_INFO = URL_APP + "getIntegralInfo";

    /**
     * 积分类型升级接口+积分缓存类型显示接口
     */
    public static final String URL_GET_INTEGRAL_TYPE = URL_APP + "getIntegralCacheType";

    /**
     * 登录接口
     */
    public static final String URL_LOGIN = URL_APP + "appLogin";

    /**
     * 点赞接口
     */
    public static final String URL_GET_PRAISIES = URL_APP + "getPraisies";

    /**
     * 签到请求
     */
    public static final String URL_SIGN = URL_APP + "newSign";

    /**
     * 补签请求
     */
    public static final String URL_SUP_SIGN = URL_APP + "supNewSign";

    /**
     * 放弃补签请求
     */
    public static final String URL_GIVE_UP_SUP = URL_APP + "newGiveUpSupSign";

    /**
     * 获取签到记录列表
     */
    public static final String URL_GET_SIGN = URL_APP + "getNewSigns";

    /**
     * 扣减积分
     */
    public static final String URL_REDUCE_INTEGRAL = URL_APP + "reduceIntegral";

    /**
     * 领取积分
     */
    public static final String URL_TAKE_INTEGRAL = URL_APP + "takeIntegral";

    /**
     * 领取福利碎片
     */
    public static final String URL_TAKE_FRAGMENT = URL_APP + "takeFragment";

    /**
     * 获取优惠券列表
     */
    public static final String URL_GET_CARD_LIST = URL_APP + "getCardList";

    /**
     * 优惠券兑换
     */
    public static final String URL_EXCHANGE_CARD_NUM = URL_APP + "exchangeCardNum";

    /**
     * 签到排行版
     */
    public static final String URL_TO_RANKING = URL_APP + "toNewRanking";

    /**
     * 获取二级缓存存在的类型列表
     */
    public static final String URL_GET_FRAGMENT_LIST = URL_APP + "getFragmentList";

    /**
     * 获取提现订单列表
     */
    public static final String URL_GET_FRAGMENT_ORDER = URL_APP + "getFragmentOrder";

    /**
     * 积分换提现券
     */
    public static final String URL_UPDATE_FRAGMENT_ORDER = URL_APP + "updateFragmentOrder";

    /**
     * 更新手机号
     */
    public static final String URL_UPDATE_PHONE = HttpConfig.BASE_URL + URL_APP + "updateTelephone";

    /**
     * 补零
     */
    public static final String URL_ADD_ACTIVITY = URL_APP + "addActivity";

    /**
     * 获取用户金额数量
     */
    public static final String URL_GET_USER_ACTIVITY = URL_APP + "getUserActivity";

    /**
     * 积分商城
     */
    public static final String URL_GET_INTEGRAL_ACTIVITIES = URL_APP + "getNewIntegralActivities";

    /**
     * 兑换商品
     */
    public static final String URL_EXCHANGE = URL_APP + "new_exchange";

    /**
     * 迁移用户数据
     */
    public static final String URL_MIGRATE_ACTIVITY = URL_APP + "migrateActivity";

    /**
     * 查询(模糊查询用户）
     */
    public static final String URL_SEARCH = URL_APP + "getActivityById?keyword=";

    /**
     * 查询默认地址
     */
    public static final String URL_DEFAULT_ADDRESS = URL_APP + "user-address/getUserDefaultAddress";

    /**
     * 添加收藏
     */
    public static final String URL_ADD_COLLECT = URL_APP + "addCollect";

    /**
     * 取消收藏
     */
    public static final String URL_CANCEL_COLLECT = URL_APP + "cancelCollect";

    /**
     * 新闻阅读量增加
     */
    public static final String URL_ADD_READ_COUNT = "news/add_read_count";

    /**
     * Prefix for the exchange, draw, help, sprint-card and order routes declared after it. It has
     * to appear before them, because a static field named in another static initializer above its
     * own declaration is an illegal forward reference. GET_FRIENDS_HELP builds on it too, but like
     * URL_UPDATE_PHONE it also captures BASE_URL when the class is initialised.
     */
    public static final String URL_USER_EXCHANGE = "user_exchange/";

    /**
     * 查询当前用户福利清单
     */
    public static final String URL_GET_KNAP_SACK_INFO = URL_USER_EXCHANGE + "getKnapsackInfo";

    /**
     * 转盘抽福利碎片（修改后）
     */    public static final String URL_GET_USER_DRAW_LOTTERY = URL_USER_EXCHANGE + "drawFragment";

    /**
     * 用户发起好友请求(修改后)
     */
    public static final String URL_FRIEND_HELP = URL_USER_EXCHANGE + "friendHelp";

    /**
     * 用户获取好友最新一期求助列表（修改后）
     */
    public static final String URL_GET_HELP_LIST = URL_USER_EXCHANGE + "helpList";

    /**
     * 获取求助信息
     */
    public static final String URL_GET_HELP_INFO = URL_USER_EXCHANGE + "getHelpInfo";

    /**
     * 兑换福利
     */
    public static final String URL_GET_EXCHANGE_LIST = URL_USER_EXCHANGE + "getExchangeList";

    /**
     * 抽福利获取次数
     */
    public static final String URL_GET_USER_DRAW_COUNT = URL_USER_EXCHANGE + "getUserDrawCount";

    /**
     * 获取上一次抽取信息
     */
    public static final String URL_GET_LAST_DRAW_INFO = URL_USER_EXCHANGE + "getLastDrawInfo";

    /**
     * 用户查询自己求好友所得福利碎片记录（修改后）
     */
    public static final String URL_GET_FRAGMENT_GET_RECORD = URL_USER_EXCHANGE + "getFragmentRecord";

    /**
     * 获取福利碎片记录（second+）
     */
    public static final String URL_GET_USER_FRAGMENTS_COUNT = URL_USER_EXCHANGE + "getExchangeFragment";


    /**
     * 兑换单品接口
     */
    public static final String URL_GET_EXCHANGE_BY_ID = URL_USER_EXCHANGE + "getExchangeById";

    /**
     * 获取分享者区间列表（新版）
     */
    public static final String URL_GET_NEW_EXCHANGE_LIST = URL_USER_EXCHANGE + "getNewExchangeList";

    /**
     * 获取分享者区间列表（老版兑换中心）
     */
    public static final String URL_GET_OLDER_EXCHANGE_LIST = URL_USER_EXCHANGE + "getExchangeList";


    /**
     * 获取单个兑换信息（新版）
     */
    public static final String URL_GET_NEW_EXCHANGE_BY_ID = URL_USER_EXCHANGE + "getNewExchangeById";

    /**
     * 领取分享者老版中心
     */
    public static final String URL_RECEIVE_OLDER_REWARD = URL_USER_EXCHANGE + "receiveOld";

    /**
     * 领取分享者新版中心
     */
    public static final String URL_RECEIVE_REWARD = URL_USER_EXCHANGE + "receiveNew";

    /**
     * 提交礼包地址，兑换成订单
     */
    public static final String URL_TO_EXCHANGE_GOODS = URL_USER_EXCHANGE + "toNewWelfareExchange";

    /**
     * 是否有购买的新礼包的记录
     */
    public static final String URL_GET_HAS_OLD_RECORD = URL_USER_EXCHANGE + "hasOldRecord";

    /**
     * A relative route under user_exchange/ that the URL-prefixing helpers in MyHttpUtil resolve
     * against BASE_URL.
     */
    public static final String URL_HAS_OLD_TOWER_RECORD = URL_USER_EXCHANGE + "hasOldTowerRecord";

    /**
     * Also relative under user_exchange/, so it needs one of the helpers that add BASE_URL.
     */
    public static final String URL_HAS_TOWER_COUNT = URL_USER_EXCHANGE + "hasTowerCount";

    /**
     * 查询上一期兑换福利碎片的总数
     */
    public static final String URL_GET_LAST_EXCHANGE_FRAGMENT = URL_USER_EXCHANGE + "getLastExchangeFragment";

    /**
     * 用户是否有自己之前得到的未领取区间
     */
    public static final String URL_GET_LAST_QUEUE_INFO = URL_USER_EXCHANGE + "getLastQueueInfo";

    /**
     * 求助弹框跳一跳
     */
    public static final String URL_JUMP_RANKING =  URL_USER_EXCHANGE + "jumpRanking";

    /**
     * 跳一跳
     */
    public static final String URL_ADD_JUMP_RANKING = URL_USER_EXCHANGE + "addJump";

    /**
     * 更新娃娃机区间至已完成
     */
    public static final String URL_UPDATE_QUEUE_STATUS =  URL_USER_EXCHANGE + "updateQueueStatus";

    /**
     * 帮砍 跳一跳（新版）
     */
    public static final String URL_NEW_JUMP_RANKING =  URL_USER_EXCHANGE + "newJumpRanking";

    /**
     * 使用冲刺卡
     */
    public static final String URL_USE_SPRINT_CARD = URL_USER_EXCHANGE + "useSprintCard";

    /**
     * 使用冲刺卡（新版）
     */
    public static final String URL_NEW_USE_SPRINT_CARD = URL_USER_EXCHANGE + "newUseSprintCard";

    /**
     * 商品订单详情
     */
    public static final String URL_GET_REAL_ORDER_DETAIL = URL_USER_EXCHANGE + "getWelfareExchangeOrder";

    /**
     * 获取冲刺卡数量
     */
    public static final String URL_GET_SPRINT_CARD = URL_USER_EXCHANGE + "getSprintCard";

    /**
     * 获取冲刺卡使用记录
     */
    public static final String URL_GET_SPRINT_CARD_RECORD = URL_USER_EXCHANGE + "getSprintCardRecord";

    /**
     * 获取过期提现券
     */
    public static final String URL_GET_OUT_TIME_FRAGMENT_RECORD = URL_USER_EXCHANGE + "getOutTimeFragmentRecord";

    /**
     * 获取未到期的提现券列表（二级）
     */
    public static final String URL_GET_RECEIVING_ORDER = URL_USER_EXCHANGE + "getReceivingOrder";

    /**
     * 新跳一跳方法
     */
    public static final String URL_NEW_ADD_JUMP_RANKING = URL_USER_EXCHANGE + "newAddJump";

    /**
     * 商品订单卡片更新
     */
    public static final String URL_TO_GOODS_ORDER_UPDATE = URL_USER_EXCHANGE + "updateWelfareExchangeOrder";

    /**
     * 过期券兑换记录
     */
    public static final String URL_GET_OUT_TIME_FRAGMENT_RECORD_BY_BATCH_ID = URL_USER_EXCHANGE + "getOutTimeFragmentRecordByBatchId";

    /**
     * 转盘一直抽
     */
    public static final String URL_NEW_FRIEND_HELP = URL_USER_EXCHANGE + "newFriendHelp";

    /*
     * 打卡页卡片tab
     * */
    public static final String GET_CLOCK_IN_INFO = "daka/get_cache_pifu";

    /*
     * 某类皮肤全部卡片
     * */
    public static final String GET_CARDS = "card/get_cache_cards";

    /**
     * 查询好友助力记录
     */
    public static final String GET_FRIENDS_HELP = HttpConfig.BASE_URL + URL_USER_EXCHANGE + "helpList";

    /**
     * 福利券抢券新路由获取banner
     */
    public static final String GET_SNAP_UP_NEW_BANNER  = "snapUpNew/getNewBanner";

    /**
     * 福利券抢券新路由获取详情
     */
    public static final String GET_SNAP_UP_NEW_DETAIL  = "snapUpNew/getNewDetails";

    /**
     * 抽奖
     */
    public static final String TAKE_SNAP_UP_DRAW  = "snapUpNew/takeDrawNew";

    /**
     * 获取公共配置信息
     */
    public static final String URL_GET_COMMON_CONFIG = URL_CONFIG + "getCommonConfig";
}
