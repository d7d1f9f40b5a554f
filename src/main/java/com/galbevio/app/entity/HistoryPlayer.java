/*
 * Persisted greenDAO entity whose fields HistoryPlayerDao stores as HISTORY_PLAYER columns, one
 * column per field in declaration order; readEntity fills a new instance through the setters.
 */
package com.galbevio.app.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class HistoryPlayer {

    /**
     * Stays null until insert; the DAO then writes the SQLite-assigned row id back through setId.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Every int field maps to an INTEGER NOT NULL column and is always bound, so a value never set
     * is stored as 0 rather than NULL.
     */
    private int vodId;
    /**
     * String fields map to nullable TEXT columns; a null here is stored as NULL and read back as
     * null.
     */
    private String vodName;
    private String vodPic;
    private String vodScore;
    private int typeId;
    private int vodTimeAdd;
    private String vodRemarks;
    private int vodTotalTime;
    /**
     * currentPosition and vodCurrentTime are separate columns (9 and 12); the DAO reads and writes
     * each on its own, so setting one never changes the other.
     */
    private int currentPosition;
    private int playSourcePosition;
    private String watchThe;
    private int vodCurrentTime;
    /**
     * Last column, offset 13; a field added after it must be appended at the same place in
     * createTable, both bindValues overloads and readEntity.
     */
    private int vodRemainTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVodId() {
        return vodId;
    }

    public void setVodId(int vodId) {
        this.vodId = vodId;
    }

    public String getVodName() {
        return vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public String getVodPic() {
        return vodPic;
    }

    public void setVodPic(String vodPic) {
        this.vodPic = vodPic;
    }

    public String getVodScore() {
        return vodScore;
    }

    public void setVodScore(String vodScore) {
        this.vodScore = vodScore;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getVodTimeAdd() {
        return vodTimeAdd;
    }

    public void setVodTimeAdd(int vodTimeAdd) {
        this.vodTimeAdd = vodTimeAdd;
    }

    public String getVodRemarks() {
        return vodRemarks;
    }

    public void setVodRemarks(String vodRemarks) {
        this.vodRemarks = vodRemarks;
    }

    public int getVodTotalTime() {
        return vodTotalTime;
    }

    public void setVodTotalTime(int vodTotalTime) {
        this.vodTotalTime = vodTotalTime;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getPlaySourcePosition() {
        return playSourcePosition;
    }

    public void setPlaySourcePosition(int playSourcePosition) {
        this.playSourcePosition = playSourcePosition;
    }

    public String getWatchThe() {
        return watchThe;
    }

    public void setWatchThe(String watchThe) {
        this.watchThe = watchThe;
    }

    public int getVodCurrentTime() {
        return vodCurrentTime;
    }

    public void setVodCurrentTime(int vodCurrentTime) {
        this.vodCurrentTime = vodCurrentTime;
    }

    public int getVodRemainTime() {
        return vodRemainTime;
    }

    public void setVodRemainTime(int vodRemainTime) {
        this.vodRemainTime = vodRemainTime;
    }
}
