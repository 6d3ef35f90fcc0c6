/*
 * Holds the fields of a user-profile change, and every setter except setAvatar also hands the new
 * value to the inherited add method under a key matching the field name. As a result, add receives
 * only the fields that were actually set. The getters just return the stored field.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

public class UserModifyReq extends BaseRequest {
    private String uid;
    private String avatarKey;
    private String nick;
    private double longitude;
    private double latitude;
    private String location;
    private int age;
    private int sex;
    private String machineCode;
    private String invitationCode;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        // uid, machineCode and invitationCode go to add as given, so a null stays null, unlike the
        // setters that use String.valueOf.
        add("uid", uid);
    }

    public String getAvatarKey() {
        return avatarKey;
    }

    public void setAvatarKey(String avatarKey) {
        this.avatarKey = avatarKey;
        // String.valueOf turns a null avatarKey into the four-letter text "null" rather than
        // passing null; setNick and setLocation behave the same way.
        add("avatarKey", String.valueOf(avatarKey));
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
        add("nick", String.valueOf(nick));
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
        // Numbers are converted with String.valueOf, so setLongitude(116.4) adds "116.4" and
        // setAge(25) adds "25".
        add("longitude", String.valueOf(longitude));
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
        add("latitude", String.valueOf(latitude));
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
        add("location", String.valueOf(location));
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
        add("age", String.valueOf(age));
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
        add("sex", String.valueOf(sex));
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
        add("machineCode", machineCode);
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
        add("invitationCode", invitationCode);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        // Only the field is set here; no add call is made for the avatar.
        this.avatar = avatar;
    }
}
