/*
 * Holds every server endpoint as a constant built by appending a fixed path to one base URL, so
 * the host changes in a single place. Interface fields are set when the interface is first used.
 * The club.api.url system property must therefore be set before any constant here is read, and
 * later changes to it have no effect.
 */
package com.norrinor.library.config;

public interface URLConfig {
    // 正式域名
    public static final String REQUEST_URL = System.getProperty("club.api.url", "https://club-api.example/");
    public static final String REQUEST_PHOTO = REQUEST_URL.replaceAll("/+$", "");

    //注册／登录/////////////////////////////////////////////////////////////////////////
    public static final String URL_LOGIN=REQUEST_URL+"Home/public/login";
    public static final String URL_REGISTER_SMS=REQUEST_URL+"Home/Public/register_sms";
    public static final String URL_REGISTER=REQUEST_URL+"Home/Public/mobile_register";

    //动态/////////////////////////////////////////////////////////////////////////
    public static final String URL_SPORT_CIRCLE=REQUEST_URL+"Home/SportCircle/userSportCircle";
    public static final String URL_CIRCLE_UPLOAD_PHOTO=REQUEST_URL+"Home/SportCircle/uploadPhoto";
    public static final String URL_ADD_SPORT_CIRCLE=REQUEST_URL+"Home/SportCircle/addSportCircle";
    public static final String URL_CLUB_SPORT_CRICLE=REQUEST_URL+"Home/SportCircle/clubSportCircle";

    //兴趣爱好/////////////////////////////////////////////////////////////////////////
    public static final String URL_SPORT_LABEL=REQUEST_URL+"Home/SportLabel/sportLabelList";
    public static final String URL_GET_SPORT_BGIMG=REQUEST_URL+"Home/Club/getSportLabelBGImg";

    //活动///////////////////////////////////////////////////////////////////////////
    public static final String  URL_CLUB_ACTIVITY=REQUEST_URL+"Home/Activity/clubActivity";
    public static final String  URL_ACTIVITY_DETAIL=REQUEST_URL+"Home/Activity/activityDetail";
    public static final String  URL_CLUB_CREATE_ACTIVITY=REQUEST_URL+"Home/Activity/createActivity";
    public static final String  URL_CLUB_ACT_UPLOAD_PHOTO=REQUEST_URL+"Home/Activity/uploadPhoto";
    public static final String  URL_DISCOVER_ACTIVITY=REQUEST_URL+"Home/Activity/discoverActivity";//发现活动
    public static final String  URL_MY_ACTIVITY=REQUEST_URL+"Home/Activity/myActivity";//我的活动
    public static final String  URL_JION_ACTIVITY=REQUEST_URL+"Home/ActivityJoin/joinActivity";//报名参加活动
    public static final String URL_MY_JION_ACTIVITY = REQUEST_URL+"Home/ActivityJoin/myJoinActivity"; //我参加的活动
    public static final String URL_FIND_ACTIVITY = REQUEST_URL+"Home/Activity/findActivity"; //查找活动

    //俱乐部//////////////////////////////////////////////////////////////////////////
    public static final String  URL_CREATE_CLUB=REQUEST_URL+"Home/Club/createNewClub";
    public static final String   URL_UPLOAD_LOGO=REQUEST_URL+"Home/Club/uploadLogo";
    public static final String   URL_TEST=REQUEST_URL+"Home/Club/test";
    public static final String   URL_BIND_EASEMOB=REQUEST_URL+"Home/Club/bindClubAndEasemob";
    public static final String  URL_GET_HOME_CLUB=REQUEST_URL+"Home/Club/getHomeClub";
    public static final String URL_GET_RECOMMEND = REQUEST_URL+"Home/Club/getRecommend"; //获取推荐俱乐部信息
    public static final String URL_JION_CLUB = REQUEST_URL+"Home/Club/joinInClub"; //加入俱乐部
    public static final String  URL_GET_DETAIL_BYID=REQUEST_URL+"Home/Club/getDetailByIdAndType";
    public static final String URL_GET_CLUB_MEMBER = REQUEST_URL+"Home/Club/getClubMember"; //获取俱乐部成员
    public static final String URL_DELETE_MEMBER = REQUEST_URL+"Home/Club/deleteMember";//删除改成员
    public static final String URL_ADD_REPORT = REQUEST_URL+"Home/Club/addReport"; //添加俱乐部战报
    public static final String URL_UPLOAD_REPORT_IMG = REQUEST_URL+"Home/Club/uploadReportImg"; //上传俱乐部战报图片
    public static final String URL_MENBER_BYSELEF = REQUEST_URL+"Home/Club/handleApplication";  //申请加入俱乐部后，需成员同意或不同意
    public static final String URL_CHANG_PASSWORD = REQUEST_URL+"Home/Club/changePassword";  //修改俱乐部密码或者退出申请

    /**
     * Honors and history each have a get and a set endpoint under Home/Club, plus a photo upload
     * for honors; all share the same base-plus-path rule.
     */
    public static final String  URL_GET_CLUB_HONORS=REQUEST_URL+"Home/Club/getClubHonors";
    public static final String  URL_SET_CLUB_HONORS=REQUEST_URL+"Home/Club/setClubHonors";
    public static final String  URL_UPLOAD_HONOR_PHOTO=REQUEST_URL+"Home/Club/uploadHonorsPhoto";
    public static final String  URL_GET_CLUB_HISTORY=REQUEST_URL+"Home/Club/getClubHistory";
    public static final String  URL_SET_HISTORY=REQUEST_URL+"Home/Club/setClubHistory";

    //个人信息
    public static final String URL_INTEREST_LABEL = REQUEST_URL+"Home/User/myInterestLabel"; //获取运动兴趣标签
    public static final String URL_SAVE_LABEL = REQUEST_URL+"Home/User/saveInterestLabel";//添加兴趣标签
    public static final String URL_GET_INFO = REQUEST_URL+"Home/User/getUserInfo";//获取用户基本信息
    public static final String URL_SAVA_INFO = REQUEST_URL+"Home/User/saveUserInfo";//保存用户基本信息
    public static final String URL_UPLOAD_PHOTO = REQUEST_URL+"Home/User/uploadPhoto"; //上传照片
}
