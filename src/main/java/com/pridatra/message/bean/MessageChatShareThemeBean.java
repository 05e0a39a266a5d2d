package com.pridatra.message.bean;

import cn.taqu.lib.okhttp.model.IResponseInfo;

import com.hb.lib.base.bean.share.ChatShareThemeBean;
import com.hb.lib.base.bean.share.ShareTailInfoBean;

import hb.message.expand.bean.MessageChatPayBean;
import hb.utils.GsonUtils;
import hb.utils.StringUtils;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

/**
 * <p>Description: 分享话题
 *
 */
public final class MessageChatShareThemeBean extends MessageChatPayBean {

    /**
     * Transient, so Gson skips it. It is filled only by doExtra from the title tail.
     */
    @Nullable
    private transient ShareTailInfoBean shareTail;

    @Nullable
    private transient ChatShareThemeBean partyThemeBean;

    /**
     * The base class's doExtra runs before the title tail and content are parsed.
     */
    @Override
    public void doExtra(@Nullable IResponseInfo iResponseInfo) {
        super.doExtra(iResponseInfo);
        // Each part is parsed with Gson only when StringUtils.isNotEmpty accepts it. Any failure is caught
        // and dropped. A field parsed before the failure keeps its value, so bad content can leave
        // shareTail set while partyThemeBean stays null.
        try {
            if (StringUtils.isNotEmpty(getTitleTail())) {
                shareTail = GsonUtils.getGson().fromJson(getTitleTail(), ShareTailInfoBean.class);
            }
            if (StringUtils.isNotEmpty(getContent())) {
                partyThemeBean = GsonUtils.getGson().fromJson(getContent(), ChatShareThemeBean.class);
            }
        } catch (Throwable e) {
        }

    }


    @Nullable
    public final ChatShareThemeBean getPartyThemeBean() {
        return this.partyThemeBean;
    }

    @Nullable
    public final ShareTailInfoBean getShareTail() {
        return this.shareTail;
    }

    public final void setPartyThemeBean(@Nullable ChatShareThemeBean partyThemeBean) {
        this.partyThemeBean = partyThemeBean;
    }

    public final void setShareTail(@Nullable ShareTailInfoBean shareTail) {
        this.shareTail = shareTail;
    }
}
