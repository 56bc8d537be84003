/*
 * Wraps the backend's exchange, queue-ranking, fragment and lottery endpoints in one singleton.
 * Each method builds a string form map, posts it with MyHttpUtil.postWithToken and handles the
 * parsed Result in a ClassCallBack. Most handlers count resultCode 1 with a non-null body as
 * success and hand the body to the caller's listener; otherwise they toast the server's resultMsg
 * or a fixed fallback. Methods taking a Context usually create a LoadingDialog before posting and
 * cancel it in both onError and onResponse. The two reward-claiming calls also store a positive
 * integral through SpScore and then call BaseApplication.updateScore.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.pritania.BaseApplication;
import com.pritania.cache.score.SpScore;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.DrawCountBean;
import com.pritania.entity.DrawLotteryResultBean;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.FragmentCountBean;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.entity.FragmentRecordData;
import com.pritania.entity.HasOldTowerRecordBean;
import com.pritania.entity.HelpInfoBean;
import com.pritania.entity.LastDrawInfo;
import com.pritania.entity.LastExchangeFragmentData;
import com.pritania.entity.LastQueueInfo;
import com.pritania.entity.MyExchangeBean;
import com.pritania.entity.NewRankingBean;
import com.pritania.entity.OldRecordBean;
import com.pritania.entity.Product;
import com.pritania.entity.RankHelpListData;
import com.pritania.entity.RankHelpListInfo;
import com.pritania.entity.RankingResultBean;
import com.pritania.entity.ReceiveOrderDetailData;
import com.pritania.entity.RushCardBean;
import com.pritania.entity.UpdateQueueStatusData;
import com.pritania.entity.UserAddressBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.Callable;
import com.pritania.plugs.DefaultAddressCallBack;
import com.pritania.plugs.ExchangeListCallBack;
import com.pritania.plugs.GetRushCardCallBack;
import com.pritania.plugs.HelpInfoCallBack;
import com.pritania.plugs.NewRankingCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.OldRankingRecordCallBack;
import com.pritania.plugs.OnListener;
import com.pritania.plugs.RankingResultCallBack;
import com.pritania.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Holds no per-request state. Every method builds its own map, dialog and anonymous callback, so
 * calls do not depend on one another's order. The static instance is the only field.
 */
public class RankingModel {

    /**
     * volatile makes the fully constructed instance visible to threads that read the field in the
     * outer null check of getInstance, which runs outside the lock.
     */
    private volatile static RankingModel _instance;

    /**
     * Lazily creates the single instance with double-checked locking. The outer null test skips
     * the lock once the instance exists. The inner test, under the class lock, stops two threads
     * that both saw null from each creating an instance.
     */
    public static RankingModel getInstance(){
        if (_instance == null){
            synchronized (RankingModel.class){
                if (_instance == null){
                    // Runs at most once, because the inner null check is made while holding the
                    // RankingModel.class lock.
                    _instance = new RankingModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 获取兑换中心列表
     */
    public void getExchangeNewList(ExchangeListCallBack callBack){
        // Posts type=1 to the new exchange-list endpoint. On success the MyExchangeBean body goes
        // to onExchangeInfo. On any other parsed response the user only sees a toast, and the
        // callback is not told.
        Map<String,String> map = new HashMap<>();
        map.put("type","1");
        MyHttpUtil.postWithToken("user_exchange/getNewExchangeList",map)
                .execute(new ClassCallBack<Result<MyExchangeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure is the one path that reports failure to the caller.
                        // A non-success response only produces a toast, so callers relying on
                        // onError to stop a spinner will not hear about server-side refusals.
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<MyExchangeBean> response, int id) {
                        try {
                            // Success needs all three conditions: a parsed response, resultCode 1
                            // and a non-null body. For example, code 1 with a null body falls
                            // through to the toast branch instead of calling onExchangeInfo.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    callBack.onExchangeInfo(response.getResultBody());
                                }
                                // Returning here keeps the failure toast below from also showing
                                // after a successful delivery.
                                return;
                            }
                            // Prefers the server's own message. A null response, or a response
                            // whose resultMsg is null or empty, shows the fixed retry text
                            // instead.
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            // Any exception thrown inside the success or toast code, including one
                            // from the caller's listener, is caught and printed here, so it does
                            // not propagate out of onResponse.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取兑换中心列表
     */
    public void getExchangeList(ExchangeListCallBack callBack){
        // Same flow as getExchangeNewList, with the same type=1 parameter and the same
        // ExchangeListCallBack contract, but posted to the getExchangeList endpoint instead of
        // getNewExchangeList.
        Map<String,String> map = new HashMap<>();
        map.put("type","1");
        MyHttpUtil.postWithToken("user_exchange/getExchangeList",map)
                .execute(new ClassCallBack<Result<MyExchangeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callback must be non-null here, since this path calls onError
                        // without the null check used in onResponse.
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<MyExchangeBean> response, int id) {
                        try {
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    callBack.onExchangeInfo(response.getResultBody());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 检测是否有新塔图，回调返回结果码
     */
    public void hasTowerCount(Callable<Integer> callBack){
        // Posts an empty map and reports only the raw resultCode, never the body. A transport
        // error and a null parsed response are both reported as 0, so the caller receives 0 in
        // either case.
        Map<String,String> map = new HashMap<>();
        MyHttpUtil.postWithToken("user_exchange/hasTowerCount",map)
                .execute(new ClassCallBack<Result<Object>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callBack != null) {
                            // The error path substitutes 0, so the caller always gets one integer
                            // per request when the callback is non-null.
                            callBack.call(0);
                        }
                    }

                    @Override
                    public void onResponse(Result<Object> response, int id) {
                        try {
                            if (callBack != null) {
                                if (response == null) {
                                    callBack.call(0);
                                } else {
                                    // Passes the server code through unchanged, with no toast and
                                    // no check for 1. For example, a response carrying code 1
                                    // yields call(1), and a code of 3 yields call(3).
                                    callBack.call(response.getResultCode());
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 查看是否有老的塔图记录
     */
    public void hasOldTowerRecord(Callable<Boolean> callable){
       // Posts type=2 and reduces the reply to a Boolean: the body's isHasOldTowerRecord flag on
       // success, false for any other parsed response. No toast is shown on either path.
       Map<String,String> map = new HashMap<>();
       map.put("type", String.valueOf(2));
       MyHttpUtil.postWithToken("user_exchange/hasOldTowerRecord",map)
               .execute(new ClassCallBack<Result<HasOldTowerRecordBean>>() {
                   @Override
                   public void onResponse(Result<HasOldTowerRecordBean> response, int id) {
                       try{
                           // Only the full success check lets the server's flag through. A code
                           // other than 1, or a missing body, goes to the false branch below.
                           if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                               if (callable != null) {
                                   callable.call(response.getResultBody().isHasOldTowerRecord());
                               }
                           } else if (callable != null) {
                               // Reports false when the response is null, the code is not 1 or the
                               // body is missing. Once onResponse runs, a non-null callable
                               // therefore always receives exactly one value.
                               callable.call(false);
                           }
                       }catch (Exception e){
                           e.printStackTrace();
                       }
                   }

                   @Override
                   public void onError(Call call, Exception e, int id) {

                   }
               });
    }

    /**
     * 获取福利兑换下单详情
     */
    public void getRealOrderDetail(int id, Callable<Product> callBack){
        // Fetches the welfare exchange order. The id is only added when positive. For example, id
        // 5 posts {id: "5"}, while id 0 or a negative id posts an empty map.
        Map<String,String> map = new HashMap<>();
        if (id > 0){
            // String.valueOf turns the int into the decimal text the form map needs. Every value
            // in this map must be a String.
            map.put("id",String.valueOf(id));
        }
        MyHttpUtil.postWithToken("user_exchange/getWelfareExchangeOrder", map)
                .execute(new ClassCallBack<Result<Product>>() {
                    @Override
                    public void onResponse(Result<Product> response, int id) {
                        try {
                            // The product body reaches the callable only on full success.
                            // Otherwise the caller is not called and the user sees the server
                            // message or the retry toast.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    callBack.call(response.getResultBody());
                                }
                            }else if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * 下一个订单
     * @param pid 商品 pid
     * @param doTask 是否做任务
     * @param product 商品详情
     */
    public void startNextOrder(Context context, int pid, int doTask, Product product, Callable<ExchangeBean> callback){
        // The dialog is shown before any parameter is read. Both the error and the response
        // handlers cancel it, so it lasts exactly as long as the request.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // Builds the exchange order from pid, the doTask flag and the product's type, num and
        // remarks. For example, pid 12 with doTask 1 gives pid="12" and doTask="1". product must
        // be non-null, because its getters run before the post.
        Map<String,String> map = new HashMap<>();
        map.put("pid",String.valueOf(pid));
        map.put("doTask",String.valueOf(doTask));
        map.put("type",String.valueOf(product.getType()));
        // num and remarks are put as the product returns them, with no conversion, unlike pid,
        // doTask and type, which are converted with String.valueOf.
        map.put("num",product.getNum());
        map.put("remarks",product.getRemarks());
        MyHttpUtil.postWithToken("user_exchange/toNewWelfareExchange",map)
                .execute(new ClassCallBack<Result<ExchangeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows a lost-network toast and never calls the
                        // callback, so the caller learns of it only through that toast.
                        ToastUtil.show("阿哦，网络丢失了~");
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<ExchangeBean> response, int id) {
                        // Cancelled before the try block, so the dialog closes even if parsing the
                        // body or the caller's callback throws.
                        loadingDialog.cancel();
                        try {
                            // Unlike the fetch methods, success here needs only resultCode 1 and
                            // does not check the body. The callback may therefore receive a null
                            // ExchangeBean and must handle it.
                            if(response != null && response.getResultCode() == 1){
                                if (callback != null) {
                                    callback.call(response.getResultBody());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                // This fallback, used only when the server sends no message, tells
                                // the user to check whether their coins and activity points are
                                // sufficient, not the generic retry text.
                                ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取排队详情
     */
    public void getRankingList(Context context, int id,boolean showLoading,boolean isNew, NewRankingCallBack callBack){
        // isNew chooses between the new and old exchange-detail endpoints. showLoading only
        // controls whether the dialog is shown; it is created in every case and cancelled in both
        // handlers, and cancelling a dialog that was never shown is part of the normal path.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if(showLoading){
            loadingDialog.show();
        }
        // The request id is stored in the map before posting. Inside the callbacks, the parameter
        // also named id belongs to the HTTP callback and shadows this method's argument.
        map.put("id", String.valueOf(id));
        // For example, isNew true with id 42 posts {id: "42"} to getNewExchangeById, and isNew
        // false posts the same map to getExchangeById.
        MyHttpUtil.postWithToken(isNew ? "user_exchange/getNewExchangeById" : "user_exchange/getExchangeById",map)
                .execute(new ClassCallBack<Result<NewRankingBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        // The callback must be non-null on this path, since onError is called
                        // without a check.
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<NewRankingBean> response, int id) {
                        try {
                            // Cancelling first inside the try closes the dialog before either the
                            // success callback or a toast runs.
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    // The NewRankingBean is delivered only on full success.
                                    // Failures toast and leave the caller without a call.
                                    callBack.onRankingInfo(response.getResultBody());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取可抽奖次数
     */
    public void getDrawCount(int pid,Callable<Integer> callBack){
        // Asks for the number of draws left for pid and passes only getCount() from the
        // DrawCountBean, not the bean itself. Failures toast and never call back.
        Map<String,String> map = new HashMap<>();
        map.put("pid",String.valueOf(pid));
        MyHttpUtil.postWithToken("user_exchange/getUserDrawCount",map)
                .execute(new ClassCallBack<Result<DrawCountBean>>() {
                    @Override
                    public void onResponse(Result<DrawCountBean> response, int id) {
                        try {
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    // Unboxing is left to the caller. The value passed is whatever
                                    // getCount returns for the body.
                                    callBack.call(response.getResultBody().getCount());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * 获取排队，最后一组数据
     */
    public void getLastQueueInfo(int pid,Callable<LastQueueInfo> callBack){
        // Fetches the latest queue entry for pid. Unlike the other fetches, its failure handling
        // is split: a non-success response carrying a message calls back with null and shows no
        // toast.
        Map<String,String> map = new HashMap<>();
        map.put("pid",String.valueOf(pid));
        MyHttpUtil.postWithToken("user_exchange/getLastQueueInfo",map)
                .execute(new ClassCallBack<Result<LastQueueInfo>>() {
                    @Override
                    public void onResponse(Result<LastQueueInfo> response, int id) {
                        try {
                            // On full success the body goes straight to the callable.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    callBack.call(response.getResultBody());
                                }
                                return;
                            }
                            // Here a server message is treated as a known answer, not an error to
                            // display. The caller receives null, which it can read as no
                            // last-queue data.
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                if (callBack != null) {
                                    callBack.call(null);
                                }
                            }else {
                                // Reached when the response is null or has an empty message. This
                                // shows the retry toast without calling back, so in these cases
                                // the caller receives nothing.
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * 获取碎片兑换记录
     */
    public void getFragmentRecord(Context context, int pid, Callable<FragmentRecordData> callBack){
        // Shows the dialog unconditionally and fetches the fragment record for pid. The dialog is
        // cancelled on both paths before any callback or toast runs.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        Map<String,String> map = new HashMap<>();
        map.put("pid",String.valueOf(pid));
        MyHttpUtil.postWithToken("user_exchange/getFragmentRecord",map)
                .execute(new ClassCallBack<Result<FragmentRecordData>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<FragmentRecordData> response, int id) {
                        loadingDialog.cancel();
                        try {
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    callBack.call(response.getResultBody());
                                }
                                return;
                            }
                            // With a server message, the message is toasted and the callback also
                            // gets null, so the caller can clear its view. A message-less or null
                            // response only shows the retry toast and makes no call.
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                                if (callBack != null) {
                                    callBack.call(null);
                                }
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取可兑换碎片
     */
    public void getFragmentCount(Context context, int pid, Callable<FragmentCountBean> callBack){
        // The dialog is always created but only shown when a context is passed, so callers may
        // pass null to fetch the exchangeable fragment count without a visible dialog.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if (context != null) {
            loadingDialog.show();
        }
        Map<String,String> map = new HashMap<>();
        map.put("pid",String.valueOf(pid));
        MyHttpUtil.postWithToken("user_exchange/getExchangeFragment",map)
                .execute(new ClassCallBack<Result<FragmentCountBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures cancel the dialog and report nothing else. The
                        // callback is not told, and no toast is shown.
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<FragmentCountBean> response, int id) {
                        loadingDialog.cancel();
                        try {
                            // Full success delivers the FragmentCountBean. Any other response
                            // toasts and skips the callback.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    callBack.call(response.getResultBody());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取最后一次碎片兑换信息
     */
    public void getLastExchangeFragment(OnListener<Integer, LastExchangeFragmentData> onListener){
        // Posts an empty map and forwards the raw resultCode and body to the listener without
        // testing either, so the caller decides what each code means. Exceptions thrown inside are
        // caught and printed.
        MyHttpUtil.postWithToken("user_exchange/getLastExchangeFragment", new HashMap<>())
                .execute(new ClassCallBack<Result<LastExchangeFragmentData>> () {

                    @Override
                    public void onResponse(Result<LastExchangeFragmentData> response, int id) {
                        try {
                            // The body may be null for non-success codes. The listener receives it
                            // exactly as parsed.
                            onListener.onListen(response.getResultCode(), response.getResultBody());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * 查询最后的抽奖情况
     */
    public void getLastDrawInfo(OnListener<Integer, LastDrawInfo> onListener) {
        // Same pass-through as getLastExchangeFragment, forwarding the code and LastDrawInfo body
        // untouched. It skips the call when the listener is null, and shows no toasts.
        MyHttpUtil.postWithToken("user_exchange/getLastDrawInfo", new HashMap<>())
                .execute(new ClassCallBack<Result<LastDrawInfo>> () {

                    @Override
                    public void onResponse(Result<LastDrawInfo> response, int id) {
                        try {
                            if (onListener != null) {
                                onListener.onListen(response.getResultCode(), response.getResultBody());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * 获取过期兑换碎片记录
     */
    public void getOutTimeFragmentRecordByBatchId(Context context, int batchId, Callable<FragmentCountBean> callBack){
        // Looks up expired fragment records by batchId, for example batchId 7 posts {batchId:
        // "7"}. The reply is parsed into FragmentCountBean, the same result type as
        // getFragmentCount.
        Map<String,String> map = new HashMap<>();
        map.put("batchId",String.valueOf(batchId));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/getOutTimeFragmentRecordByBatchId",map)
                .execute(new ClassCallBack<Result<FragmentCountBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<FragmentCountBean> response, int id) {
                        // The dialog is closed before the body is examined. A success passes the
                        // bean on; a failure toasts the server message or the retry text.
                        loadingDialog.cancel();
                        try {
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    callBack.call(response.getResultBody());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 碎片抽奖
     */
    public void doDrawLottery(Context context, int pid, Callable<DrawLotteryResultBean> callBack){
        // Posts pid to the fragment-draw endpoint. The dialog covers the request and is cancelled
        // in both handlers.
        Map<String,String> map = new HashMap<>();
        map.put("pid",String.valueOf(pid));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/drawFragment",map)
                .execute(new ClassCallBack<Result<DrawLotteryResultBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<DrawLotteryResultBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // Only a full success passes the DrawLotteryResultBean on. A failed
                            // draw shows a toast and does not call back, so the caller cannot tell
                            // a failure from no reply.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    callBack.call(response.getResultBody());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取帮助列表
     */
    public void getRankHelpList(Context context, int id, Callable<List<RankHelpListInfo>> callBack){
        // Fetches the help list for a ranking id. The dialog is created from the context and shown
        // before the post.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/helpList",map)
                .execute(new ClassCallBack<Result<RankHelpListData>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<RankHelpListData> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    // Unwraps the list from RankHelpListData, so the callable
                                    // receives the List itself rather than the wrapper.
                                    callBack.call(response.getResultBody().getList());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取是否有旧排队记录
     */
    public void getHasOldRecord(Context context,OldRankingRecordCallBack callBack){
        // Checks for old queue records with an empty map. A non-success response neither toasts
        // nor calls back; only transport errors reach onError.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/hasOldRecord",map)
                .execute(new ClassCallBack<Result<OldRecordBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<OldRecordBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // The null check on the callback is folded into the success condition.
                            // When it fails for any reason, the method ends silently apart from
                            // closing the dialog.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null && callBack != null){
                                callBack.onOldRankingRecord(response.getResultBody());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 跳排队
     */
    public void jumpRanking(Context context, int id, boolean isNew, NewRankingCallBack callBack){
        // Requests a queue jump for the ranking id. isNew chooses newJumpRanking or jumpRanking.
        // The result is a NewRankingBean, so the same NewRankingCallBack used for getRankingList
        // can receive it.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken(isNew ? "user_exchange/newJumpRanking" : "user_exchange/jumpRanking",map)
                .execute(new ClassCallBack<Result<NewRankingBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<NewRankingBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    // The updated ranking is handed over only on full success.
                                    // Other responses toast the server message or the retry text.
                                    callBack.onRankingInfo(response.getResultBody());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 增加跳排队
     */
    public void addJump(Context context, int id, boolean isNew, NewRankingCallBack callBack){
        // Adds a queue jump for the ranking id. isNew chooses newAddJump or addJump. The
        // NewRankingCallBack contract is the same as jumpRanking: updated info on success, onError
        // on transport failure.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken(isNew ? "user_exchange/newAddJump" :"user_exchange/addJump",map)
                .execute(new ClassCallBack<Result<NewRankingBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<NewRankingBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    // Success returns the refreshed NewRankingBean through the
                                    // same onRankingInfo hook as the other ranking calls.
                                    callBack.onRankingInfo(response.getResultBody());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取冲刺卡
     */
    public void getRushCard(Context context, String id, boolean isNew, GetRushCardCallBack callBack){
        // id is a String here and is put into the map as given, without conversion. isNew chooses
        // the record endpoint or the plain sprint-card endpoint.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", id);
        MyHttpUtil.postWithToken(isNew ? "user_exchange/getSprintCardRecord" : "user_exchange/getSprintCard",map)
                .execute(new ClassCallBack<Result<RushCardBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<RushCardBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // A full success passes the RushCardBean to onRushCard.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    callBack.onRushCard(response.getResultBody());
                                }
                                return;
                            }
                            // A parsed response without a body, whatever its code, calls
                            // onRushCard(null) and returns. The toast below is therefore reached
                            // only for a null response, or for a body paired with a code other
                            // than 1.
                            if (response != null && response.getResultBody() == null){
                                if (callBack != null) {
                                    callBack.onRushCard(null);
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 使用冲刺卡
     */
    public void useRushCard(Context context, String id, String cardId, boolean isNew, NewRankingCallBack callBack){
        // Spends a sprint card: posts both the ranking id and cardId as strings, and isNew picks
        // the endpoint. Success returns the updated ranking through onRankingInfo.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", id);
        map.put("cardId",cardId);
        MyHttpUtil.postWithToken(isNew ? "user_exchange/newUseSprintCard" : "user_exchange/useSprintCard",map)
                .execute(new ClassCallBack<Result<NewRankingBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<NewRankingBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // The refreshed ranking is delivered only on full success. A rejected
                            // card use shows the server message as a toast.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    callBack.onRankingInfo(response.getResultBody());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取助力详情
     */
    public void getHelpInfo(Context context,int id, HelpInfoCallBack callBack){
        // Fetches the help details for an id. HelpInfoCallBack receives the HelpInfoBean on
        // success and onError on transport failure.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/getHelpInfo",map)
                .execute(new ClassCallBack<Result<HelpInfoBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<HelpInfoBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    // Other responses toast and do not call the callback, so
                                    // onHelpInfo always carries a non-null bean.
                                    callBack.onHelpInfo(response.getResultBody());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 好友助力
     */
    public void friendHelp(Context context,int id,boolean isNew,NormalCallBack callBack){
        // Sends a friend's help for the id. isNew picks the endpoint. The outcome is reported as a
        // string rather than a bean.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken(isNew ? "user_exchange/newFriendHelp" : "user_exchange/friendHelp",map)
                .execute(new ClassCallBack<Result<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<String> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // For any parsed response, the result goes to onCallBack: the literal
                            // "success" for code 1, otherwise the server's resultMsg, which may be
                            // null. No toast is shown, so the caller decides how to present the
                            // message.
                            if (response != null){
                                if (response.getResultCode() == 1){
                                    if (callBack != null){
                                        callBack.onCallBack("success");
                                    }
                                }else {
                                    if (callBack != null){
                                        callBack.onCallBack(response.getResultMsg());
                                    }
                                }
                                return;
                            }
                            // Reached only when the response is null, so this branch always shows
                            // the fallback retry text.
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 领取奖励
     */
    public void receiveReward(Context context, String id, String type, RankingResultCallBack callBack){
        // Claims a reward by posting the id and type strings to the receiveNew endpoint, with the
        // dialog shown for the duration of the request.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id",id);
        map.put("type",type);
        MyHttpUtil.postWithToken("user_exchange/receiveNew",map)
                .execute(new ClassCallBack<Result<RankingResultBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Before cancelling the dialog, a transport error shows the exception's
                        // own message when it has one.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())){
                            ToastUtil.show(e.getMessage());
                        }
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<RankingResultBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                // Only a positive integral is saved. For example, an integral of
                                // 50 is stored with SpScore.saveScore(50) and then
                                // BaseApplication.updateScore runs; an integral of 0 leaves the
                                // stored score untouched.
                                if (response.getResultBody().getIntegral()>0){
                                    // Saving comes before updateScore, so anything updateScore
                                    // reads from SpScore already holds the new value.
                                    SpScore.saveScore(response.getResultBody().getIntegral());
                                    BaseApplication.updateScore();
                                }
                                if (callBack != null) {
                                    // The callback runs after the score is stored, so the listener
                                    // sees the updated score state.
                                    callBack.onCallBack(response.getResultBody());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取领取订单详情
     */
    public void getReceivingOrder(Context context,int id,Callable<ReceiveOrderDetailData>callable){
        // Fetches the detail of an order being received, for the given id. The dialog is shown
        // first and cancelled on both paths.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id",String.valueOf(id));

        MyHttpUtil.postWithToken("user_exchange/getReceivingOrder",map)
                .execute(new ClassCallBack<Result<ReceiveOrderDetailData>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors toast the exception message when present. The callable
                        // is not called.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())){
                            ToastUtil.show(e.getMessage());
                        }
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<ReceiveOrderDetailData> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // On full success, the ReceiveOrderDetailData goes to the callable.
                            // Other responses toast the server message or the retry text.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callable != null) {
                                    callable.call(response.getResultBody());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 查看碎片兑换详情
     */
    public void getFragmentOrder(Context context,int id,Callable<FragmentOrderBean> callable ){
        // Uses the app/ path prefix instead of user_exchange, posting the fragment order id. The
        // FragmentOrderBean goes to the callable on full success.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id",String.valueOf(id));
        MyHttpUtil.postWithToken("app/getFragmentOrder",map)
                .execute(new ClassCallBack<Result<FragmentOrderBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<FragmentOrderBean> response, int id) {
                        try {
                            // Cancelling first means the dialog closes before any toast appears.
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callable!=null){
                                    callable.call(response.getResultBody());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 编辑碎片兑换订单信息
     */
    public void updateFragmentOrder(Context context, int id, String type, String account,boolean showLoading,boolean isShowToast, NormalCallBack callBack){
        // Edits a fragment order's type and account for the id. showLoading and isShowToast let
        // callers run the update without any visible UI.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if(showLoading){
            loadingDialog.show();
        }
        map.put("id", String.valueOf(id));
        map.put("type", type);
        map.put("account", account);
        // platform is always sent as 1.
        map.put("platform", String.valueOf(1));
        MyHttpUtil.postWithToken("app/updateFragmentOrder",map)
                .execute(new ClassCallBack<Result<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<String> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // Success needs only resultCode 1. The caller gets "success" whether
                            // or not a body is present.
                            if (response != null && response.getResultCode() == 1){
                                if (callBack != null) {
                                    callBack.onCallBack("success");
                                }
                                // When isShowToast is set, even a successful update toasts the
                                // server message, if it sent one.
                                if(isShowToast&&!TextUtils.isEmpty(response.getResultMsg())){
                                    ToastUtil.show(response.getResultMsg());
                                }
                                return;
                            }
                            // With isShowToast false, a failed update is silent: no toast and no
                            // callback, so the caller hears of failure only through onError on a
                            // transport error.
                            if(isShowToast){
                                if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                    ToastUtil.show(response.getResultMsg());
                                }else {
                                    ToastUtil.show("获取失败，请稍后再试哦~");
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 更新排队状态
     */
    public void updateQueueStatus(Context context, int id, Callable<UpdateQueueStatusData> callable){
        // Updates the queue status for the id. When the callable is non-null, it is called once
        // per parsed reply, successful or not.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id",String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/updateQueueStatus",map)
                .execute(new ClassCallBack<Result<UpdateQueueStatusData>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e != null && !TextUtils.isEmpty(e.getMessage())){
                            ToastUtil.show(e.getMessage());
                        }
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<UpdateQueueStatusData> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // On full success, the body is passed and the method returns.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null && callable != null){
                                callable.call(response.getResultBody());
                                return;
                            }else if(callable!=null){
                                // Any other case still calls back, with whatever body the response
                                // carried or null for a null response. A code other than 1 can
                                // therefore deliver a non-null body, and the caller must check for
                                // that itself.
                                callable.call(response == null ? null : response.getResultBody());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 领取先前的奖励
     */
    public void receiveOlderReward(Context context, String id, RankingResultCallBack callBack){
        // Claims an older reward by id against the receiveOld endpoint. It sends no type and does
        // not toast transport errors, but otherwise follows the same score and callback steps as
        // receiveReward.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id",id);
        MyHttpUtil.postWithToken("user_exchange/receiveOld",map)
                .execute(new ClassCallBack<Result<RankingResultBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<RankingResultBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                // As in receiveReward, only a positive integral is stored and then
                                // updateScore runs. Zero or negative values skip both steps.
                                if (response.getResultBody().getIntegral() > 0) {
                                    SpScore.saveScore(response.getResultBody().getIntegral());
                                    BaseApplication.updateScore();
                                }
                                if (callBack != null) {
                                    callBack.onCallBack(response.getResultBody());
                                }
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取用户默认地址
     */
    public void getUserDefaultAddress(Context context, DefaultAddressCallBack callBack){
        // Posts an empty map under the app/user-address path. The default UserAddressBean goes to
        // onCallBack on full success.
        Map<String,String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/user-address/getUserDefaultAddress",map)
                .execute(new ClassCallBack<Result<UserAddressBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<UserAddressBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                                if (callBack != null) {
                                    callBack.onCallBack(response.getResultBody());
                                }
                                return;
                            }
                            // A failure with a server message toasts that message, for example
                            // when no default address is returned. Otherwise the retry text is
                            // shown, and the callback is not called in either case.
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                                ToastUtil.show(response.getResultMsg());
                            }else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

}
