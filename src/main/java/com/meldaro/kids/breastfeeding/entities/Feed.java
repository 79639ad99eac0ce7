/*
 * Holds one feeding record: start time, duration, button type, volume in two units, owning baby
 * id, a comment and a pump flag. The full constructor sets every field except isPump, which stays
 * false until setPump is called, while the no-arg constructor leaves everything at defaults for
 * the setters. The two volumes are stored independently; nothing here converts one into the other.
 */
package com.meldaro.kids.breastfeeding.entities;

import java.util.Date;

public class Feed {
    private long id;
    private Date start;
    private long duration;
    private ButtonType type;
    private float volume;
    private float volumeInOz;
    private int babyId;
    private String comment;
    private boolean isPump;

    public Feed() {

    }

    /**
     * The pump flag is not a parameter, so callers must set it separately with setPump.
     */
    public Feed(long id, Date start, long duration, ButtonType type, float volume, float volumeInOz, int babyId, String comment) {
        this.id = id;
        this.start = start;
        this.duration = duration;
        this.type = type;
        this.volume = volume;
        setBabyId(babyId);
        setVolumeInOz(volumeInOz);
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public ButtonType getType() {
        return type;
    }

    public void setType(ButtonType type) {
        this.type = type;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return this.volume;
    }

    public void setVolumeInOz(float volume) {
        this.volumeInOz = volume;
    }

    public float getVolumeInOz() {
        return this.volumeInOz;
    }

    public boolean isPump() {
        return this.isPump;
    }

    public void setPump(boolean isPump) {
        this.isPump = isPump;
    }

    public int getBabyId() {
        return babyId;
    }

    public void setBabyId(int babyId) {
        this.babyId = babyId;
    }

}
