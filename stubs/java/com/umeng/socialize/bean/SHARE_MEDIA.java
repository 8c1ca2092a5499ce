// Stand-in for Umeng share's SHARE_MEDIA (share-core is not served): the share targets the app lists.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    LINKEDIN, WEIXIN, WEIXIN_CIRCLE
}
