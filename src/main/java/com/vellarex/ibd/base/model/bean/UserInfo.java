/*
 * Mutable holder of the logged-in user's details, with one getter and one setter per field. Every
 * field but org starts as null.
 */
package com.vellarex.ibd.base.model.bean;

import java.util.ArrayList;
import java.util.List;

/** 描述：登录用户信息；token 随后续请求发送。identityStatus "1" 为已实名。 */
public class UserInfo {
    private String token;
    private String nickName;
    private String sex;
    private String phone;
    private String img;
    /**
     * Starts as an empty list rather than null, until setOrg replaces it.
     */
    private List<Org> org = new ArrayList<>();
    private String aliOpenId;
    private String wxOpenId;
    private String identityStatus;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public List<Org> getOrg() { return org; }
    /**
     * Stores the given list itself, so later changes to that list show through getOrg.
     */
    public void setOrg(List<Org> org) { this.org = org; }
    public String getAliOpenId() { return aliOpenId; }
    public void setAliOpenId(String aliOpenId) { this.aliOpenId = aliOpenId; }
    public String getWxOpenId() { return wxOpenId; }
    public void setWxOpenId(String wxOpenId) { this.wxOpenId = wxOpenId; }
    public String getIdentityStatus() { return identityStatus; }
    public void setIdentityStatus(String identityStatus) { this.identityStatus = identityStatus; }
}
