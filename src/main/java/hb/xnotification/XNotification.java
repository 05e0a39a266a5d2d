/*
 * Builds and posts Android status-bar notifications, or shows an in-app banner instead when the
 * app is in the foreground and no progress maximum is set. A DefaultConfig is filled once and
 * installed into the static sDefaultConfig by apply(). Each Builder collects per-notification
 * settings, and show() fills unset fields from those defaults before converting them into a
 * NotificationCompat.Builder; on Android 8.0+ the channel is created first. Click, delete and
 * full-screen PendingIntents are derived from attached data when none is given directly, and go to
 * an activity or a broadcast depending on the callback type. Sound and vibration come from the
 * channel or notification, or, when the "customize" flags are set, are played directly by
 * playNotifyPrompt.
 */
package hb.xnotification;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.core.app.NotificationCompat;

import hb.xnotification.constants.XNotificationCallbackType;
import hb.xnotification.constants.XNotificationExpandType;
import hb.xnotification.interf.IAppNotificationInterface;
import hb.xnotification.interf.ICreateNotificationChannelSetter;
import hb.xnotification.interf.INotificationBuilderSetter;
import hb.xnotification.interf.OnNotificationErrorListener;
import hb.xnotification.interf.OnNotificationListener;
import hb.xnotification.interf.OnNotificationProgressListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 应用通知栏工具类
 */
public class XNotification {

    /**
     * Maps a notify id, as its decimal string (id 42 becomes "42"), to the listener registered in
     * conversionNotifyBuilder; a later notification with the same id replaces the entry.
     */
    public static ConcurrentHashMap<String, OnNotificationListener> sListenerInterceptMap = new ConcurrentHashMap<>();
    public static ConcurrentSkipListSet<String> sNotifyShowList = new ConcurrentSkipListSet<>();
    /**
     * Installed by DefaultConfig.apply() and read without a null check by setDefaultBuilder and by
     * the channel error path, so apply() must run before any Builder is shown or converted.
     */
    public static DefaultConfig sDefaultConfig;

    /**
     * Creates the channel before anything else, derives any missing PendingIntents, copies every
     * Builder field, applies sound and vibration, and runs the custom setter last. Derived intents
     * are written back into the Builder, so a later call on the same Builder (as updateProgress
     * does) reuses them and does not rebuild them from changed data.
     */
    private static NotificationCompat.Builder conversionNotifyBuilder(XNotification.Builder builder){
        NotificationCompat.Builder notifyBuilder = createNotificationBuilder(builder);
        // On 8.0+ the plain small icon is used; older versions get the alpha icon tinted with
        // mAlphaIconBgColor, where -1 is the "unset" sentinel that setDefaultBuilder replaces.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyBuilder.setSmallIcon(builder.mSmallIcon);//设置小图标
        } else {
            notifyBuilder.setSmallIcon(builder.mAlphaSmallIcon);//设置小图标
            notifyBuilder.setColor(builder.mAlphaIconBgColor);
        }
        //  点击广播意图
        if (builder.mContentIntent == null && builder.mClickData != null) {
            builder.mContentIntent = createContentPendingIntent(builder);
        }

        if (builder.mCancelIntent == null && builder.mCancelData != null) {
            builder.mCancelIntent = createCancelPendingIntent(builder);
        }
        // Ensures every notification carries a delete intent tagged with its id: with neither a
        // cancel intent nor cancel data, a broadcast with the default cancel action and empty data
        // is used.
        if(builder.mCancelIntent == null){
            builder.mCancelIntent = XNotificationUtils.createBroadcastPendingIntent("hb.xnotification.action_cancel_default",
                    builder.mNotifyId, "", builder.mPendingIntentFlags);
        }

        if (builder.mFullScreenIntent == null && builder.mFullScreenData != null) {
            builder.mFullScreenIntent = createFullScreenPendingIntent(builder);
        }

        //设置消息监听
        if(builder.mNotifyListenerIntercept != null){
            // Registered before the notification is posted, so any delete or click broadcast for
            // this id can already find its listener.
            sListenerInterceptMap.put(String.valueOf(builder.mNotifyId), builder.mNotifyListenerIntercept);
        }

        notifyBuilder
                .setChannelId(builder.mChannelId)//android 8.0上设置通知栏标识
                .setContentText(builder.mContentText)//设置通知内容
                .setContentTitle(builder.mContentTitle)//设置通知标题
                .setSubText(builder.mSubText)//设置通知栏子标题
                .setLargeIcon(builder.mLargeIcon)//设置大图标
                .setShowWhen(builder.mIsShowWhen)//设置是否显示时间
                .setProgress(builder.mMaxProgress, builder.mCurrentProgress, builder.mIsIndeterminate)//设置进度条
                .setDefaults(builder.mDefaults)
                .setAutoCancel(builder.mAutoCancel)//点击后移除通知
                .setOnlyAlertOnce(builder.mOnlyAlertOnce)//设置仅提醒一次
                .setOngoing(builder.mOngoing)//在通知栏显示进程常驻
                .setPriority(builder.mPriority)//设置通知优先级
                .setStyle(getStyle(builder))//设置大视图
                .setTicker(builder.mTicker)//设置状态栏内的滚动消息
                .setContentIntent(builder.mContentIntent)//设置内容点击事件
                .setDeleteIntent(builder.mCancelIntent)//设置删除点击事件
                .setFullScreenIntent(builder.mFullScreenIntent, builder.mHighPriority);//设置全屏通知意图

        // On 8.0+ the channel's sound and vibration settings govern what plays; these
        // per-notification values matter for older versions.
        if(builder.mIsSoundEnable){
            notifyBuilder.setSound(builder.mSoundUri, builder.mStreamType);
        }else{
            // A null Uri removes the sound; the cast selects the single-argument overload.
            notifyBuilder.setSound((Uri) null);
        }

        if(builder.mIsVibrateEnable){
            notifyBuilder.setVibrate(builder.mVibrate);//设置震动
        }else{
            // A pattern of 0 ms delay followed by 0 ms vibration yields no buzz, overriding any
            // vibration that mDefaults would add.
            notifyBuilder.setVibrate(new long[]{0, 0});//静默震动
        }

        // Runs after all other settings, so anything the setter changes overrides the values set
        // above.
        if(builder.mNotificationBuilderSetter != null){
            builder.mNotificationBuilderSetter.onSetUp(notifyBuilder);
        }
        return notifyBuilder;
    }

    /**
     * 创建删除意图
     *
     * @return 删除意图
     */
    private static PendingIntent createCancelPendingIntent(Builder builder) {
        // Type 1 opens an activity; any other value, including -1 when setDefaultBuilder was
        // bypassed, sends a broadcast.
        if(builder.mCallbackType == 1){
            return XNotificationUtils.createActivityPendingIntent("hb.xnotification.action_cancel",
                    builder.mNotifyId, builder.mCancelData, builder.mPendingIntentFlags);
        }else{
            return XNotificationUtils.createBroadcastPendingIntent("hb.xnotification.action_cancel",
                    builder.mNotifyId, builder.mCancelData, builder.mPendingIntentFlags);
        }
    }

    /**
     * Only the click intent also carries mClickBundle; the cancel and full-screen intents are
     * built from their data alone.
     */
    private static PendingIntent createContentPendingIntent(Builder builder) {
        if(builder.mCallbackType == 1){
            return XNotificationUtils.createActivityPendingIntent("hb.xnotification.action_click",
                    builder.mNotifyId, builder.mClickData, builder.mPendingIntentFlags, builder.mClickBundle);
        }else{
            return XNotificationUtils.createBroadcastPendingIntent("hb.xnotification.action_click",
                    builder.mNotifyId, builder.mClickData, builder.mPendingIntentFlags, builder.mClickBundle);
        }
    }

    /**
     * Uses the same click action string as the content intent, so receivers can tell the two apart
     * only by the attached data.
     */
    private static PendingIntent createFullScreenPendingIntent(Builder builder) {
        if(builder.mCallbackType == 1){
            return XNotificationUtils.createActivityPendingIntent("hb.xnotification.action_click",
                    builder.mNotifyId, builder.mFullScreenData, builder.mPendingIntentFlags);
        }else{
            return XNotificationUtils.createBroadcastPendingIntent("hb.xnotification.action_click",
                    builder.mNotifyId, builder.mFullScreenData, builder.mPendingIntentFlags);
        }
    }

    /**
     * <p>创建通知栏builder</p>
     *
     * @return 各设置的builder
     */
    private static NotificationCompat.Builder createNotificationBuilder(XNotification.Builder xNotifyBuilder) {
        // The channel must exist before the compat builder refers to its id; on versions below 8.0
        // this call returns null at once.
        createNotificationChannel(xNotifyBuilder);
        return new NotificationCompat.Builder(XNotificationUtils.getApp(), xNotifyBuilder.mChannelId);
    }

    /**
     * 新建通知栏标识
     *
     * @return 渠道
     */
    @TargetApi(Build.VERSION_CODES.O)
    @Nullable
    private static NotificationChannel createNotificationChannel(XNotification.Builder xNotifyBuilder) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        NotificationManager manager = XNotificationUtils.getNotificationManager();
        if (manager == null) {
            return null;
        }
        NotificationChannel channel = manager.getNotificationChannel(xNotifyBuilder.mChannelId);
        if (null == channel) {
            // mImportance comes from the Builder, HIGH by default on API 24+; the name comes from
            // the Builder or the config default.
            channel = new NotificationChannel(xNotifyBuilder.mChannelId, xNotifyBuilder.mChannelName, xNotifyBuilder.mImportance);
            channel.setDescription(xNotifyBuilder.mDescription);
            setChannelPrompt(channel, xNotifyBuilder);
            if(xNotifyBuilder.mNotificationChannelSetter != null){
                // The custom channel setter runs after the built-in prompt settings, so its
                // changes win.
                xNotifyBuilder.mNotificationChannelSetter.onSetUp(channel);
            }
            try{
                manager.createNotificationChannel(channel);
            }catch (Exception e){
                e.printStackTrace();
                if(sDefaultConfig.mErrorListener != null) {
                    sDefaultConfig.mErrorListener.onError(e, "创建通知渠道失败 ChannelId : "+ xNotifyBuilder.mChannelId);
                }
            }
        }
        return channel;
    }

    /**
     * 获取大文本样式
     */
    private static NotificationCompat.Style getStyle(XNotification.Builder xNotifyBuilder) {
        if (XNotificationUtils.getApp() == null || xNotifyBuilder.mStyle != null) {
            return xNotifyBuilder.mStyle;
        }
        switch (xNotifyBuilder.mExpandType) {
            case 1:
                if (xNotifyBuilder.mBigLargeIcon != null) {
                    // Passing null to bigLargeIcon hides the large icon in the expanded view,
                    // leaving only the picture.
                    return new NotificationCompat.BigPictureStyle().bigPicture(xNotifyBuilder.mBigLargeIcon).bigLargeIcon((Bitmap) null);
                }
                break;
            case 2:
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                // Empty big fields fall back to the collapsed ones: with mBigContentText empty and
                // content text "Hi", the expanded text is "Hi".
                bigTextStyle.bigText(TextUtils.isEmpty(xNotifyBuilder.mBigContentText) ? xNotifyBuilder.mContentText : xNotifyBuilder.mBigContentText);
                bigTextStyle.setBigContentTitle(TextUtils.isEmpty(xNotifyBuilder.mBigContentTitle) ? xNotifyBuilder.mContentTitle : xNotifyBuilder.mBigContentTitle);
                bigTextStyle.setSummaryText(xNotifyBuilder.mSummaryText);
                return bigTextStyle;
            case 3:
                // mInboxLines starts as an empty list, so this is false only if addInboxLines was
                // given null; an empty list still yields an inbox style with no lines.
                if (xNotifyBuilder.mInboxLines != null) {
                    NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                    for (int i = 0; i < xNotifyBuilder.mInboxLines.size(); i++) {
                        inboxStyle.addLine(xNotifyBuilder.mInboxLines.get(i));
                    }
                    inboxStyle.setBigContentTitle(TextUtils.isEmpty(xNotifyBuilder.mBigContentTitle) ? xNotifyBuilder.mContentTitle : xNotifyBuilder.mBigContentTitle);
                    inboxStyle.setSummaryText(xNotifyBuilder.mSummaryText);
                    return inboxStyle;
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * <p>应用通知栏消息</p>
     *
     * @param builder 设置信息
     */
    public static void showAppInNotification(XNotification.Builder builder) {
        Intent inAppIntent = null;
        if (builder.mClickData != null) {
            inAppIntent = XNotificationUtils.createActivityIntent("hb.xnotification.action_click", builder.mNotifyId, builder.mClickData);
        }
        if(builder.mAppNotifyMessageBean == null){
            builder.setAppNotifyMessageBean(new AppInnerNotifyBean(String.valueOf(builder.mContentTitle), String.valueOf(builder.mContentText)));
        }
        showAppInNotification(builder.mAppNotifyMessageBean, inAppIntent);

        playNotifyPrompt(builder);
    }

    /**
     * 提示方式
     */
    private static void playNotifyPrompt(XNotification.Builder builder) {
        //设置了仅第一次提示且已经提示过则不再提示
        if(builder.mOnlyAlertOnce && XNotificationUtils.isNotifyShow(builder.mNotifyId)){
            return;
        }
        if(builder.mIsUseCustomizeVibrate && builder.mIsVibrateEnable){
            // The running vibration is cancelled first, so rapid updates restart the pattern
            // instead of stacking.
            XNotificationUtils.cancelVibrator();
            XNotificationUtils.startVibrator(builder.mVibrate);
        }
        if(builder.mIsUseCustomizeSound && builder.mIsSoundEnable){
            XNotificationUtils.playRingtone(builder.mSoundUri);
        }
    }

    /**
     * <p>在通知渠道上设置提示方式</p>
     *
     * @param channel        系统渠道
     * @param builder 设置信息
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void setChannelPrompt(NotificationChannel channel, XNotification.Builder builder) {
        if (channel.getImportance() >= NotificationManager.IMPORTANCE_DEFAULT) {
            if(builder.mIsUseCustomizeVibrate){
                channel.enableVibration(false);
            }else{
                channel.setVibrationPattern(builder.mVibrate);
                channel.enableVibration(true);
            }
            if(builder.mIsUseCustomizeSound){
                channel.setSound(null, null);
            }else{
                // The legacy stream type maps mStreamType (notification stream by default) onto
                // the channel's audio attributes.
                channel.setSound(builder.mSoundUri, new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setLegacyStreamType(builder.mStreamType)
                        .build());
            }
        }
    }

    /**
     * <p>发送通知栏消息</p>
     * @return 通知栏
     */
    @Nullable
    public static Notification showNotification(XNotification.Builder xNotifyBuilder) {
        NotificationCompat.Builder builder = conversionNotifyBuilder(xNotifyBuilder);

        Notification notification = builder.build();
        playNotifyPrompt(xNotifyBuilder);
        XNotificationUtils.notify(xNotifyBuilder.mNotifyId, notification);
        return notification;
    }

    /**
     * Nothing is installed until apply() is called on the returned config.
     */
    public static DefaultConfig init(Application app){
        return new DefaultConfig(app);
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    /**
     * Mutates and returns the same Builder. Each field counts as unset by its sentinel: an empty
     * channel id or name, icon 0, color -1, a null or empty vibrate array, callback -1. The sound
     * is replaced only when the Uri is the very same object as the system default, so a different
     * but equal Uri object is kept.
     */
    private static XNotification.Builder setDefaultBuilder(XNotification.Builder targetBuilder){
        if(TextUtils.isEmpty(targetBuilder.mChannelId)){
            targetBuilder.setChannelId(sDefaultConfig.mChannelId);
        }
        if(TextUtils.isEmpty(targetBuilder.mChannelName)){
            targetBuilder.setChannelName(sDefaultConfig.mChannelName);
        }
        if(targetBuilder.mSmallIcon == 0){
            targetBuilder.setSmallIcon(sDefaultConfig.mSmallIcon);
        }
        if(targetBuilder.mAlphaSmallIcon == 0){
            targetBuilder.setAlphaSmallIcon(sDefaultConfig.mAlphaSmallIcon);
        }
        if(targetBuilder.mAlphaIconBgColor == -1){
            targetBuilder.setAlphaIconBgColor(sDefaultConfig.mAlphaIconBgColor);
        }
        if(targetBuilder.mVibrate == null || targetBuilder.mVibrate.length == 0){
            targetBuilder.setVibrate(sDefaultConfig.mVibrate);
        }
        if(targetBuilder.mSoundUri == Settings.System.DEFAULT_NOTIFICATION_URI && sDefaultConfig.mSoundUri != null){
            targetBuilder.setSoundUri(sDefaultConfig.mSoundUri);
        }
        if(targetBuilder.mCallbackType == -1){
            targetBuilder.setCallbackType(sDefaultConfig.mCallbackType);
        }
        return targetBuilder;
    }

    /**
     * <p>更新进度</p>
     * @param progress 进度值
     */
    public static void updateProgress(XNotification.Builder builder, int progress) {
        updateProgress(builder, progress, progress + "%");
    }

    /**
     * <p>更新进度与内容</p>
     * @param progress 进度值
     * @param content  消息内容
     */
    public static void updateProgress(XNotification.Builder builder, int progress, CharSequence content) {
        builder.setProgress(builder.mMaxProgress, progress, builder.mIsIndeterminate);
        builder.setContentText(content);

        if(builder.mOnProgressCallback != null && progress >= builder.mMaxProgress){
            builder.mOnProgressCallback.onComplete(builder.mNotifyId);
        }
        builder.show();
    }

    /**
     * <p>应用内弹出通知栏消息,会赋予转移intent意图</p>
     *
     * @param msgBean 具体信息
     * @param intent  点击跳转意图
     */
    public static void showAppInNotification(AppInnerNotifyBean msgBean, Intent intent) {
        // Does nothing unless the notification helpers have been initialised.
        if(!XNotificationUtils.isInitNotification()){
            return;
        }
        AppInnerNotifyShowUtils.showChatMessageNotify(msgBean, intent);
    }

    /**
     * <p>应用内弹出通知栏消息</p>
     *
     * @param msgBean  具体信息
     * @param listener 点击意图
     */
    public static void showAppInNotification(AppInnerNotifyBean msgBean, View.OnClickListener listener) {
        // Same initialisation gate as the Intent overload; the click is handled by the listener
        // instead of an Intent.
        if(!XNotificationUtils.isInitNotification()){
            return;
        }
        AppInnerNotifyShowUtils.showAppNotify(msgBean, listener);
    }

    /**
     * 默认通知配置
     */
    public static class DefaultConfig {

        String mChannelId;
        CharSequence mChannelName;
        int mSmallIcon;
        int mAlphaSmallIcon;
        /**
         * -1 means "no colour configured", matching the Builder's sentinel.
         */
        int mAlphaIconBgColor = -1;
        int mInAppNotifyIcon;
        boolean mIsDebug;
        long[] mVibrate;
        Uri mSoundUri;
        @XNotificationCallbackType
        private int mCallbackType = 1;
        OnNotificationListener mNotificationListener;
        IAppNotificationInterface mAppNotifyInterface;
        OnNotificationErrorListener mErrorListener;
        Application mApplication;

        public DefaultConfig(Application app){
            this.mApplication = app;
        }

        public DefaultConfig setChannelId(String channelId) {
            mChannelId = channelId;
            return this;
        }

        public DefaultConfig setChannelName(CharSequence channelName) {
            mChannelName = channelName;
            return this;
        }

        public DefaultConfig setSmallIcon(@DrawableRes int smallIcon) {
            mSmallIcon = smallIcon;
            return this;
        }

        public DefaultConfig setAlphaSmallIcon(@DrawableRes int alphaSmallIcon) {
            mAlphaSmallIcon = alphaSmallIcon;
            return this;
        }

        public DefaultConfig setAlphaIconBgColor(int alphaIconBgColor) {
            mAlphaIconBgColor = alphaIconBgColor;
            return this;
        }

        public DefaultConfig setInAppNotifyIcon(@DrawableRes int inAppNotifyIcon) {
            mInAppNotifyIcon = inAppNotifyIcon;
            return this;
        }

        public DefaultConfig setDebug(boolean debug) {
            mIsDebug = debug;
            return this;
        }

        public DefaultConfig setVibrate(long[] vibrate){
            mVibrate = vibrate;
            return this;
        }

        public DefaultConfig setSoundUri(Uri soundUri){
            mSoundUri = soundUri;
            return this;
        }

        public DefaultConfig setSoundUri(@RawRes int soundUri){
            if(mApplication != null){
                mSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mApplication.getPackageName() + "/" + soundUri);
            }
            return this;
        }

        public DefaultConfig registerNotificationListener(OnNotificationListener listener){
            mNotificationListener = listener;
            return this;
        }

        public DefaultConfig registerAppNotifyInterface(IAppNotificationInterface listener){
            mAppNotifyInterface = listener;
            return this;
        }

        public DefaultConfig setCallbackType(@XNotificationCallbackType int callbackType){
            mCallbackType = callbackType;
            return this;
        }

        /**
         * Takes effect immediately, unlike the other setters, which only matter once apply()
         * installs this config.
         */
        public DefaultConfig addInterceptNotShowClass(Class<?> interceptClass){
            AppInnerNotifyShowUtils.addInterceptNotShowClass(interceptClass);
            return this;
        }

        public DefaultConfig registerErrorListener(OnNotificationErrorListener errorListener){
            mErrorListener = errorListener;
            return this;
        }

        /**
         * Replaces any earlier config. Defaults are read when a Builder is shown, so Builders
         * created earlier also pick up the new values.
         */
        public void apply(){
            sDefaultConfig = this;
        }
    }

    /**
     * 通知栏builder
     *
     */
    public static class Builder {
        /**
         * The millisecond clock is truncated to its low 32 bits; two Builders created in the same
         * millisecond share an id, so the second post replaces the first unless setNotifyId is
         * used.
         */
        private int mNotifyId = (int) System.currentTimeMillis();//通知栏标识
        private CharSequence mChannelName;//渠道名称
        private String mDescription;
        private String mChannelId;//渠道标识
        private CharSequence mContentTitle;//标题
        private CharSequence mSubText;//子标题
        private CharSequence mContentText;//内容
        private int mSmallIcon;//小图标
        private int mAlphaSmallIcon;//透明图标
        /**
         * -1 marks the colour as unset so setDefaultBuilder can substitute the configured one.
         */
        private int mAlphaIconBgColor = -1;
        private Bitmap mLargeIcon;//大图标
        private int mMaxProgress;//最大进度
        private int mCurrentProgress;//当前进度
        private boolean mIsIndeterminate;//是否使用不明确进度
        private int mDefaults;//通知栏设置
        /**
         * This exact system-default Uri object is treated as "unset" by setDefaultBuilder.
         */
        private Uri mSoundUri = Settings.System.DEFAULT_NOTIFICATION_URI;//声音uri
        private int mStreamType = AudioManager.STREAM_NOTIFICATION;//音频数据流类型
        private boolean mIsUseCustomizeVibrate = false;//是否使用自定义震动
        private boolean mIsUseCustomizeSound = false;//是否使用自定义声音
        private boolean mAutoCancel = true;//点击后是否移除消息
        private PendingIntent mContentIntent;//点击intent
        private PendingIntent mCancelIntent;//删除intent
        private PendingIntent mFullScreenIntent;//全屏Intent
        private Object mClickData;//点击数据
        private Object mCancelData;//删除数据
        private Object mFullScreenData;//全屏数据
        private Bundle mClickBundle;//点击bundle
        private boolean mHighPriority = false;//是否为高优先级
        private int mPriority = NotificationCompat.PRIORITY_HIGH;//优先级
        /**
         * FLAG_UPDATE_CURRENT makes a re-created PendingIntent with the same identity replace the
         * extras of the earlier one.
         */
        private int mPendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;//intentFlags
        private CharSequence mTicker;//状态栏内的滚动消息
        private OnNotificationListener mNotifyListenerIntercept;//消息监听
        private OnNotificationProgressListener mOnProgressCallback; //进度回调

        private boolean mIsVibrateEnable = true;//是否使用震动
        private boolean mIsSoundEnable = true;//是否使用声音
        private long[] mVibrate;//震动模式
        private boolean mIsShowWhen = true;//是否显示时间
        private boolean mOngoing;//常驻
        private boolean mOnlyAlertOnce;//仅提醒一次

        /**
         * Set to HIGH in the constructor on API 24+ and left at 0 below that; it is only read when
         * creating a channel on 8.0+.
         */
        private int mImportance;//通知等级
        private Bitmap mBigLargeIcon;//大图
        @XNotificationExpandType
        private int mExpandType;//展开类型
        private String mBigContentTitle;//展开标题
        private String mBigContentText;//展开内容
        private String mSummaryText;//摘要文本

        private AppInnerNotifyBean mAppNotifyMessageBean;//应用内通知对象
        private boolean mIsShowAppNotify = true;//是否开启应用内通知

        /**
         * addInboxLines replaces this list rather than appending to it.
         */
        private List<String> mInboxLines = new ArrayList<>();//多行文本
        private NotificationCompat.Style mStyle;//自设样式
        @XNotificationCallbackType
        private int mCallbackType = -1;//回调类型

        //自定义通知与渠道设置
        private INotificationBuilderSetter mNotificationBuilderSetter;
        private ICreateNotificationChannelSetter mNotificationChannelSetter;

        public Builder() {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                mImportance = NotificationManager.IMPORTANCE_HIGH;
            }
        }

        /**
         * 设置channel名称
         *
         * @param channelName channel名称
         * @return Builder
         */
        public Builder setChannelName(CharSequence channelName) {
            mChannelName = channelName;
            return this;
        }

        /**
         * 设置通知栏描述
         *
         * @param description 描述
         * @return Builder
         */
        public Builder setDescription(String description) {
            mDescription = description;
            return this;
        }

        /**
         * 设置channelId
         *
         * @param channelId channelId
         * @return Builder
         */
        public Builder setChannelId(String channelId) {
            mChannelId = channelId;
            return this;
        }

        /**
         * 设置唯一标识
         *
         * @param notifyId 唯一标识
         * @return Builder
         */
        public Builder setNotifyId(int notifyId) {
            mNotifyId = notifyId;
            return this;
        }

        /**
         * 设置通知栏消息内容
         *
         * @param contentText 消息内容
         * @return Builder
         */
        public Builder setContentText(CharSequence contentText) {
            mContentText = contentText;
            return this;
        }

        /**
         * 设置通知栏消息标题
         *
         * @param contentTitle 消息标题
         * @return Builder
         */
        public Builder setContentTitle(CharSequence contentTitle) {
            mContentTitle = contentTitle;
            return this;
        }

        public Builder setOnProgressCallback(OnNotificationProgressListener onProgressCallback) {
            mOnProgressCallback = onProgressCallback;
            return this;
        }

        /**
         * 设置小图标
         *
         * @param smallIcon 图标
         * @return Builder
         */
        public Builder setSmallIcon(@DrawableRes int smallIcon) {
            mSmallIcon = smallIcon;
            return this;
        }

        /**
         * 设置8.0以下透明通道图标
         *
         * @param alphaSmallIcon 透明图标
         * @return Builder
         */
        public Builder setAlphaSmallIcon(@DrawableRes int alphaSmallIcon) {
            mAlphaSmallIcon = alphaSmallIcon;
            return this;
        }

        /**
         * 设置8.0以下透明通道图标背景色
         *
         * @param alphaIconBgColor 背景色
         * @return Builder
         */
        public Builder setAlphaIconBgColor(int alphaIconBgColor) {
            mAlphaIconBgColor = alphaIconBgColor;
            return this;
        }

        /**
         * 设置大图标
         *
         * @param largeIcon 图标
         * @return Builder
         */
        public Builder setLargeIcon(Bitmap largeIcon) {
            mLargeIcon = largeIcon;
            return this;
        }

        /**
         * 设置大图标
         * @param resourcesId 资源id
         * @return Builder
         */
        public Builder setLargeIcon(@DrawableRes int resourcesId) {
            // Decodes at once through the application's resources, so the app must be available
            // when this is called.
            mLargeIcon = BitmapFactory.decodeResource(XNotificationUtils.getApp().getResources(), resourcesId);
            return this;
        }

        /**
         * 设置进度
         *
         * @param max  最大值
         * @param progress 当前进度
         * @param indeterminate 是否使用不明确进度
         * @return Builder
         */
        public Builder setProgress(int max, int progress, boolean indeterminate) {
            mMaxProgress = max;
            mCurrentProgress = progress;
            mIsIndeterminate = indeterminate;
            return this;
        }

        /**
         * 设置通知栏默认属性
         *
         * @param defaults 通知栏默认属性
         * @return Builder
         */
        public Builder setDefaults(int defaults) {
            mDefaults = defaults;
            return this;
        }

        /**
         * 设置震动
         *
         * @param vibrate 震动数组
         * @return Builder
         */
        public Builder setVibrate(long[] vibrate) {
            mVibrate = vibrate;
            return this;
        }

        /**
         * 设置发出声音流类型
         *
         * @param streamType 声音流类型
         * @return Builder
         */
        public Builder setStreamType(int streamType) {
            mStreamType = streamType;
            return this;
        }

        /**
         * 设置声音uri
         *
         * @param soundUri 声音源uri
         * @return Builder
         */
        public Builder setSoundUri(Uri soundUri) {
            mSoundUri = soundUri;
            return this;
        }

        /**
         * 设置声音uri
         *
         * @param soundUriRes 声音源uri
         * @return Builder
         */
        public Builder setSoundUri(@RawRes int soundUriRes) {
            // Ignored when no config with an Application has been applied, leaving the current
            // sound in place.
            if(sDefaultConfig != null && sDefaultConfig.mApplication != null){
                mSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + sDefaultConfig.mApplication.getPackageName() + "/" + soundUriRes);
            }
            return this;
        }

        /**
         * 设置是否使用震动
         *
         * @param vibrateUse 是否使用震动
         * @return Builder
         */
        public Builder setVibrateEnable(boolean vibrateUse) {
            mIsVibrateEnable = vibrateUse;
            return this;
        }

        /**
         * 设置是否使用声音
         *
         * @param soundEnable 是否使用声音
         * @return Builder
         */
        public Builder setSoundEnable(boolean soundEnable) {
            mIsSoundEnable = soundEnable;
            return this;
        }

        /**
         * 设置是否显示当前时间
         *
         * @param show 是否显示当前时间
         * @return Builder
         */
        public Builder setShowWhen(boolean show) {
            mIsShowWhen = show;
            return this;
        }

        /**
         * 设置点击后是否关闭任务栏通知
         *
         * @param autoCancel 是否关闭任务
         * @return Builder
         */
        public Builder setAutoCancel(boolean autoCancel) {
            mAutoCancel = autoCancel;
            return this;
        }

        /**
         * 设置点击数据
         *
         * @param bundle 点击数据
         * @return Builder
         */
        public Builder setClickData(Object bundle) {
            mClickData = bundle;
            return this;
        }

        /**
         * 设置点击intent
         *
         * @param intent 点击intent
         * @return Builder
         */
        public Builder setContentIntent(PendingIntent intent) {
            mContentIntent = intent;
            return this;
        }

        /**
         * 设置删除数据
         *
         * @param bundle 删除数据
         * @return Builder
         */
        public Builder setCancelData(Object bundle) {
            mCancelData = bundle;
            return this;
        }

        /**
         * 设置删除intent
         *
         * @param intent 删除intent
         * @return Builder
         */
        public Builder setCancelIntent(PendingIntent intent) {
            mCancelIntent = intent;
            return this;
        }

        /**
         * 设置全屏通知对象,用于来电等全屏操作
         *
         * @param intent 全屏通知对象
         * @param highPriority 是否为高优先级
         * @return Builder
         */
        public Builder setFullScreenIntent(PendingIntent intent, boolean highPriority) {
            mFullScreenIntent = intent;
            mHighPriority = highPriority;
            return this;
        }

        /**
         * 设置全屏通知数据,用于来电等全屏操作
         *
         * @param data 全屏通知数据
         * @param highPriority 是否为高优先级
         * @return Builder
         */
        public Builder setFullScreenData(Object data, boolean highPriority) {
            mFullScreenData = data;
            mHighPriority = highPriority;
            return this;
        }

        /**
         * 设置整个通知栏等级
         *
         * @param importance 等级
         * @return Builder
         */
        public Builder setImportance(int importance) {
            mImportance = importance;
            return this;
        }

        /**
         * 设置8.0以下通知优先级
         *
         * @param priority 优先级
         * @return Builder
         */
        public Builder setPriority(int priority) {
            mPriority = priority;
            return this;
        }

        /**
         * 设置在通知栏显示进程常驻
         *
         * @param progressOngoing 进程显示
         * @return Builder
         */
        public Builder setOngoing(boolean progressOngoing) {
            mOngoing = progressOngoing;
            return this;
        }

        /**
         * 设置通知只提醒一次
         *
         * @param onlyAlertOnce 是否只提醒一次
         * @return Builder
         */
        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            mOnlyAlertOnce = onlyAlertOnce;
            return this;
        }

        /**
         * 设置大图样式内的大图
         *
         * @param bigPicture 大图
         * @return Builder
         */
        public Builder setBigLargeIcon(Bitmap bigPicture) {
            mBigLargeIcon = bigPicture;
            // Setting the picture also switches the expanded layout to big picture.
            mExpandType = 1;
            return this;
        }

        /**
         * 设置大图样式内的大图
         * @param resourcesId 资源id
         * @return Builder
         */
        public Builder setBigLargeIcon(@DrawableRes int resourcesId) {
            // Decodes immediately, like setLargeIcon, and switches to big picture.
            mBigLargeIcon = BitmapFactory.decodeResource(XNotificationUtils.getApp().getResources(), resourcesId);
            mExpandType = 1;
            return this;
        }

        public Builder setBigContentText(String bigContentText) {
            mBigContentText = bigContentText;
            // Switches to big text and overrides any earlier expand type.
            mExpandType = 2;
            return this;
        }

        /**
         * Call order matters: with inbox lines already added the type becomes 3, otherwise 2.
         * addInboxLines afterwards sets 3 anyway, while setBigContentText afterwards sets 2.
         */
        public Builder setBigContentTitle(String bigContentTitle) {
            mBigContentTitle = bigContentTitle;

            if(mInboxLines != null && mInboxLines.size() > 0){
                mExpandType = 3;
            }else{
                mExpandType = 2;
            }
            return this;
        }

        public Builder setSummaryText(String summaryText) {
            mSummaryText = summaryText;
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            mTicker = ticker;
            return this;
        }

        public Builder setExpandType(@XNotificationExpandType int expandType) {
            mExpandType = expandType;
            return this;
        }

        /**
         * 设置二级标题
         *
         * @param subTitle 二级标题
         * @return Builder
         */
        public Builder setSubText(CharSequence subTitle) {
            mSubText = subTitle;
            return this;
        }

        /**
         * 设置多行文本
         *
         * @param lines 字符串
         * @return Builder
         */
        public Builder addInboxLines(String... lines) {
            // Arrays.asList gives a fixed-size list backed by the varargs array.
            return addInboxLines(Arrays.asList(lines));
        }

        /**
         * 设置多行文本
         *
         * @param lines 字符串
         * @return Builder
         */
        public Builder addInboxLines(List<String> lines) {
            // Replaces any earlier lines and forces inbox mode, even for an empty list.
            mInboxLines = lines;
            mExpandType = 3;
            return this;
        }

        /**
         * 设置PendingIntent的flags
         *
         * @param pendingIntentFlags pendingIntentFlags
         * @return Builder
         */
        public Builder setPendingIntentFlags(int pendingIntentFlags) {
            mPendingIntentFlags = pendingIntentFlags;
            return this;
        }

        /**
         * 设置通知监听
         *
         * @param notifyListener 通知监听
         * @return Builder
         */
        public Builder setNotifyListenerIntercept(OnNotificationListener notifyListener) {
            mNotifyListenerIntercept = notifyListener;
            return this;
        }

        /**
         * 设置点击事件传参bundle
         *
         * @param bundle 点击事件的bundle
         * @return Builder
         */
        public Builder setClickBundle(Bundle bundle) {
            mClickBundle = bundle;
            return this;
        }

        /**
         * 展示通知栏消息
         */
        @Nullable
        public Notification show() {
            // Returns null without doing anything when no app is available, and also when the
            // in-app path is taken.
            if(XNotificationUtils.getApp() == null){
                return null;
            }
            // Only notifications without a progress maximum can become in-app banners, so progress
            // notifications always reach the status bar even in the foreground.
            if (mMaxProgress == 0 && mIsShowAppNotify && XNotificationUtils.isAppForeground()) {
                XNotification.showAppInNotification(this);
                return null;
            }
            return XNotification.showNotification(XNotification.setDefaultBuilder(this));
        }

        public Builder setShowAppNotify(boolean showAppNotify) {
            mIsShowAppNotify = showAppNotify;
            return this;
        }

        public Builder setAppNotifyMessageBean(AppInnerNotifyBean bean) {
            mAppNotifyMessageBean = bean;
            return this;
        }

        public Builder setNotificationBuilderSetter(INotificationBuilderSetter setter) {
            mNotificationBuilderSetter = setter;
            return this;
        }

        public Builder setNotificationChannelSetter(ICreateNotificationChannelSetter setter) {
            mNotificationChannelSetter = setter;
            return this;
        }

        public Builder setCallbackType(@XNotificationCallbackType int callbackType) {
            mCallbackType = callbackType;
            return this;
        }

        /**
         * 获取通知ID
         *
         * @return 通知Id
         */
        public int getNotifyId() {
            return mNotifyId;
        }

        /**
         * 直接创建Notification
         * @return Notification
         */
        public Notification createNotification() {
            // Builds without posting and without playing any prompt, but still creates the
            // channel, derives intents and registers the listener as a side effect.
            XNotification.Builder builder = XNotification.setDefaultBuilder(this);
            return XNotification.conversionNotifyBuilder(builder).build();
        }

        @Nullable
        public NotificationChannel createNotificationChannel() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return null;
            }
            // Applies the defaults to this Builder itself, so later calls see the filled-in
            // values.
            XNotification.Builder builder = XNotification.setDefaultBuilder(this);
            return XNotification.createNotificationChannel(builder);
        }

        /**
         * When true, the channel gets no sound and playNotifyPrompt plays mSoundUri directly on
         * each show, provided sound is enabled.
         */
        public Builder setUseCustomizeSound(boolean useCustomizeSound) {
            mIsUseCustomizeSound = useCustomizeSound;
            return this;
        }

        /**
         * When true, channel vibration is disabled and playNotifyPrompt drives the vibrator with
         * mVibrate, provided vibration is enabled.
         */
        public Builder setUseCustomizeVibrate(boolean useCustomizeVibrate) {
            mIsUseCustomizeVibrate = useCustomizeVibrate;
            return this;
        }
    }
}
