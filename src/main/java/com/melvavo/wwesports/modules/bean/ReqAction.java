/*
 * Lists the request actions the app can send. Each constant passes a Chinese display label first
 * and a relative endpoint path second, and these are exposed as name and content. The paths carry
 * no leading slash and mostly follow a module/controller/action shape, such as "user/user/login".
 * Some constants share a module but differ only in the last segment, such as "push/news/getList"
 * and "push/news/getNewsNum", so the full content string is needed to tell them apart.
 */
package com.melvavo.wwesports.modules.bean;

/**
 * 网络请求接口
 */
public enum ReqAction {
    //获取短信验证码接口
    PUSH_SMS_SEND("获取短信验证码","push/sms/send"),
    //登录
    USER_LOGIN("登录","user/user/login"),
    //微信登录
    USER_WECHAT_LOGIN("微信登录","user/user/wxLogin"),
    //绑定手机号
    USER_BIND_PHONE("绑定手机号","user/user/bindMobile"),
    //获取用户信息
    USER_INFO("获取用户信息","user/user/get"),
    //推荐页推荐文章
    TUIJIAN_ARTICLE_RECOMMEND("推荐页推荐文章","recommend/headlines/get"),
    //推荐页推荐视频
    TUIJIAN_VIDEO_RECOMMEND("推荐页推荐视频","recommend/video/get"),
    //记录推荐页推荐视频播放次数
    TUIJIAN_VIDEO_PLAYER_NUM("推荐页推荐视频播放次数","recommend/video/detail"),
    //广告轮播接口
    ADVERT_RECOMMEND("首页广告轮播","advert/advert/getAdvert"),
    //推荐比赛接口
    RACE_RECOMMEND("首页推荐比赛","match/match/recommend"),
    //所有游戏的列表
    GAME_ALL_LIST("首页所有游戏列表","game/game/all"),
    //首页推荐作者
    AUTHOR_RECOMMEND("首页推荐作者","author/author/recommend"),
    //文章推荐接口
    ARTICLE_RECOMMEND("首页推荐文章","article/article/recommend"),
    //文章订单确认
    ARTICLE_INDENT_AFFIRM("文章订单确认","order/order/confirm"),
    //话费金币购买文章
    CONSUME_GOLA_FOR_ARTICLE("话费金币购买文章","order/order/make"),
    //首页 搜索文章或作者
    SEARCH_AUTHOR_ARTICLE("首页搜索","article/article/search"),
    //总胜率排行榜
    RANKING_ALL_WIN_RATE("总胜率榜","author/author/winRate"),
    //最近十场胜率排行榜
    RANKING_TEN_WIN_RATE("十场胜率榜","author/author/winRateTen"),
    //连红榜
    RANKING_CONNENT_WIN_RATE("连红榜","author/author/lianHong"),
    //我喜欢的比赛(关注),所有比赛列表
    ENJOY_GAMELIST("喜欢的比赛","match/match/getFollow"),
    /**
     * Requests the full match list at "match/match/getMatch". The comment above it covers both
     * this constant and ENJOY_GAMELIST, which reads the followed matches from
     * "match/match/getFollow" instead.
     */
    ALL_GAMELIST("所有比赛","match/match/getMatch"),
    //联赛列表名称
    LEAGUE_SCREEN("联赛名称筛选","match/match/getLeague"),
    //关注的作者
    ATTENTION_AUTHOR_LIST("获取关注作者列表","author/author/getFollow"),
    //比赛详情
    GAME_DETAIL("比赛详情","match/match/detail"),
    //作者详情
    AUTHOR_DETAIL("作者详情","author/author/detail"),
    //关注作者
    ATTENTION_AUTHOE("关注作者","author/author/follow"),
    //推荐头条详情
    TUIJIAN_ARTICLE_DETAIL("推荐头条详情","recommend/headlines/detail"),
    //文章详情
    ARTICLE_DETAIL("资讯详情","article/article/detail"),
    //收藏文章
    COLLECT_ARTICLE("收藏文章","article/article/collect"),
    //获取关注的文章列表
    ATTENTION_ARTICLE_LIST("获取关注的文章列表","article/article/getFollow"),
    //获取收藏的文章列表
    COLLECT_ARTICLE_LIST("获取收藏的文章列表","article/article/getCollect"),
    //获取购买的文章列表
    PURCHAS_ARTICLE_LIST("获取购买的文章列表","order/order/getList"),
    //获取七牛云凭证
    UPLOAD_QINIU_VOUCHER("获取七牛云上传凭证","app/upload/getUploadConf"),
    //七牛云上传头像后上传头像成功通知
    UPLOAD_HEAD_NOTIFY("上传头像成功通知","user/user/update"),
    //用户消费W币明细记录
    USER_GOLD_RECORD("用户消费W币明细记录","user/user/flow"),
    //充值列表
    RECHARGE_PRICE_LIST("充值列表","app/app/pay"),
    //支付现金充值金币
    RECHARGE_GOLD("支付现金充值金币","order/recharge/make"),
    //邀请返佣，联系我们
    MINE_URL("邀请返佣，联系我们","app/app/info"),
    //系统消息
    MINE_MESSAGE_LIST("系统消息","push/news/getList"),
    //获取系统消息个数
    MINE_MESSAGE_NUM("获取系统消息个数","push/news/getNewsNum"),
    //所有系统消息标记为已读
    SET_MESSAGE_ALREADY_READ("所有消息标记为已读","push/news/setNews"),
    //单个系统消息标记为已读
    SET_SINGLEMESSAGE_ALREADY_READ("单个消息标记为已读","push/news/setNewsOne"),
    //推荐有礼
    RECOMMEND_PRESENT("推荐有礼","app/app/popup"),
    //实时评论消息提醒
    REAL_TIME_COMMENT("实时评论消息提醒","push/news/getPopup"),
    //填写邀请码确认
    FILL_IN_INVITE_CODE("填写邀请码确认","user/user/bind"),
    //隐私政策，协议
    USER_PRIVACY_AGREEMENT("隐私政策，协议","app/app/protect"),
    //检测是否有更新版本
    CHECK_APP_UPDATE("检测更新版本","app/app/version"),
    //极光推送上传参数
    JPUSH_PARAMS_PUSH("极光推送参数上传","push/news/relationPush"),
    //极光推送消除参数
    JPUSH_PARAMS_CLEAR("极光推送参数清除","push/news/delRelationPush");
    /**
     * The argument order matters: the first string becomes name, the label, and the second becomes
     * content, the endpoint path. Swapping them in a new constant would send the label as the
     * path.
     */
    ReqAction(String name, String content) {
        this.name = name;
        this.content = content;
    }

    /**
     * Non-final, so each constant's label and path can be replaced after the constant is created.
     */
    private String name;
    private  String content;
    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so calling this setter, or setContent, changes
     * the value every caller sees for that constant for the rest of the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the relative endpoint path, for example "order/recharge/make" for RECHARGE_GOLD,
     * rather than the display label.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
