package hb.common.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import hb.common.bean.AccountBaseBean;

/**
 * The logged-in account. It is kept as JSON in SharedPreferences and read back into the account
 * class the app asks for (AppAccountBean). Logged in = an account with a uuid and a ticket.
 */
public class AccountHelper {

    public interface OnAccountListener {
        void onAccountChanged();
    }

    /** Opens the login screen; set by the app. */
    public interface LoginLauncher {
        void toLogin();
    }

    public static final String SEX_MALE = "1";
    public static final String SEX_FEMALE = "2";

    private static final String PREFS = "hb_account";
    private static final String KEY_ACCOUNT = "account_json";
    private static final Gson GSON = new Gson();
    private static final List<OnAccountListener> listeners = new CopyOnWriteArrayList<>();

    private static AccountBaseBean account;
    private static String accountJson;
    public static LoginLauncher loginLauncher;

    private static SharedPreferences prefs() {
        Context ctx = ApplicationHelper.getContext();
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static synchronized String json() {
        if (accountJson == null) {
            SharedPreferences p = prefs();
            accountJson = p != null ? p.getString(KEY_ACCOUNT, null) : null;
        }
        return accountJson;
    }

    /** Stores the account (after login or a profile change) and tells the listeners. */
    public static synchronized void saveAccount(AccountBaseBean bean) {
        account = bean;
        accountJson = bean == null ? null : GSON.toJson(bean);
        SharedPreferences p = prefs();
        if (p != null) {
            if (accountJson == null) p.edit().remove(KEY_ACCOUNT).apply();
            else p.edit().putString(KEY_ACCOUNT, accountJson).apply();
        }
        notifyChanged();
    }

    /** The account read as clazz; an empty one when nobody is logged in. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends AccountBaseBean> T getAccount(Class<T> clazz) {
        if (account != null && clazz.isInstance(account)) return (T) account;
        String json = json();
        T bean = null;
        if (json != null) {
            try {
                bean = GSON.fromJson(json, clazz);
            } catch (Exception ignore) {
            }
        }
        if (bean == null) {
            try {
                bean = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        account = bean;
        return bean;
    }

    public static AccountBaseBean getAccount() {
        if (account != null) return account;
        return getAccount(AccountBaseBean.class);
    }

    public static void addAccountListener(OnAccountListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeAccountListener(OnAccountListener listener) {
        listeners.remove(listener);
    }

    private static void notifyChanged() {
        for (OnAccountListener l : listeners) l.onAccountChanged();
    }

    public static void clearLoginInfo() {
        saveAccount(null);
    }

    public static void logout() {
        clearLoginInfo();
    }

    public static void toLogin() {
        if (loginLauncher != null) loginLauncher.toLogin();
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    public static boolean isLogin() {
        AccountBaseBean a = getAccount();
        return !TextUtils.isEmpty(a.getAccountUuid()) && !TextUtils.isEmpty(a.getTicketId());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static boolean hasAccount() {
        return !TextUtils.isEmpty(getAccount().getAccountUuid());
    }

    public static String getAccountUuid() {
        return emptyIfNull(getAccount().getAccountUuid());
    }

    public static String getUuid() {
        return getAccountUuid();
    }

    public static String getUserUuid() {
        return getAccountUuid();
    }

    public static String getUserId() {
        return getAccountUuid();
    }

    public static String getAccountId() {
        return getAccountUuid();
    }

    public static String getCurrentUserUuid() {
        return getAccountUuid();
    }

    public static String getAccountBeanUuid() {
        return getAccountUuid();
    }

    public static String getUid() {
        return emptyIfNull(getAccount().getUid());
    }

    public static String getTicketId() {
        return emptyIfNull(getAccount().getTicketId());
    }

    public static String getTickedId() {
        return getTicketId();
    }

    public static String getAccountTicketId() {
        return getTicketId();
    }

    public static String getAccountName() {
        return emptyIfNull(getAccount().getAccountName());
    }

    public static String getUserName() {
        return getAccountName();
    }

    public static String getNickName() {
        return emptyIfNull(getAccount().getNickname());
    }

    public static String getNickname() {
        return getNickName();
    }

    public static String getUserNickName() {
        return getNickName();
    }

    public static String getAccountAvatar() {
        return emptyIfNull(getAccount().getAccountAvatar());
    }

    public static String getAvatar() {
        return getAccountAvatar();
    }

    public static String getUserAvatar() {
        return getAccountAvatar();
    }

    public static String getSexType() {
        return emptyIfNull(getAccount().getSexType());
    }

    public static String getGender() {
        return getSexType();
    }

    public static boolean isFemale() {
        return SEX_FEMALE.equals(getSexType());
    }

    /** Whether sexType is female. */
    public static boolean isFemale(String sexType) {
        return SEX_FEMALE.equals(sexType);
    }

    public static boolean isGirl() {
        return isFemale();
    }

    public static boolean isSelfFemale() {
        return isFemale();
    }

    public static boolean isCurrentUserFemale() {
        return isFemale();
    }

    /** Whether the account is a VIP (the flag its profile carries). */
    public static boolean isVipUser() {
        return com.hb.lib.base.bean.AppAccountBean.get().isVip();
    }

    /** Whether the account holds a paid membership level. */
    public static boolean isRentUser() {
        return com.hb.lib.base.bean.AppAccountBean.get().isVipCheck();
    }

    /** Whether this user's video calls send HD (1280x720) pictures; low-memory devices send 640x360 anyway. */
    public static boolean isHdVideoEnabled() {
        return true;
    }

    public static boolean isMale() {
        return SEX_MALE.equals(getSexType());
    }

    /** Whether the find-people page has the nearby list: it is offered to male accounts. */
    public static boolean isNearbyEnabled() {
        return isMale();
    }

    /** Male users pay for calls. */
    public static boolean needDeduction() {
        return isMale();
    }

    /** Whether sexType is male. */
    public static boolean isMale(String sexType) {
        return SEX_MALE.equals(sexType);
    }

    /** Female accounts are the hosts who answer calls. */
    public static boolean isAnchor() {
        return isFemale();
    }

    public static boolean isHost() {
        return isFemale();
    }

    /** Whether the account may use the random call match without being on the server's list (the hosts). */
    public static boolean isMatchWhiteListExempt() {
        return isHost();
    }

    /** Whether the account earns income from messages and calls (the hosts). */
    public static boolean hasRevenuePermission() {
        return isHost();
    }

    public static boolean isGuest() {
        return !isLogin();
    }

    public static boolean isVisitor() {
        return !isLogin();
    }

    /** Key of the skin cache of this account. */
    public static String getSkinCacheKey() {
        return "app_skin_" + getAccountUuid();
    }

    /**
     * The crash-report address (Sentry DSN) of this build; none is set here, so it is empty and
     * the monitor sends nothing.
     */
    public static String getSentryDsn() {
        return "";
    }
}
