/*
 * Holds one chat message in two forms: a Room row in table hb_message_content, and an object Gson
 * maps from the server payload. It keeps a typed content bean next to the raw JSON string of the
 * content. Fields marked @Ignore are never stored, so after a database read the content bean is
 * empty. It stays empty until readDBDoExtra or a getHBMessageContentBean call rebuilds it from
 * mMsgContent, using the class MessageTypeConfigUtil maps to the content type. For server data,
 * doExtra(IResponseInfo) runs the other way: it serializes the bean into mMsgContent first, then
 * re-parses it. Identity for equals, hashCode and list diffing is the server msg_id, and ordering
 * uses creation time with a fallback sort time.
 */
package hb.message.db.entity;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import cn.taqu.lib.okhttp.model.IDoExtra;
import cn.taqu.lib.okhttp.model.IResponseInfo;

import com.google.gson.annotations.SerializedName;

import hb.message.db.MessageTypeConfigUtil;
import hb.message.db.intf.HBMessageDoExtra;
import hb.message.util.HBMessageLogUtil;
import hb.message.util.HBMessageUtils;
import hb.utils.GsonUtils;
import hb.utils.StringUtils;
import hb.xadapter.diffutil.XDiffUtilBean;

/**
 * The unique index on msg_id means a second row with the same server id violates the index, which
 * matches equals; the other indexes cover the conversation, time, type and conversation expiry
 * columns.
 */
@SuppressWarnings("rawtypes")
@Entity(tableName = "hb_message_content",
        indices = {
                @Index(value = "msg_id", unique = true),
                @Index(value = "conversation_id"),
                @Index(value = "create_time"),
                @Index(value = "msg_type"),
                @Index(value = "conversation_expire_time")
        })
public class HBMessageContentDO implements HBMessageDoExtra, Comparable<HBMessageContentDO>, Cloneable, IDoExtra, XDiffUtilBean {

    @Ignore
    private static final String TAG = "HBMessageContentDO";
    // Local row key; it stays 0 on a new object until Room assigns a value on insert, so it is not
    // the identity used by equals.
    @ColumnInfo(name = "message_auto_generate_id")
    @PrimaryKey(autoGenerate = true)
    private long mId;
    /**
     * 服务端消息唯一标识Id
     */
    @ColumnInfo(name = "msg_id")
    @SerializedName(value = "msg_id")
    private String mMsgId;
    /**
     * 消息类型标识
     */
    @NonNull
    @SerializedName(value = "msg_type")
    @ColumnInfo(name = "msg_type")
    private String mMsgType = "";
    /**
     * 消息内容类型 例如文本消息（text）或图片消息（image）
     */
    @NonNull
    @SerializedName(value = "msg_content_type")
    @ColumnInfo(name = "msg_content_type")
    private String mContentType = "";
    /**
     * 会话Id  groupUuid/发送者所在团唯一标示/接收者所在团唯一标示
     */
    @NonNull
    @SerializedName(value = "conversation_id")
    @ColumnInfo(name = "conversation_id")
    private String mConversationId = "";
    /**
     * 消息内容
     */
    @ColumnInfo(name = "msg_content")
    private String mMsgContent;
    /**
     * 消息创建时间 时间戳精确到毫秒
     */
    @ColumnInfo(name = "create_time")
    @SerializedName("create_time")
    private long mCreateTime;
    /**
     * 接收消息的用户UserUuid
     */
    @ColumnInfo(name = "receiver_uuid")
    @SerializedName(value = "receiver_uuid")
    private String mReceiverUuid;
    /**
     * 发送消息的人UserUuid
     */
    @ColumnInfo(name = "sender_uuid")
    @SerializedName(value = "sender_uuid")
    private String mSenderUuid;
    /**
     * 消息发送状态
     */
    @ColumnInfo(name = "sender_status")
    @SerializedName(value = "sender_status")
    private int mSendStatus;

    @ColumnInfo(name = "show_reward")
    @SerializedName(value = "show_reward")
    private boolean showReward;
    /**
     * 是否是群聊消息
     */
    @Ignore
    private boolean mIsGroup;
    /**
     * 后台下发 这个消息需不需要出推送
     */
    @Ignore
    @SerializedName(value = "is_not_show_push")
    private String isNotShowPush;
    // The push title, push content and push flag are filled only from server JSON; they are marked
    // @Ignore and never reach the table.
    @Ignore
    @SerializedName(value = "push_title")
    private String mPushTitle;
    @Ignore
    @SerializedName(value = "push_content")
    private String mPushContent;
    @Ignore
    @SerializedName(value = "is_show_push")
    private String mShowPush;
    /**
     * 后台下发字段不少，消息进行统一的封装bean文件
     */
    @Ignore
    @SerializedName(value = "msg_content")
    private Object mHBMessageContentBeanDO;
    // Set only through setGroupUuid and not stored in the table, so it is null on any object read
    // back from the database.
    @Ignore
    @Nullable
    private String mGroupUuid;
    /**
     * 后台下发的 这个消息不需要出未读数
     */
    @Ignore
    @SerializedName(value = "is_not_unread_num")
    private String mNotNeedUnreadNum;
    /**
     * 后台下发的关系消息
     */
    @Ignore
    @SerializedName(value = "relaction")
    private String mRelaction;
    @Ignore
    private String mPushImage;
    // Turns true once doExtra(String, Class) finishes without an exception, even when the content
    // string was empty and nothing new was parsed.
    @Ignore
    private boolean doExtra = false;
    /**
     * 是否显示这个时间（本地用来显示消息上的时间逻辑）
     */
    @Ignore
    private boolean isShowTime = false;

    /**
     * 会话的过期时间(优化更新会话列表)
     */
    @ColumnInfo(name = "conversation_expire_time")
    @SerializedName("conversation_expire_time")
    private long mConversationExpireTime;
    // Defaults to 4, so a fresh object passes every version check below (at least 2, 3 or 4); a
    // lower value from the server or a row turns those features off.
    @ColumnInfo(name = "new_version")
    @SerializedName(value = "new_version")
    private int mNewVersion = 4;
    /**
     * android服务端同时上线 屏蔽的东西
     */
    @Ignore
    @SerializedName(value = "hide_from_history")
    private String hideFromHistory;
    @NonNull
    @Ignore
    private long mIMSendTime;

    @Ignore
    @SerializedName("conversation_tag")
    private String mConversationTag;
    /**
     * ack 校验code
     */
    public static final int ACK_PENDING = 0;
    public static final int ACK_SUCCESS = 1;
    public static final int ACK_FAILURE = 2;
    // Starts at ACK_PENDING, so isPendingAckState stays true until setAckCode changes it.
    @ColumnInfo(name = "ack_code")
    @SerializedName(value = "ack_code")
    private int ackCode = ACK_PENDING;

    /**
     * 后台下发需要特殊处理的 例如一条消息创建了若干条消息
     */
    @SerializedName(value = "msg_code")
    @ColumnInfo(name = "msg_code")
    private int msgCode;
    /**
     * 是否已读 checkIsRead
     */
    public static final String READ = "1";
    // Stored as a string; only the exact value READ ("1") counts as read, so null, "0" or any
    // other text is treated as unread by checkIsRead.
    @ColumnInfo(name = "is_read")
    @SerializedName(value = "is_read")
    private String isRead = "0";

    @Ignore
    private String mShowTimeHint;
    /**
     * 只用在排序逻辑上
     */
    @Ignore
    private long sortCreateTime;

    public boolean checkIsRead() {
        return TextUtils.equals(READ, isRead);
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy: the clone shares the same content bean object and
        // strings with this message.
        return super.clone();
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public <T> T doExtra(String msgContent, Class<T> clazz) {
        // Parses msgContent into clazz only when it is non-empty; with null or "" the bean already
        // held is kept and still goes through the steps below.
        try {
            if (msgContent != null && !"".equals(msgContent)) {
                mHBMessageContentBeanDO = GsonUtils.getGson().fromJson(msgContent,
                        clazz);
            }
            // A bean that itself implements IDoExtra gets its own post-processing here, with null
            // as the response.
            if (mHBMessageContentBeanDO instanceof IDoExtra) {
                // 这里没有Response，传null
                ((IDoExtra) mHBMessageContentBeanDO).doExtra(null);
            }
            doExtra = true;
        } catch (Exception e) {
            // Parse errors are only printed; the method still returns whatever bean is held, which
            // may be one set before this call.
            e.printStackTrace();
        }
        try {
            return (T) mHBMessageContentBeanDO;
        } catch (Exception e) {
            HBMessageLogUtil.e(Log.getStackTraceString(e), "doExtra", this, clazz.getName());
            return null;
        }
    }

    // 按服务端消息Id判断是否为同一条消息
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HBMessageContentDO that = (HBMessageContentDO) o;
        // Equality rests on msg_id alone: two messages with different content but the same msg_id
        // are equal, and two messages that both have a null msg_id are equal too.
        return getMsgId() != null ? TextUtils.equals(getMsgId(), that.getMsgId()) : that.getMsgId() == null;
    }

    public int getAckCode() {
        return ackCode;
    }

    public String getContentType() {
        return mContentType;
    }

    public long getConversationExpireTime() {
        return mConversationExpireTime;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public String getConversationTag() {
        return mConversationTag;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    @Nullable
    public String getGroupUuid() {
        return mGroupUuid;
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    public <T extends HBMessageContentBeanDO> T getHBMessageContentBean(Class<T> clazz) {
        try {
            // Parses lazily, only when no bean is held yet; the parsed object is cached even if it
            // turns out not to be of clazz.
            if (mHBMessageContentBeanDO == null) {
                // The class comes from the map keyed by content type; an unknown type or an empty
                // mMsgContent leaves the bean null, so the method returns null.
                Class clas = MessageTypeConfigUtil.getTypeClassMap().get(getContentType());
                if (clas != null && StringUtils.isNotEmpty(mMsgContent)) {
                    //noinspection unchecked
                    mHBMessageContentBeanDO = GsonUtils.getGson().fromJson(mMsgContent,
                            clas);
                }
            }
            // Returns null instead of throwing when the held bean is not an instance of clazz, for
            // example when a subtype is asked for but the map gave the base class.
            if (clazz == null || !clazz.isInstance(mHBMessageContentBeanDO)) {
                return null;
            }
            return (T) mHBMessageContentBeanDO;
        } catch (Exception e) {
            HBMessageLogUtil.e(Log.getStackTraceString(e), "getHBMessageContentBean(Class<T> clazz)", this, clazz.getName());
            return null;
        }
    }

    public long getIMSendTime() {
        return mIMSendTime;
    }

    public long getId() {
        return mId;
    }

    public String getIsNotShowPush() {
        return isNotShowPush;
    }

    public String getIsRead() {
        return isRead;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public String getMsgContent() {
        return mMsgContent;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public String getMsgType() {
        return mMsgType;
    }

    public int getNewVersion() {
        return mNewVersion;
    }

    public String getNotNeedUnreadNum() {
        return mNotNeedUnreadNum;
    }

    public String getPushContent() {
        return mPushContent;
    }

    public String getPushImage() {
        return mPushImage;
    }

    public String getPushTitle() {
        return mPushTitle;
    }

    public String getReceiverUuid() {
        return mReceiverUuid;
    }

    public String getRelaction() {
        return mRelaction;
    }

    public int getSendStatus() {
        return mSendStatus;
    }

    public String getSenderUuid() {
        return mSenderUuid;
    }

    public String getShowPush() {
        return mShowPush;
    }

    public String getShowTimeHint() {
        return mShowTimeHint;
    }

    public long getSortCreateTime() {
        return sortCreateTime;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: the hash of msg_id, or 0 when msg_id is null.
        return getMsgId() != null ? getMsgId().hashCode() : 0;
    }

    public boolean isDoExtra() {
        return doExtra;
    }

    public boolean isGroup() {
        return mIsGroup;
    }

    public boolean isHideFromHistory() {
        return TextUtils.equals("1", hideFromHistory);
    }

    // Version gates: 2 and above counts as new version, 3 adds income handling, and 4 adds ack
    // check and read support; with the default of 4, all of them return true.
    public boolean isNewVersion() {
        return mNewVersion >= 2;
    }

    public boolean isNotNeedUnreadNum() {
        return TextUtils.equals("1", mNotNeedUnreadNum);
    }

    public boolean isPendingAckState() {
        return ackCode == ACK_PENDING;
    }

    public boolean isShowReward() {
        return showReward;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public boolean getShowTime() {
        return isShowTime;
    }

    public boolean isSupportAckCheck() {
        return mNewVersion >= 4;

    }

    public boolean isSupportIncomeHandler() {
        return mNewVersion >= 3;
    }

    public boolean isSupportRead() {
        return mNewVersion >= 4;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readDBDoExtra() {
        try {
            // Rebuilds the unstored content bean from the stored mMsgContent; content types
            // missing from the map fall back to the base HBMessageContentBeanDO class.
            Class clas = MessageTypeConfigUtil.getTypeClassMap().get(getContentType());
            if (clas != null) {
                doExtra(getMsgContent(), clas);
            } else {
                doExtra(getMsgContent(), HBMessageContentBeanDO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAckCode(int ackCode) {
        this.ackCode = ackCode;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public void setConversationExpireTime(long conversationExpireTime) {
        mConversationExpireTime = conversationExpireTime;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public void setConversationTag(String conversationTag) {
        mConversationTag = conversationTag;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public void setGroupUuid(@Nullable String groupUuid) {
        mGroupUuid = groupUuid;
    }

    // Replaces only the bean; mMsgContent keeps its old text until doExtra(IResponseInfo)
    // serializes the bean into it.
    public <T extends HBMessageContentBeanDO> void setHBMessageContentBean(T hbMessageContentBeanDO) {
        mHBMessageContentBeanDO = hbMessageContentBeanDO;
    }

    public void setHideFromHistory(String hideFromHistory) {
        this.hideFromHistory = hideFromHistory;
    }

    public void setIMSendTime(long IMSendTime) {
        mIMSendTime = IMSendTime;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setIsGroup(boolean isGroup) {
        mIsGroup = isGroup;
    }

    public void setIsNotShowPush(String isNotShowPush) {
        this.isNotShowPush = isNotShowPush;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgContent(String msgContent) {
        mMsgContent = msgContent;
    }

    public void setMsgId(String msgId) {
        mMsgId = msgId;
    }

    public void setMsgType(String msgType) {
        mMsgType = msgType;
    }

    public void setNewVersion(int newVersion) {
        mNewVersion = newVersion;
    }

    public void setNotNeedUnreadNum(String notNeedUnreadNum) {
        mNotNeedUnreadNum = notNeedUnreadNum;
    }

    public void setPushContent(String pushContent) {
        mPushContent = pushContent;
    }

    public void setPushImage(String pushImage) {
        mPushImage = pushImage;
    }

    public void setPushTitle(String pushTitle) {
        mPushTitle = pushTitle;
    }

    public void setReceiverUuid(String receiverUuid) {
        mReceiverUuid = receiverUuid;
    }

    public void setRelaction(String relaction) {
        mRelaction = relaction;
    }

    public void setSendStatus(int sendStatus) {
        mSendStatus = sendStatus;
    }

    public void setSenderUuid(String senderUuid) {
        mSenderUuid = senderUuid;
    }

    public void setShowPush(String showPush) {
        mShowPush = showPush;
    }

    public void setShowReward(boolean showReward) {
        this.showReward = showReward;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public void setShowTimeHint(String showTimeHint) {
        mShowTimeHint = showTimeHint;
    }

    public void setSortCreateTime(long sortCreateTime) {
        this.sortCreateTime = sortCreateTime;
    }

    @NonNull
    @Override
    public String toString() {
        return "HBMessageContentDO{" +
                "mId=" + mId +
                ", mMsgId='" + mMsgId + '\'' +
                ", mMsgType='" + mMsgType + '\'' +
                ", mContentType='" + mContentType + '\'' +
                ", mConversationId='" + mConversationId + '\'' +
                ", mMsgContent='" + mMsgContent + '\'' +
                ", mCreateTime=" + mCreateTime +
                ", mReceiverUuid='" + mReceiverUuid + '\'' +
                ", mSenderUuid='" + mSenderUuid + '\'' +
                ", mSendStatus=" + mSendStatus +
                ", mPushTitle='" + mPushTitle + '\'' +
                ", mPushContent='" + mPushContent + '\'' +
                ", mShowPush='" + mShowPush + '\'' +
                ", mNotNeedUnreadNum='" + mNotNeedUnreadNum + '\'' +
                ", isNotShowPush='" + isNotShowPush + '\'' +
                ", mRelaction='" + mRelaction + '\'' +
                ", doExtra=" + doExtra +
                ", isShowTime=" + isShowTime +
                ", mIMSendTime=" + mIMSendTime +
                '}';
    }

    /**
     * 排除风控字段的toString
     */
    public String toStringIgnoreRisk() {
        // Keeps only the ids, types, conversation, create time and the two user ids; message
        // content, push text and flags are left out.
        return "HBMessageContentDO{" +
                "mId=" + mId +
                ", mMsgId='" + mMsgId + '\'' +
                ", mMsgType='" + mMsgType + '\'' +
                ", mContentType='" + mContentType + '\'' +
                ", mConversationId='" + mConversationId + '\'' +
                ", mCreateTime=" + mCreateTime +
                ", mReceiverUuid='" + mReceiverUuid + '\'' +
                ", mSenderUuid='" + mSenderUuid + '\'' +
                '}';
    }

    //消息排序 两者都没有合格的createTime时 使用sortCreateTime排序
    @Override
    public int compareTo(HBMessageContentDO o) {
        Long thisCreateTime = getCreateTime();
        Long otherCreateTime = o.getCreateTime();

        Long thisSortCreateTime = getSortCreateTime();
        Long otherSortCreateTime = o.getSortCreateTime();

        boolean thisIs16Time = HBMessageUtils.isMicroseconds(thisCreateTime);
        boolean otherIs16Time = HBMessageUtils.isMicroseconds(otherCreateTime);
        // Case 1: both create times are flagged by isMicroseconds, so they share a scale and are
        // compared directly.
        if (thisIs16Time && otherIs16Time) {
            return thisCreateTime.compareTo(otherCreateTime);
        }

        // Case 2: otherwise, when both sides have a positive sortCreateTime, that value decides
        // and create time is ignored.
        if (thisSortCreateTime > 0 && otherSortCreateTime > 0) {
            return thisSortCreateTime.compareTo(otherSortCreateTime);
        }

        // Case 3: flagged values are divided by 1000 to reach the scale of the other side; e.g. a
        // flagged 5,000,000 against an unflagged 4,000 compares 5,000 with 4,000 and returns 1.
        if (thisIs16Time) {
            thisCreateTime = thisCreateTime / 1000L;
        }
        if (otherIs16Time) {
            otherCreateTime = otherCreateTime / 1000L;
        }
        return thisCreateTime.compareTo(otherCreateTime);
    }

    /**
     * 获取消息内容bean，未解析时按内容类型从msgContent解析
     */
    @Nullable
    public HBMessageContentBeanDO getHBMessageContentBean() {
        try {
            // Same lazy parse as the typed overload, but it returns the bean only when it is an
            // HBMessageContentBeanDO; any other parsed object is still cached, and null is
            // returned.
            if (mHBMessageContentBeanDO == null) {
                Class clas = MessageTypeConfigUtil.getTypeClassMap().get(getContentType());
                if (clas != null && StringUtils.isNotEmpty(mMsgContent)) {
                    //noinspection unchecked
                    Object hbMessageContentBeanDO = GsonUtils.getGson().fromJson(mMsgContent,
                            clas);
                    mHBMessageContentBeanDO = hbMessageContentBeanDO;
                    if (hbMessageContentBeanDO instanceof HBMessageContentBeanDO) {
                        return (HBMessageContentBeanDO) hbMessageContentBeanDO;
                    }
                }
            }
            return mHBMessageContentBeanDO instanceof HBMessageContentBeanDO ? (HBMessageContentBeanDO) mHBMessageContentBeanDO : null;
        } catch (Exception e) {
            HBMessageLogUtil.e(Log.getStackTraceString(e), "getHBMessageContentBean()2", this, "");
            return null;
        }
    }

    @Override
    public void doExtra(IResponseInfo responseInfo) {
        //noinspection ConstantConditions
        try {
            // Server JSON binds msg_content to the Object field, not to mMsgContent, so the bean
            // is serialized back to text first; this gives the stored column its content.
            if (mHBMessageContentBeanDO != null) {
                mMsgContent = GsonUtils.getGson().toJson(mHBMessageContentBeanDO);
            }
            // The text is then re-parsed into the class mapped to the content type, falling back
            // to the base class; this also sets the doExtra flag.
            Class clas = MessageTypeConfigUtil.getTypeClassMap().get(getContentType());
            HBMessageContentBeanDO o;
            if (clas != null) {
                o = (HBMessageContentBeanDO) doExtra(getMsgContent(), clas);
            } else {
                o = doExtra(getMsgContent(), HBMessageContentBeanDO.class);
            }
            // The bean already received doExtra(null) during the parse, so an IDoExtra bean is
            // processed a second time here, now with the real response.
            if (o instanceof IDoExtra) {
                ((IDoExtra) o).doExtra(responseInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getDiffId() {
        // List diffing treats rows with the same msg_id as the same item, in line with equals.
        return getMsgId();
    }

    @Override
    public String getDiffContent() {
        // A change in create time, send status, read flag or content marks the item as changed;
        // e.g. 1000, 2, "1" and "hi" give "100021hi", with no separators.
        return String.valueOf(getCreateTime()) + getSendStatus() + getIsRead() + getMsgContent();
    }
}
