/*
 * Holds one bookmark as four strings that a caller fills through setters and reads back through
 * getters; no method parses, checks or converts them, so numeric-looking values such as a player
 * position or aya number stay text.
 */
package com.app.ibadat.bean;

public class BookmarkBean {

    /**
     * All four fields start as null until their setter runs.
     */
    private String file_count;
    private String player_position;
    private String surah_num;
    private String aya_num;

    public String getFile_count() {
        return file_count;
    }

    public void setFile_count(String file_count) {
        this.file_count = file_count;
    }

    public String getPlayer_position() {
        return player_position;
    }

    public void setPlayer_position(String player_position) {
        this.player_position = player_position;
    }

    public String getSurah_num() {
        return surah_num;
    }

    public void setSurah_num(String surah_num) {
        this.surah_num = surah_num;
    }

    public String getAya_num() {
        return aya_num;
    }

    public void setAya_num(String aya_num) {
        this.aya_num = aya_num;
    }
}
