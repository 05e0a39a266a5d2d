package hb.message.core.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import hb.message.db.entity.HBAccountInfoDO;

/**
 * The IM module's cache of the other users' profiles (HBAccountInfoDO), by account uuid. The chat
 * page saves each user card it loads here; the conversation list, the chat holders and the
 * notifications read it. connectUrl is the API host the module was started with.
 */
public class HBMessageAccountHelper {

    /** Asks for the profile of getAccountUuid(); onQueryResult gets it, or null when none is known. */
    public interface QueryAccountInfoListener<T> {
        @Nullable
        String getAccountUuid();

        void onQueryResult(@Nullable HBAccountInfoDO accountDO, @Nullable T extra);
    }

    private static final HBMessageAccountHelper INSTANCE = new HBMessageAccountHelper();

    private final Map<String, HBAccountInfoDO> accounts = new ConcurrentHashMap<>();
    private volatile String connectUrl;

    public static HBMessageAccountHelper getInstance() {
        return INSTANCE;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public String getConnectUrl() {
        return connectUrl;
    }

    @Nullable
    public HBAccountInfoDO getAccountInfo(@Nullable String accountUuid) {
        if (TextUtils.isEmpty(accountUuid)) {
            return null;
        }
        return accounts.get(accountUuid);
    }

    @Nullable
    public HBAccountInfoDO queryAccountInfo(@Nullable String accountUuid) {
        return getAccountInfo(accountUuid);
    }

    public <T> void queryAccountInfo(@Nullable String accountUuid, QueryAccountInfoListener<T> listener) {
        if (listener == null) {
            return;
        }
        listener.onQueryResult(getAccountInfo(accountUuid), null);
    }

    /** Stores the profile, stamped with the time it was written. */
    public void saveAccountInfo(@Nullable HBAccountInfoDO accountInfo) {
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getAccountUuid())) {
            return;
        }
        accountInfo.setUpdateTime(System.currentTimeMillis());
        accounts.put(accountInfo.getAccountUuid(), accountInfo);
    }

    public void updateAccountCache(@Nullable HBAccountInfoDO accountInfo) {
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getAccountUuid())) {
            return;
        }
        accounts.put(accountInfo.getAccountUuid(), accountInfo);
    }

    public void deleteAccountInfo(@Nullable HBAccountInfoDO accountInfo) {
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getAccountUuid())) {
            return;
        }
        accounts.remove(accountInfo.getAccountUuid());
    }
}
