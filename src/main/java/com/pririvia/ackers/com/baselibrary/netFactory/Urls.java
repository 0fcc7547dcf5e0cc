/*
 * Server endpoint addresses kept as public compile-time String constants, all on the same host.
 * Nothing here builds requests; the ServerApi methods take the address as a plain url argument and
 * add their form parameters on top. Because static final String constants are inlined into the
 * classes that read them, changing a value means recompiling those classes too. Some constants
 * already carry query parameters, so those fixed values travel with every request made to that
 * address.
 */
package com.pririvia.ackers.com.baselibrary.netFactory;

public class Urls {
    public final static String  URL_UPDATE="http://api.softmarket.example/checkSafe";

    /**
     * Paths are grouped by service prefix: indexClient, softwareDetailClient, menuClient,
     * userInfoClient and findLook.
     */
    public final static String  SERVER_REC_DETAILS="http://api.softmarket.example/softwareDetailClient/client/recommend";
    public final static String  URL_RECOMD_BANNERINFO="http://api.softmarket.example/indexClient/client/indexBanner";
    public final static String  URL_SOFTWARE_BANNERINFO="http://api.softmarket.example/indexClient/client/bannersoftware";
    public final static String  URL_RECOMD_APPINFO="http://api.softmarket.example/indexClient/client/indexSoftware";
    /**
     * Hot-list path with param=0, type=0 and state=1 fixed, and no paging bounds in the address.
     */
    public final static String  URL_TOP_APPINFO="http://api.softmarket.example//indexClient/client/hotSoftware?param=0&type=0&state=1";
    /**
     * Same path as URL_TOP_APPINFO, but with param=1 and a hard-coded window of start=0, end=100.
     */
    public final static String  URL_STYLEAPPINFO="http://api.softmarket.example//indexClient/client/hotSoftware?param=1&type=0&state=1&start=0&end=100";
    /**
     * type=0 is fixed in the address.
     */
    public final static String  URL_CHOICEAPPINFO="http://api.softmarket.example/indexClient/client/inputGoodSoftware?type=0";
    public final static String  URL_CHOICE_DETAILS_APPINFO="http://api.softmarket.example/indexClient/client/goodChoiceSoftware";
    public final static String  URL_DETAILS_INFO="http://api.softmarket.example/softwareDetailClient/client/findSoftwareDetail";
    public final static String  URL_PROVIDER_PARSE="http://api.softmarket.example/softwareDetailClient/client/addSpeakingGood";
    public final static String  URL_UP_REPORT="http://api.softmarket.example/softwareDetailClient/client/reportSoftware";
    /**
     * Fixes both type=0 and id=0 in the address.
     */
    public final static String  URL_CLASS_FRAGMENT="http://api.softmarket.example/menuClient/client/findMenuOneClient?type=0&id=0";
    /**
     * Same path as URL_CLASS_FRAGMENT with only type=0, leaving id out of the address.
     */
    public final static String  URL_CLASSFITY_DETAILSAPPINFO="http://api.softmarket.example/menuClient/client/findMenuOneClient?type=0";
    /**
     * Hard-codes the start=0, end=100 window, so every request to this address carries those
     * bounds.
     */
    public final static String  URL_CLASSIFTY_DE_TFAPPINFO="http://api.softmarket.example/menuClient/client/findMenuSoftware?start=0&end=100";
    public final static String  URL_ONE_DISCUSS=" http://api.softmarket.example/softwareDetailClient/client/lookSpeakInfo";
    public final static String  URL_ONE_DISCUSS_STAR=" http://api.softmarket.example//softwareDetailClient/client/speaklook";
    public final static String  URL_REPORT_MANAGER="http://api.softmarket.example/softwareDetailClient/client/feedBackSoftware ";
    public final static String  URL_FIXPASSWORD="http://api.softmarket.example/userInfoClient/client/settingPassword";
    public final static String  URL_PROVIDERSAVE_INFO="http://api.softmarket.example/softwareDetailClient/client/collectionSoftware";
    /**
     * Differs from URL_FINDOUT_SAVE_LIST only in the final path segment.
     */
    public final static String  URL_FINDOUT_SAVE="http://api.softmarket.example/softwareDetailClient/client/findcollectionSoftware";
    public final static String  URL_FINDOUT_SAVE_LIST="http://api.softmarket.example/softwareDetailClient/client/findCollectionSoftwarelist";
    public final static String  URL_PERSONLMESSAGE="http://api.softmarket.example/userInfoClient/client/checkEmailCode";
    public final static String  URL_EDITNAMEINFO="http://api.softmarket.example/softwareDetailClient/client/addSpeakingSoftware";
    public final static String  URL_SERACH_APPINFO="http://api.softmarket.example/softwareDetailClient/client/searchHot";
    public final static String  URL_SERACH_APPINFO_HOT="http://api.softmarket.example/softwareDetailClient/client/search";
    public final static String  URL_LOADMANAGER="http://api.softmarket.example/softwareDetailClient/client/updateAdmins";
    public final static String  URL_DESCOVER_INFO="http://api.softmarket.example/findLook/client/findList";
    /**
     * Ends with id=, so the item id has to be concatenated onto the string, because nothing is
     * appended here.
     */
    public final static String  URL_HTML="http://api.softmarket.example/findLook/client/lookfindContents?id=";
    public final static String  URL_CODE_PROVIDER="http://api.softmarket.example/userInfoClient/client/register";
    public final static String  URL_REGESTERINFO="http://api.softmarket.example/userInfoClient/client/checkEmail";
    /**
     * Shares its prefix with URL_LOGININFO_CHECK; the two differ only by the trailing s in the
     * last segment.
     */
    public final static String  URL_LOGININFO="http://api.softmarket.example/userInfoClient/client/login";
    public final static String  URL_LOGININFO_CHECK="http://api.softmarket.example/userInfoClient/client/logins";
    public final static String  URL_PERSONALMESSAGE_PROVIDERE="http://api.softmarket.example//userInfoClient/client/checkEmailCode";
    public final static String  CHECK_USER="http://api.softmarket.example/userInfoClient/client/chenkUserInfoToken";
    public final static String  URL_FIXPASSWORD_PROVIDER="http://api.softmarket.example//userInfoClient/client/changePassword";
    public final static String  FIX_MESSAGE_CHECK="http://api.softmarket.example/userInfoClient/client/lookUserInfoToken";
    public final static String  URL_FiX_MESSAGE="http://api.softmarket.example/userInfoClient/client/updateUserInfo";
    public final static String  URL_FIXEMAIL_MESSAGE="http://api.softmarket.example/userInfoClient/client/forgetPasswordCheckEmail";
    public final static String  FIX_MESSAGE_CHECK_OUT="http://api.softmarket.example/userInfoClient/client/loginOut";
    public final static String  LOGINTHREE_INFO="http://api.softmarket.example/userInfoClient/client/otherLogin";
    public final static String  FixHead="http://api.softmarket.example//userInfoClient/client/uploadHeader";





}
