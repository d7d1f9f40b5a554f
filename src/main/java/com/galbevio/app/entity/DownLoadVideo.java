/*
 * Holds one downloaded or downloading video as a greenDAO entity, stored by DownLoadVideoDao in
 * DOWN_LOAD_VIDEO, with getters and setters and no logic. It is Serializable, so a whole object
 * can travel as an Intent extra; the download_video_play route takes its downLoadVideo extra as a
 * Serializable.
 */
package com.galbevio.app.entity;

import java.io.Serializable;
import java.util.List;

import com.galbevio.app.converter.GreenDaoConverter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Marks the class for greenDAO. Each field below becomes a column of DOWN_LOAD_VIDEO in
 * declaration order, from id at ordinal 0 to vodCurrentTime at 14.
 */
@Entity
public class DownLoadVideo implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable after compatible changes to the class.
     * Without it, Java derives an id from the class shape, and any field change would make older
     * copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until the object is inserted; the DAO then sets it to the new row's id. AUTOINCREMENT
     * keeps the ids of deleted rows from being given out again.
     */
    @Id(autoincrement = true)
    private Long id;
    private int vodId;
    private String vodName;
    private String vodPic;
    private int typeId;
    private int position;
    private int playSourcePosition;
    /**
     * The list has no column type of its own, so GreenDaoConverter turns it into the String stored
     * in PARSING_ADDRESS and back. A null converter result is stored as NULL and read back as a
     * null list without calling the converter.
     */
    @Convert(converter = GreenDaoConverter.class, columnType = String.class)
    private List<String> parsingAddress;
    private String playAddress;
    private String userAgent;
    private String parsingDownloadAddress;
    /**
     * Stored in a NOT NULL int column, so an object whose status was never set is saved with 0.
     * The other int fields behave the same way.
     */
    private int downLoadStatus;
    private String localVideoPath;
    private String localVideoSize;
    private int vodCurrentTime;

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

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPlaySourcePosition() {
        return playSourcePosition;
    }

    public void setPlaySourcePosition(int playSourcePosition) {
        this.playSourcePosition = playSourcePosition;
    }

    public List<String> getParsingAddress() {
        return parsingAddress;
    }

    public void setParsingAddress(List<String> parsingAddress) {
        this.parsingAddress = parsingAddress;
    }

    public String getPlayAddress() {
        return playAddress;
    }

    public void setPlayAddress(String playAddress) {
        this.playAddress = playAddress;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getParsingDownloadAddress() {
        return parsingDownloadAddress;
    }

    public void setParsingDownloadAddress(String parsingDownloadAddress) {
        this.parsingDownloadAddress = parsingDownloadAddress;
    }

    public int getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(int downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }

    public String getLocalVideoSize() {
        return localVideoSize;
    }

    public void setLocalVideoSize(String localVideoSize) {
        this.localVideoSize = localVideoSize;
    }

    public int getVodCurrentTime() {
        return vodCurrentTime;
    }

    public void setVodCurrentTime(int vodCurrentTime) {
        this.vodCurrentTime = vodCurrentTime;
    }
}
