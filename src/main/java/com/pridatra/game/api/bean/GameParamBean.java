package com.pridatra.game.api.bean;

import androidx.annotation.Keep;

import com.pridatra.game.bean.AccessToken;

/**
 * The answer of the game check: how the game opens (entranceType, see GameEntrance), its detail,
 * the user's token and, for a room game, the party to join.
 */
@Keep
public class GameParamBean {
    private Integer entranceType;
    private Long gameId;
    private Long gamePartyId;
    private GameDetailBean gameDetail;
    private AccessToken accessToken;

    public Integer getEntranceType() { return entranceType; }
    public Long getGameId() { return gameId; }
    public Long getGamePartyId() { return gamePartyId; }
    public GameDetailBean getGameDetail() { return gameDetail; }
    public AccessToken getAccessToken() { return accessToken; }
}
