/*
 * Holds a full user profile: id, nick and avatar, age, sex, a location string with longitude and
 * latitude, follower and following counts, integral, an interested flag, owned Skill and interest
 * Tag lists and an invitation code. Only age, sex, location, the two coordinates, fansCount and
 * interested have setters, so those are the parts callers can change in place; every other field
 * is read through a getter only.
 */
package com.norvino.mengkou.common;

import java.util.List;

/**
 * A user profile with counts, skills and interest tags.
 */
public class UserInfo {
    String id;
    String nick;
    String avatarUrl;
    int age;
    int sex;
    String location;
    /**
     * Coordinates are plain doubles that default to 0.0, so an unset position cannot be told apart
     * from the real point 0,0.
     */
    double longitude;
    double latitude;
    int fansCount;
    int followCount;
    int integral;
    boolean interested;
    List<Skill> skills;
    List<Tag> interests;
    String invitationCode;

    public String getId() {
        return id;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getIntegral() {
        return integral;
    }

    public boolean isInterested() {
        return interested;
    }

    public void setInterested(boolean interested) {
        this.interested = interested;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items changes this
     * profile; it is null if the field was never filled.
     */
    public List<Skill> getSkills() {
        return skills;
    }

    public List<Tag> getInterests() {
        return interests;
    }
}
