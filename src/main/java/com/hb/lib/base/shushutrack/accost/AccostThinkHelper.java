/*
 * Sends the two accost-card tracking events through the shared EventUploadUtils from
 * BaseThinkDataHelper.INSTANCE. Each method builds a fresh JSONObject, sets
 * BaseThinkDataKeyConstant.ACTION (1 for exposure, 2 for click) and passes it to trackEvent under
 * the matching event name.
 */
package com.hb.lib.base.shushutrack.accost;

import com.hb.lib.base.shushutrack.base.BaseThinkDataKeyConstant;
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper;
import com.hb.lib.base.utils.EventUploadUtils;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccostThinkHelper {

    @NotNull
    public static final AccostThinkHelper instance;

    static {
        // Built once in the static initializer, and the constructor is private, so this is the
        // only instance.
        instance = new AccostThinkHelper();
    }

    private AccostThinkHelper() {
    }

    /**
     * 搭讪卡片点击
     *
     * @param value 点击哪个选项
     */
    public final void reportCardClick(int value) throws JSONException {
        EventUploadUtils utils = BaseThinkDataHelper.INSTANCE.getEventUtils();
        JSONObject object = new JSONObject();
        object.put(BaseThinkDataKeyConstant.ACTION, 2);
        // The chosen option is stored unchanged, and this method accepts any int.
        object.put("accost_card_click_type", value);
        utils.trackEvent(BaseThinkDataKeyConstant.ACCOST_CARD_CLICK, object);
    }

    /**
     * 搭讪卡片曝光
     */
    public final void reportCardExposure() throws JSONException {
        EventUploadUtils utils = BaseThinkDataHelper.INSTANCE.getEventUtils();
        JSONObject object = new JSONObject();
        object.put(BaseThinkDataKeyConstant.ACTION, 1);
        utils.trackEvent(BaseThinkDataKeyConstant.ACCOST_CARD_EXPOSURE, object);
    }
}
