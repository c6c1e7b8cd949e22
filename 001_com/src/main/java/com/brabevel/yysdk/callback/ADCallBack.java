package com.brabevel.yysdk.callback;

/**
 * Listener for one ad's events; onError carries a failure message.
 */
public interface ADCallBack {
    //展示广告
    public void onAdShow();

    //广告点击
    public void onAdVideoBarClick();

    //视频播放完毕
    public void onVideoComplete();

    //跳过
    public void onSkippedVideo();

    //奖励
    public void onReward();

    //广告关闭
    public void onAdClose();
    //错误
    public void onError(String message) ;
}
