package com.pridatra.game.api.bean;

import androidx.annotation.Keep;

/**
 * A game's detail: its urls (room game, game party, full screen), partner id, the way it opens
 * (navType 1..4) and its size (width/height ratios, or the H5 height when a ratio is 0).
 */
@Keep
public class GameDetailBean {
    private Long id;
    private String gameUrl;
    private String gamePartyGameUrl;
    private String fullScreenGameUrl;
    private Integer fullScreenSupport;
    private String partnerId;
    private Integer navType;
    private Integer widthRatio;
    private Integer heightRatio;
    private Integer gamePartyWidthRatio;
    private Integer gamePartyHeightRatio;
    private Integer h5Height;
    private Boolean needSafeDistance;
    /** The game's picture (the room's game offer shows it). */
    private String gamePicture;

    public String getGamePicture() { return gamePicture; }

    /** The colour behind a float-dialog game page (hex, 3 or 6 digits without '#'). */
    private String webBackgroundColor;

    public String getWebBackgroundColor() { return webBackgroundColor; }

    public Long getId() { return id; }
    public String getGameUrl() { return gameUrl; }
    public String getGamePartyGameUrl() { return gamePartyGameUrl; }
    public String getFullScreenGameUrl() { return fullScreenGameUrl; }
    public Integer getFullScreenSupport() { return fullScreenSupport; }
    public String getPartnerId() { return partnerId; }
    public Integer getNavType() { return navType; }
    public Integer getWidthRatio() { return widthRatio; }
    public Integer getHeightRatio() { return heightRatio; }
    public Integer getGamePartyWidthRatio() { return gamePartyWidthRatio; }
    public Integer getGamePartyHeightRatio() { return gamePartyHeightRatio; }
    public Integer getH5Height() { return h5Height; }
    public Boolean getNeedSafeDistance() { return needSafeDistance; }
}
