/*
 * Maps a user to the ORMLite table "user". Each field annotated with @DatabaseField becomes a
 * column named by a UserColumns constant, and userId is the primary key. address, niudanAccount,
 * sortId and createdAt carry no annotation, so they exist only on the object and come back empty
 * when a row is read from the table. ORMLite builds rows through the implicit no-argument
 * constructor, so any constructor added later must keep a no-argument one.
 */
package com.norvino.mengkou.data.bean.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.norvino.mengkou.data.db.ColumnHelper.UserColumns;
import com.torbeno.android.agm.lib.base.bean.BaseBean;

/**
 * @Description: 用户
 */
@DatabaseTable(tableName = "user")
public class User extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * id = true makes userId the primary key. Rows are looked up, updated and deleted by this
     * value, and two users with the same userId map to one row.
     */
    @DatabaseField(columnName = UserColumns.USERID, id = true)
    private String userId;
    @DatabaseField(columnName = UserColumns.TYPE)
    private int type;
    @DatabaseField(columnName = UserColumns.NICK)
    private String nick;
    /**
     * The field name differs from the column name: avatarUrl is stored in the AVATAR column.
     */
    @DatabaseField(columnName = UserColumns.AVATAR)
    private String avatarUrl;
    @DatabaseField(columnName = UserColumns.LEVEL)
    private int level;
    @DatabaseField(columnName = UserColumns.SEX)
    private int sex;
    @DatabaseField(columnName = UserColumns.AGE)
    private int age;
    @DatabaseField(columnName = UserColumns.LOCATION)
    private String location;
    @DatabaseField(columnName = UserColumns.PHONE)
    private String phone;
    /**
     * Again the names differ: integral is stored in the SCORE column, so queries on it must use
     * UserColumns.SCORE.
     */
    @DatabaseField(columnName = UserColumns.SCORE)
    private int integral;
    @DatabaseField(columnName = UserColumns.FANSCOUNT)
    private int fansCount;
    @DatabaseField(columnName = UserColumns.FOLLOWCOUNT)
    private int followCount;
    /**
     * topicNum is stored in the TOPICCOUNT column.
     */
    @DatabaseField(columnName = UserColumns.TOPICCOUNT)
    private int topicNum;
    /**
     * This is a Boolean wrapper, not a boolean, so null is a third state separate from true and
     * false. It can be stored as a null column value.
     */
    @DatabaseField(columnName = UserColumns.INTERESTED)
    private Boolean interested;
    @DatabaseField(columnName = UserColumns.ALIAS)
    private String alias;
    @DatabaseField(columnName = UserColumns.INVITATIONCODE)
    private String invitationCode;
    /**
     * Not annotated, so never persisted. A user loaded from the table always has a null address
     * until one is set again.
     */
    private Address address;
    private NiudanAccount niudanAccount;
    private String sortId;
    /**
     * Has no setter and no column, so it stays 0 unless the field is written directly.
     */
    private long createdAt;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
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

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public Boolean getInterested() {
        return interested;
    }

    public void setInterested(Boolean interested) {
        this.interested = interested;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public NiudanAccount getNiudanAccount() {
        return niudanAccount;
    }

    public void setNiudanAccount(NiudanAccount niudanAccount) {
        this.niudanAccount = niudanAccount;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
