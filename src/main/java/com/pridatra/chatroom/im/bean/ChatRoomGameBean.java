/*
 * A plain getter-and-setter holder. Its onDataParse turns the raw result text into trimmed entries
 * of resultList, so read resultList only after that call.
 */
package com.pridatra.chatroom.im.bean;

/**
 * A mic-seat game or emoticon result sent through the room IM (dice, guessing and the like).
 */
public class ChatRoomGameBean {
    private String userUuid;
    private Integer seatNum;
    private String emoticonId;
    private String gameUrl;
    private String result;
    private java.util.List<String> resultList;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public Integer getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(Integer seatNum) {
        this.seatNum = seatNum;
    }

    public String getEmoticonId() {
        return emoticonId;
    }

    public void setEmoticonId(String emoticonId) {
        this.emoticonId = emoticonId;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public java.util.List<String> getResultList() {
        return resultList;
    }

    public void setResultList(java.util.List<String> resultList) {
        this.resultList = resultList;
    }

    /**
         * Splits the comma separated result into resultList.
         */
        public void onDataParse() {
            // Each call builds a new list, so a null or empty result leaves resultList empty
            // rather than null.
            resultList = new java.util.ArrayList<>();
            if (result != null && !result.isEmpty()) {
                // For example, "3, 5,1" gives [3, 5, 1]. String.split drops trailing empty parts,
                // so "1,2," gives two entries. An inner empty part, as in "1,,2", stays as an
                // empty string.
                for (String part : result.split(",")) {
                    resultList.add(part.trim());
                }
            }
        }
}
