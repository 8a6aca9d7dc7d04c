/*
 * Builds the app's HTTP endpoint addresses as public static strings. Each one is the server base
 * address, read from the ServerManager singleton, followed by a fixed /uapi path. The base is
 * fetched only once, when the class is first initialized, and every final constant is concatenated
 * from it at that moment. A later server switch or a later assignment to MainUrl therefore leaves
 * all the constants pointing at the old base. Callers only read these fields, and no code here
 * sends a request.
 */
package com.raltelin.ffsport.config;

import com.raltelin.ffsport.service.ServerManager;

/**
 * Declared final, so it cannot be subclassed. It still has the implicit public constructor, but
 * all of its content is static and is reached through the class name.
 */
public final class URLConfig {

    /**
     * Must stay declared above the constants. Static initializers run in text order, so a constant
     * placed before this line would read null and become "null/uapi/...". If getServer() returns
     * null, class initialization fails and every later access to URLConfig throws.
     */
    public static String MainUrl = ServerManager.getInstance().getServer().getMainUrl();
    /**
     * Read from the same server object at the same moment as MainUrl, but none of the constants in
     * this class is built from it.
     */
    public static String FbUrl = ServerManager.getInstance().getServer().getFBUrl();

    //获取图片验证码
    public static final String getVerifyImageCode = MainUrl + "/uapi/common/captcha";
    public static final String getCountryList = MainUrl + "/uapi/sys/countryList";//获取国家列表
    /**
     * Holds exactly the same string as accessToken below, so both fields name one endpoint, and
     * editing only one of them makes them diverge.
     */
    public static final String getFbUrl = MainUrl + "/uapi/game/accessToken";//获取FB的url
    public static final String getWalletList = MainUrl + "/uapi/finance/walletList";//体育钱包列表
    public static final String accessUrl = MainUrl + "/uapi/game/accessUrl";
    public static final String accessToken = MainUrl + "/uapi/game/accessToken";
    public static final String accessWithoutAuth = MainUrl + "/uapi/game/accessWithoutAuth";//未登录也可以
    //注册账号
    public static final String signUpByPhone = MainUrl + "/uapi/user/signUpByPhone";//手机注册
    public static final String signUpByEmail = MainUrl + "/uapi/user/signUpByEmail";//邮箱注册
    //获取验证码
    public static final String fetchCaptchaByEmail = MainUrl + "/uapi/common/fetchCaptchaByEmail";//邮箱获取验证码
    public static final String fetchCaptchaByPhone = MainUrl + "/uapi/common/fetchCaptchaByPhone";//手机获取验证码
    //登录
    public static final String signInByPhone = MainUrl + "/uapi/user/signInByPhone";//手机登录
    public static final String signInByEmail = MainUrl + "/uapi/user/signInByEmail";//邮箱登录
    //修改登录密码
    public static final String resetPasswordAskingByPhone = MainUrl + "/uapi/user/resetPasswordAskingByPhone";//修改密码要求-手机号
    public static final String resetPasswordAskingByEmail = MainUrl + "/uapi/user/resetPasswordAskingByEmail";//修改密码要求-邮箱
    public static final String resetPasswordConfirm = MainUrl + "/uapi/user/resetPasswordConfirm";//	修改密码要求-确认修改
    //游戏
    public static final String getGameDetailsList = MainUrl + "/uapi/game/details/list";
    public static final String getGameList = MainUrl + "/uapi/game/list";
    public static final String getSelf = MainUrl + "/uapi/user/self";//玩家详情

    //top bar
    public static final String navClassAll = MainUrl + "/uapi/visitor/navClassAll";//	赛事类别列表
    /**
     * Ends in the same segment as the next line and differs only in the /visitor versus /user
     * folder. The edit variant also sits under /user.
     */
    public static final String navClassListOfTopbar = MainUrl + "/uapi/visitor/navClassListOfTopbar";
    public static final String navClassListOfTopbarUser = MainUrl + "/uapi/user/navClassListOfTopbar";
    public static final String navClassListOfTopbarEdit = MainUrl + "/uapi/user/navClassListOfTopbarEdit";

    //聯賽收藏
    public static final String leagueAdd = MainUrl + "/uapi/favorite/leagueAdd";
    public static final String leagueRemove = MainUrl + "/uapi/favorite/leagueRemove";
    /**
     * Same path as getFavoriteLeagueList further down, so the two fields hold identical strings.
     */
    public static final String leagueList = MainUrl + "/uapi/favorite/leagueList";

    //置頂
    public static final String marketTopRemove = MainUrl + "/uapi/favorite/marketTopRemove";
    public static final String marketTop = MainUrl + "/uapi/favorite/marketTop";
    public static final String marketTopList = MainUrl + "/uapi/favorite/marketTopList";

    //瀏覽
    public static final String matchViewed = MainUrl + "/uapi/favorite/matchViewed";
    public static final String matchViewedList = MainUrl + "/uapi/favorite/matchViewedList";
    /**
     * League favorites, viewed matches, favorite matches and the bet slip each get a separate
     * batch removal path alongside their single remove path.
     */
    public static final String matchViewedBatchRemove = MainUrl + "/uapi/favorite/matchViewedBatchRemove";

    //收藏列表
    public static final String getFavoriteLeagueList = MainUrl + "/uapi/favorite/leagueList";
    //聯賽批量刪除
    public static final String leagueBatchRemove = MainUrl + "/uapi/favorite/leagueBatchRemove";
    //比赛收藏列表
    public static final String getFavMatchList = MainUrl + "/uapi/favorite/matchList";
    //收藏比赛
    public static final String addMatchToFav = MainUrl + "/uapi/favorite/matchAdd";
    //删除收藏比赛
    public static final String removeMatchFav = MainUrl + "/uapi/favorite/matchRemove";
    /*比赛批量刪除*/
    public static final String matchBatchRemove = MainUrl + "/uapi/favorite/matchBatchRemove";

    //购物车
    public static final String betSlipAdd = MainUrl + "/uapi/cart/betSlipAdd";
    public static final String betSlipList = MainUrl + "/uapi/cart/betSlipList";
    public static final String betSlipRemove = MainUrl + "/uapi/cart/betSlipRemove";
    public static final String betSlipBatchRemove = MainUrl + "/uapi/cart/betSlipBatchRemove";

    //搜索
    public static final String hotKeyList = MainUrl + "/uapi/search/hotKeyList";
    public static final String recentKeyList = MainUrl + "/uapi/search/recentKeyList";
    public static final String keyAdd = MainUrl + "/uapi/search/keyAdd";
    public static final String keyClear = MainUrl + "/uapi/search/keyClear";
    public static final String keyRemove = MainUrl + "/uapi/search/keyRemove";

    //银行列表
    public static final String getBankList = MainUrl + "/uapi/sys/bankList";
    public static final String getBankCardList = MainUrl + "/uapi/user/bankCardList";
    //绑定邮箱
    public static final String bindEmail = MainUrl + "/uapi/user/bindEmail";
    //绑定手机号
    public static final String bindPhone = MainUrl + "/uapi/user/bindPhone";

    //创建支付密码
    public static final String createPayPassword = MainUrl + "/uapi/user/createPayPassword";
    /*校验支付密码是否正确*/
    public static final String verifyPayPassword = MainUrl + "/uapi/user/verifyPayPassword";
    /*重置支付密码：支持手机或者邮箱修改*/
    public static final String resetPayPasswordAsking = MainUrl + "/uapi/user/resetPayPasswordAsking";
    /*最后进行确认修改操作*/
    public static final String resetPayPasswordConfirm = MainUrl + "/uapi/user/resetPayPasswordConfirm";
    /*可用支付通道*/
    public static final String getWayAll = MainUrl + "/uapi/pay/wayAll";
    /*添加银行卡*/
    public static final String addBankCard = MainUrl + "/uapi/user/addBankCard";
    public static final String removeBankCard = MainUrl + "/uapi/user/removeBankCard";//删除银行卡
    /*當前系統時間*/
    public static final String getSystemTimeNow = MainUrl + "/uapi/sys/timeNow";
    /*发起充值*/
    public static final String requestRecharge = MainUrl + "/uapi/pay/recharge";
    /*发起请求提现*/
    public static final String requestWithdraw = MainUrl + "/uapi/pay/withdraw";
    /*验证手机号*/
    public static final String verifyPhone = MainUrl + "/uapi/user/verifyPhone";
    //验证邮箱
    public static final String verifyEmail = MainUrl + "/uapi/user/verifyEmail";
    /*优惠券列表*/
    public static final String couponList = MainUrl + "/uapi/coupon/list";
    /*编辑盘口玩法显示形式*/
    public static final String editHandicapDisplayType = MainUrl + "/uapi/user/editHandicapDisplayType";
    //可领优惠
    public static final String availableAndBonusList = MainUrl + "/uapi/coupon/availableAndBonus";

    /*accabonus计算*/
    public static final String accabonusCalc = MainUrl + "/uapi/accabonus/calc";
    /*accabonus可领取状态*/
    public static final String accaBonusStatus = MainUrl + "/uapi/awardTask/accaBonus/status";
    /*accabonus列表*/
    public static final String accaBonusList = MainUrl + "/uapi/awardTask/accaBonus/list";
    /*领取奖励任务请求*/
    public static final String wardTaskReq = MainUrl + "/uapi/awardTask/req";
    /*修改昵称*/
    public static final String userEditNickname = MainUrl + "/uapi/userEditProfile/nickname";
    public static final String userEditAddress = MainUrl + "/uapi/userEditProfile/address"; // 地址
    public static final String userEditAvatar = MainUrl + "/uapi/userEditProfile/avatar";//头像
    public static final String userEditBirthday = MainUrl + "/uapi/userEditProfile/birthday";//生日
    public static final String userEditGender = MainUrl + "/uapi/userEditProfile/gender";//编辑性别
    public static final String userEditRegion = MainUrl + "/uapi/userEditProfile/region";//地区修改
    /**
     * The only path here with a single segment after /uapi; every other constant has a folder
     * before its final segment.
     */
    public static final String inviteLink = MainUrl + "/uapi/inviteLink";//邀请链接
    public static final String getRegionHome = MainUrl + "/uapi/userEditProfile/regionHome";//省列表
    public static final String getRegionByState = MainUrl + "/uapi/userEditProfile/regionByState";//城市列表
    /*签到*/
    public static final String doSign = MainUrl + "/uapi/awardTask/dailyCheckin/do";
    /*签到列表*/
    public static final String getCheckInList = MainUrl + "/uapi/awardTask/dailyCheckin/list";
    /*消息列表*/
    public static final String getMessageList = MainUrl + "/uapi/msg/list";
    public static final String setMessageRead = MainUrl + "/uapi/msg/read";//消息已读
    public static final String setMessageDel = MainUrl + "/uapi/msg/del";//消息删除
    public static final String getMessageUnreadCount = MainUrl + "/uapi/msg/unreadCount";//全部消息未读数量
    public static final String getCsSetting = MainUrl + "/uapi/sys/cs/setting";//管理端客服中心配置
    public static final String getMessageLaunch = MainUrl + "/uapi/msg/launch";
    public static final String getNoticeList = MainUrl + "/uapi/announcement/list";//系统公告列表
    public static final String userLoginOut = MainUrl + "/uapi/user/userLoginOut";//用户退出接口
    /*领取记录*/
    public static final String getAwardClaimList = MainUrl + "/uapi/coupon/awardClaimList";
    /*签到记录*/
    public static final String getAwardClaimListNoAuth = MainUrl + "/uapi/awardTask/noAuth/dailyCheckin/awardClaimList";
    /*任务列表*/
    public static final String getAwardTask = MainUrl + "/uapi/awardTask/noAuth/list";
    /*领取任务奖励*/
    public static final String getClaim = MainUrl + "/uapi/coupon/claim";
    /*强制获取可领取优惠列表*/
    public static final String getAvailableCoupon = MainUrl + "/uapi/coupon/available";
    public static final String getRwList = MainUrl + "/uapi/pay/rwList";  //充提列表
    public static final String getRwDetail = MainUrl + "/uapi/pay/rwDetail";  //充提详情
    public static final String getCategoryList = MainUrl + "/uapi/game/categoryList";  //游戏分类列表
    public static final String getOrderList = MainUrl + "/uapi/order/list";  //注单列表
    public static final String getBonusList = MainUrl + "/uapi/bonus/list";  //优惠列表
    public static final String getWalletLogListType = MainUrl + "/uapi/finance/walletLogListType";  //钱包列表type
    public static final String getWalletLogList = MainUrl + "/uapi/finance/walletLogList";  //钱包列表
    /**
     * Status is read from a /noAuth path, whereas the create and claim paths on the following
     * lines omit /noAuth.
     */
    public static final String getWelcomeBonusStatus = MainUrl + "/uapi/awardTask/noAuth/welcomeBonus/status";  //welcomeBonus可领取状态
    /**
     * Identical path to wardTaskReq above, so both fields name one endpoint.
     */
    public static final String getAwardTaskInfo = MainUrl + "/uapi/awardTask/req";//领取相关奖励任务请求信息
    public static final String getWelcomeBonusCreate = MainUrl + "/uapi/awardTask/welcomeBonus/create";//创建welcomeBonus
    public static final String getWelcomeBonusClaim = MainUrl + "/uapi/awardTask/welcomeBonus/claim";//领取welcomeBonus
    /**
     * Pairs with the next line: both share the same final segments, but that variant inserts
     * /noAuth after /awardTask.
     */
    public static final String getDepositBonusStatus = MainUrl + "/uapi/awardTask/depositBonus/status";  //depositBonus可领取状态
    public static final String getDepositBonusStatusNoAuth = MainUrl + "/uapi/awardTask/noAuth/depositBonus/status";  //depositBonus可领取状态
    public static final String getFinanceWallet = MainUrl + "/uapi/finance/wallet";  //用户钱包
    public static final String getHelpTab = MainUrl + "/uapi/helpCenter/listTab";//帮助中心列表接口
    public static final String getHelpDetail = MainUrl + "/uapi/helpCenter/detailInfo";//帮助中心详情接口
    /*公告信息提交到服务器记录：*/
    public static final String setNoticeRead = MainUrl + "/uapi/announcement/read";
}
