/*
 * Shows the account page header (avatar, nickname, ID, balance and unread-message badge) and sends
 * taps on its rows to other screens, or to the login screen when the cached login flag is empty.
 * onResume asks the server for the profile (request 1) and the unread count (request 3). onSuccess
 * picks its branch by request id; for the profile it writes the profile, pay-password flag,
 * handicap type and first wallet balance into ACache, and initUserInfo then reads those keys back
 * into the views. ACache is state shared with other screens: logout blanks its keys, and
 * onMessageEvent re-reads nickname, head type and balance from it when matching EventBus events
 * arrive.
 */
package com.raltelin.ffsport.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.mine.bank.BankListActivity;
import com.raltelin.ffsport.activity.mine.bonus.BonusActivity;
import com.raltelin.ffsport.activity.mine.coupon.CouponActivity;
import com.raltelin.ffsport.activity.mine.data.CsSettingData;
import com.raltelin.ffsport.activity.mine.data.InviteLinkData;
import com.raltelin.ffsport.activity.mine.data.MsgUnReadNumData;
import com.raltelin.ffsport.activity.mine.help.HelpCenterActivity;
import com.raltelin.ffsport.activity.mine.message.MessageActivity;
import com.raltelin.ffsport.activity.browse.bean.DefaultData;
import com.raltelin.ffsport.activity.mine.personal.PersonalInfoActivity;
import com.raltelin.ffsport.activity.mine.personal.util.HeadUtil;
import com.raltelin.ffsport.activity.mine.promotion.PromotionListActivity;
import com.raltelin.ffsport.activity.mine.setting.SettingActivity;
import com.raltelin.ffsport.activity.popular.bean.SelfData;
import com.raltelin.ffsport.activity.popular.favourites.dialog.ViewedClearDialog;
import com.raltelin.ffsport.activity.purse.record.MoneyRecordActivity;
import com.raltelin.ffsport.activity.webview.WebViewActivity;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.GotoBetEvent;
import com.raltelin.ffsport.event.GotoTopUpAccountEvent;
import com.raltelin.ffsport.event.LogOutEvent;
import com.raltelin.ffsport.event.RefreshHeadIconEvent;
import com.raltelin.ffsport.event.RefreshSelfEvent;
import com.raltelin.ffsport.event.UpdateNickNameEvent;
import com.raltelin.ffsport.service.ServerManager;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.zoho.commons.InitConfig;
import com.zoho.livechat.android.listeners.InitListener;
import com.zoho.salesiqembed.ZohoSalesIQ;

import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseUiFragment {

    private RelativeLayout rlFavourable;
    private RelativeLayout rlFund;
    private RelativeLayout rlInvite;
    private RelativeLayout rlMsg;
    private RelativeLayout rlPromotions;
    private RelativeLayout rlBankAccount;
    private RelativeLayout rlOnlineService;
    private RelativeLayout rlLnviteFriends;
    private RelativeLayout rlSettings;
    private RelativeLayout rlLogOut;
    private RelativeLayout rlHelp;
    private RelativeLayout rlMember;
    private TextView name;
    private TextView idNumber;
    private TextView tv1;
    private TextView tvBalance;
    private ImageView refreshIv;
    private ImageView head;
    private ImageView contactUs;
    /**
     * Latest profile, taken from the profile response or from the cached "accountLoginData"
     * object; it is null until one of those has been loaded.
     */
    SelfBean selfBean;
    private TextView tvMsgNum;
    private RelativeLayout rlMoneyRecord;
    private ImageView ivEdit;

    @Override
    public int getLayout() {
        return R.layout.activity_mine;
    }

    /**
     * Views must be looked up before any listener is attached, because every field passed to
     * bindOnCLickListener comes from initView.
     */
    @Override
    public void initItems(View rootView) {
        // initView runs first; otherwise rlHead, llDeposit and the other fields would still be
        // null when bindOnCLickListener receives them.
        initView(rootView);
        ButterKnife.bind(this, rootView);
        // Routes every listed view to this fragment's onClick, which tells them apart by view id.
        ListenerHelper.bindOnCLickListener(this, rlHead, rlFavourable, rlFund, rlInvite, rlMsg, rlPromotions, rlBankAccount
                , rlOnlineService, rlLnviteFriends, rlSettings, rlLogOut, rlHelp, rlMember, contactUs, refreshIv, llDeposit, head, rlMoneyRecord);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty KEY_LOGIN_FLAG in ACache is the only test for being logged in, here and in
        // every other check in this class.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            getSelf();
            getMessageUnreadCount();
        } else {
            // Logged-out placeholders, the same ones that resetUserInfo and the else branch of
            // initUserInfo set.
            rlLogOut.setVisibility(View.GONE);
            name.setText("Please Log In");
            GlideUtils.loadCirclePic(requireContext(), R.drawable.icon_default_no_login, head);
            idNumber.setText("Welcome to Bsports");
            tvBalance.setText("- -");
            tvMsgNum.setVisibility(View.INVISIBLE);
            ivEdit.setVisibility(View.INVISIBLE);
        }
        getSelf();
    }


    /**
     * Looks up each view by id from the inflated root; only views looked up here can be passed to
     * the listener binding.
     */
    private void initView(View rootView) {
        ivEdit = (ImageView) rootView.findViewById(R.id.ivEdit);
        rlMoneyRecord = (RelativeLayout) rootView.findViewById(R.id.rlMoneyRecord);
        tvMsgNum = (TextView) rootView.findViewById(R.id.tvMsgNum);
        llPatient = (LinearLayout) rootView.findViewById(R.id.llPatient);
        contactUs = (ImageView) rootView.findViewById(R.id.contactUs);
        rlHead = (RelativeLayout) rootView.findViewById(R.id.rlHead);
        head = (ImageView) rootView.findViewById(R.id.head);
        name = (TextView) rootView.findViewById(R.id.name);
        idNumber = (TextView) rootView.findViewById(R.id.idNumber);
        rlMember = (RelativeLayout) rootView.findViewById(R.id.rlMember);
        tv1 = (TextView) rootView.findViewById(R.id.tv1);
        refreshIv = (ImageView) rootView.findViewById(R.id.refreshIv);
        tvBalance = (TextView) rootView.findViewById(R.id.tvBalance);
        rlFavourable = (RelativeLayout) rootView.findViewById(R.id.rlFavourable);
        rlFund = (RelativeLayout) rootView.findViewById(R.id.rlFund);
        rlInvite = (RelativeLayout) rootView.findViewById(R.id.rlInvite);
        rlMsg = (RelativeLayout) rootView.findViewById(R.id.rlMsg);
        rlPromotions = (RelativeLayout) rootView.findViewById(R.id.rlPromotions);
        rlHelp = (RelativeLayout) rootView.findViewById(R.id.rlHelp);
        rlBankAccount = (RelativeLayout) rootView.findViewById(R.id.rlBankAccount);
        rlOnlineService = (RelativeLayout) rootView.findViewById(R.id.rlOnlineService);
        rlLnviteFriends = (RelativeLayout) rootView.findViewById(R.id.rlLnviteFriends);
        rlSettings = (RelativeLayout) rootView.findViewById(R.id.rlSettings);
        rlLogOut = (RelativeLayout) rootView.findViewById(R.id.rlLogOut);
        llDeposit = (LinearLayout) rootView.findViewById(R.id.llDeposit);
    }


    /**
     * Fills the header from ACache, so it reflects whatever the most recent profile response
     * stored there.
     */
    private void initUserInfo() {
        //帐号登录
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            // Reads back the object that onSuccess cached under "accountLoginData"; if that is
            // absent, only the edit icon and logout row are updated.
            selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
            ivEdit.setVisibility(View.VISIBLE);
            rlLogOut.setVisibility(View.VISIBLE);
            if (selfBean != null) {
                // A profile avatar string is mapped through getOldAvatarType and then
                // getHeadByType. Without one, the locally cached "headType" is used, defaulting to
                // 1.
                if (!StringUtils.isEmpty(selfBean.getAvatar())) {
                    GlideUtils.loadCirclePic(getContext(), HeadUtil.getHeadByType(HeadUtil.getOldAvatarType(selfBean.getAvatar())), head);
                } else {
                    int headType = ACache.get(requireContext()).getAsInt("headType", 1);
                    GlideUtils.loadCirclePic(requireContext(), HeadUtil.getHeadByType(headType), head);
                }
                // An empty server nickname falls back to the "nickName" kept in ACache.
                if (!StringUtils.isEmpty(selfBean.getNickname())) {
                    name.setText(selfBean.getNickname());
                } else {
                    String nickName = ACache.get(requireContext()).getAsString("nickName");
                    name.setText(nickName);
                }
                idNumber.setText(String.format("ID：%s", selfBean.getId()));
                // With an empty wallet list, the balance text keeps its previous value.
                if (!ListUtils.isEmpty(selfBean.getWalletList())) {
                    try {
                        // Shown balance is the cached first-wallet balance plus that wallet's
                        // bonus, both parsed as doubles. For example, "120.5" and "10" give 130.5,
                        // which is rendered as "130.5".
                        tvBalance.setText(StringUtils.replaceNullToZero("" + (Double.parseDouble(ACache.get(getContext()).getAsString("balance")) + Double.parseDouble(selfBean.getWalletList().get(0).getBonus()))));
                    } catch (Exception e) {
                        // A missing or non-numeric balance or bonus makes parseDouble throw, and
                        // the header then shows "0".
                        tvBalance.setText("0");
                    }
                }
            }
        } else {
            // Logged-out header: login prompt, default avatar, dashes for the balance, and a
            // hidden badge and edit icon.
            rlLogOut.setVisibility(View.GONE);
            name.setText("Please Log In");
            GlideUtils.loadCirclePic(requireContext(), R.drawable.icon_default_no_login, head);
            idNumber.setText("Welcome to Bsports");
            tvBalance.setText("- -");
            tvMsgNum.setVisibility(View.INVISIBLE);
            ivEdit.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same logged-out state as in initUserInfo, applied right after quitLogin has blanked the
     * cache.
     */
    private void resetUserInfo() {
        rlLogOut.setVisibility(View.GONE);
        ivEdit.setVisibility(View.INVISIBLE);
        name.setText("Please Log In");
        GlideUtils.loadCirclePic(requireContext(), R.drawable.icon_default_no_login, head);
        idNumber.setText("Welcome to Bsports");
        tvBalance.setText("- -");
        tvMsgNum.setVisibility(View.INVISIBLE);
    }

    private LinearLayout llDeposit;
    private LinearLayout llPatient;
    private RelativeLayout rlHead;

    /**
     * Reads the login flag on every tap, so a logout shows its effect immediately.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Promotions, Help and Settings ignore this flag; every other item needs it and otherwise
        // opens LoginActivity.
        boolean loginFlag = !StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG));
        if (id == R.id.rlFavourable) {
            //优惠卡券
            if (!loginFlag) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(requireContext(), BonusActivity.class));
            }

        } else if (id == R.id.rlFund) {
            if (!loginFlag) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(requireContext(), CouponActivity.class));
            }
        } else if (id == R.id.rlMsg) {
            if (!loginFlag) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(requireContext(), MessageActivity.class));
            }
        } else if (id == R.id.llDeposit) {
            if (!loginFlag) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                // Deposit does not open a screen here; it posts GotoTopUpAccountEvent for
                // whichever EventBus subscriber handles it.
                EventBus.getDefault().post(new GotoTopUpAccountEvent());
            }
        } else if (id == R.id.head || id == R.id.rlHead) {
            if (!loginFlag) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(requireContext(), PersonalInfoActivity.class));
            }
        } else if (id == R.id.refreshIv) {
            if (!loginFlag) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                getSelf();
            }
        } else if (id == R.id.rlInvite) {
            if (!loginFlag) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                // The invite row posts GotoBetEvent instead of starting an activity.
                EventBus.getDefault().post(new GotoBetEvent());
            }
        } else if (id == R.id.rlPromotions) {
            startActivity(new Intent(requireContext(), PromotionListActivity.class));
        } else if (id == R.id.rlBankAccount) {
            if (!loginFlag) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(requireContext(), BankListActivity.class));
            }
        } else if (id == R.id.contactUs || id == R.id.rlOnlineService) {
            if (!loginFlag) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                // The SalesIQ chat language is set to English before the chat is shown.
                ZohoSalesIQ.Chat.setLanguage("en");
                ZohoSalesIQ.Chat.show();
            }
        } else if (id == R.id.rlLnviteFriends) {
            if (!loginFlag) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                // The invite screen opens only after request 2 returns a link (see onSuccess).
                inviteLink();
            }
        } else if (id == R.id.rlHelp) {
            startActivity(new Intent(requireContext(), HelpCenterActivity.class));
        } else if (id == R.id.rlSettings) {
            startActivity(new Intent(requireContext(), SettingActivity.class));
        } else if (id == R.id.rlLogOut) {
            // When logged out, only a toast is shown and no dialog appears.
            if (loginFlag) {
                ViewedClearDialog dialog = new ViewedClearDialog(requireContext(), "Log out", "Are you sure you want to Log out ?", "Sure");
                // On confirm, the logout request is sent and the local cache is cleared at once,
                // without waiting for the response; onSuccess has no branch for request 4.
                dialog.setOnSelectListener(str -> {
                    setLOgOUt();
                    quitLogin();
                });
                dialog.show();
            } else {
                toast("You are not logged in yet");
            }
        } else if (id == R.id.rlMoneyRecord) {
            if (!loginFlag) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(requireContext(), MoneyRecordActivity.class));
            }
        }
    }

    /**
     * 退出登录
     */
    private void quitLogin() {
        // Keys are overwritten with empty strings rather than removed; every isEmpty check then
        // reads them as absent.
        ACache.get(getContext()).put("account", "");
        ACache.get(getContext()).put("nickName", "");
        // Blanking the login flag is what switches every screen that checks it to logged-out
        // behaviour.
        ACache.get(getContext()).put(Constants.KEY_LOGIN_FLAG, "");
        ACache.get(getContext()).put("userId", "");
        // Language and OddsChange are reset to fixed values instead of being blanked.
        ACache.get(getContext()).put("Language", "ENG");
        ACache.get(getContext()).put("OddsChange", "1");
        ACache.get(getContext()).put("accountLoginData", "");
        ACache.get(getContext()).put("balance", "");
        ACache.get(getContext()).put("fbToken", "");
        ACache.get(getContext()).put("balance", "");
        // Header reset and the event follow the cache writes, so views and subscribers reading
        // ACache see the cleared values.
        resetUserInfo();
        // LogOutEvent tells other EventBus subscribers about the logout.
        EventBus.getDefault().post(new LogOutEvent());
        toast("Log out successfully");
    }

    /**
     * 获取个人信息
     */
    private void getSelf() {
        // Skipped when logged out, so the profile request is never sent without a login flag.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            isShowDialog = false;
            Map<String, Object> params = new HashMap<>();
            // Request id 1 selects the profile branch in onSuccess. Each id used with post here
            // must match a branch there.
            post(1, URLConfig.getSelf, params, SelfData.class);
        }
    }

    /**
     * 邀请好友
     */
    private void inviteLink() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        // Id 2: the response carries a relative invite link.
        post(2, URLConfig.inviteLink, params, InviteLinkData.class);
    }

    /**
     * 获取消息未读数量
     */
    private void getMessageUnreadCount() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        // Id 3: the response updates the unread badge.
        post(3, URLConfig.getMessageUnreadCount, params, MsgUnReadNumData.class);
    }

    /**
     * 登出后处理
     */
    private void setLOgOUt() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        // Id 4: this fragment does nothing with the response.
        post(4, URLConfig.userLoginOut, params, DefaultData.class);
    }

    /**
     * 获取zoho chat信息
     */
    private void getCsSetting() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        // Sends "platform" as "1" as its only parameter. Id 5 is handled in onSuccess by starting
        // SalesIQ.
        params.put("platform", "1");
        post(5, URLConfig.getCsSetting, params, CsSettingData.class);

    }

    /**
     * Dispatches responses by the request id given to post; ids 1, 2, 3 and 5 have branches, and
     * any other id is ignored.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        // Profile response: cache it, refresh the header, then notify subscribers.
        if (requestId == 1) {
            SelfData selfData = (SelfData) result.getDataFormat();
            // A code of 0 is required; with any other code nothing is cached and no event is
            // posted.
            if (selfData != null && selfData.getCode() == 0) {
                if (selfData.getData() != null) {
                    selfBean = selfData.getData();
                    ACache.get(requireContext()).put("hasSetPayPwd", selfData.getData().isHasPayPassword());
                    ACache.get(requireContext()).put("accountLoginData", selfData.getData());
                    ACache.get(requireContext()).put("handicapDisplayType", selfData.getData().getHandicapDisplayType());
                    // Only the first wallet's balance is cached, and only when the wallet list is
                    // non-empty.
                    if (!ListUtils.isEmpty(selfData.getData().getWalletList())) {
                        ACache.get(getContext()).put("balance", "" + selfData.getData().getWalletList().get(0).getBalance());
                    }
                    // initUserInfo runs after the new profile and balance are written to ACache,
                    // so the header shows the fresh object and balance.
                    initUserInfo();
                }
                // The event is posted whenever the code is 0, even if data is null, so subscribers
                // must handle an empty SelfData.
                RefreshSelfEvent refreshSelfEvent = new RefreshSelfEvent();
                refreshSelfEvent.setSelfBean(selfData);
                EventBus.getDefault().post(refreshSelfEvent);
            }
        } else if (requestId == 2) {
            InviteLinkData inviteLinkData = (InviteLinkData) result.getDataFormat();
            if (inviteLinkData != null && inviteLinkData.getData() != null) {
                // The full page URL is the current server's main URL joined directly to the
                // returned relative link, and it opens in WebViewActivity.
                startActivity(new Intent(requireContext(), WebViewActivity.class).putExtra("title", "Invite Friends").putExtra("url", ServerManager.getInstance().getServer().getMainUrl() + inviteLinkData.getData().getLink()));
            }
        } else if (requestId == 3) {
            MsgUnReadNumData msgUnReadNumData = (MsgUnReadNumData) result.getDataFormat();
            if (msgUnReadNumData != null && msgUnReadNumData.getData() != null) {
                // A zero count hides the badge with INVISIBLE, which keeps its layout space; any
                // other count is shown as plain text.
                if (msgUnReadNumData.getData().getUnreadCount() == 0) {
                    tvMsgNum.setVisibility(View.INVISIBLE);
                } else {
                    tvMsgNum.setVisibility(View.VISIBLE);
                    tvMsgNum.setText(String.valueOf(msgUnReadNumData.getData().getUnreadCount()));
                }
            }
        } else if (requestId == 5) {
            CsSettingData csSettingData = (CsSettingData) result.getDataFormat();
            InitConfig initConfig = new InitConfig();
            // SalesIQ is started only when both the app key and the access key are non-empty;
            // otherwise nothing happens.
            if (csSettingData != null && csSettingData.getData() != null && !StringUtils.isEmpty(csSettingData.getData().getAppKey()) && !StringUtils.isEmpty(csSettingData.getData().getAccessKey())) {
                ZohoSalesIQ.init(FfSportApplication.getApplication(), csSettingData.getData().getAppKey(), csSettingData.getData().getAccessKey(), initConfig, new InitListener() {
                    @Override
                    public void onInitSuccess() {
                        // After a successful init, the chat launcher is set to always visible.
                        ZohoSalesIQ.Launcher.show(ZohoSalesIQ.Launcher.VisibilityMode.ALWAYS);
                    }

                    @Override
                    public void onInitError(int errorCode, String errorMessage) {
                        // Only the error code is logged; the message and the failure are not shown
                        // to the user.
                        Logger.e("devtag", errorCode + "");

                    }
                });
            }
        }
    }

    /**
     * Each branch reads ACache, not the event's contents, so the writer must update the cache
     * before posting.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event != null) {
            if (event instanceof UpdateNickNameEvent) {
                // getNotNullString is used so a missing nickname never puts null into the
                // TextView.
                name.setText(StringUtils.getNotNullString(ACache.get(requireContext()).getAsString("nickName")));
            } else if (event instanceof RefreshHeadIconEvent) {
                // Uses only the cached head type, default 1, and ignores any profile avatar that
                // initUserInfo would prefer.
                int headType = ACache.get(requireContext()).getAsInt("headType", 1);
                GlideUtils.loadCirclePic(requireContext(), HeadUtil.getHeadByType(headType), head);
            } else if (event instanceof RefreshSelfEvent) {
                // When balance is non-empty, the text becomes that value alone, without the bonus
                // initUserInfo adds, at two decimals in the default locale: "120.5" becomes
                // "120.50".
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance")))
                    tvBalance.setText(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getContext()).getAsString("balance"))));
            }
        }
    }
}
