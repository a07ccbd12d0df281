/*
 * Holds the server endpoint addresses as string constants, each built by appending a controller
 * and action path to the shared base URLHEAD. Because these are static finals, every constant is
 * computed once when the class is first initialized, so the tenyear.server property must be set
 * before any constant is first read, and later changes have no effect. None of the paths starts
 * with a slash, so the base must end with '/' or the host and path run together. Plain constants
 * are complete request URLs, while the ones with {n} slots are query templates a caller fills
 * before use.
 */
package com.selvirel.tenyear.constant;

public class UrlConstant {

    /**
     * 服务器地址，可由系统属性 tenyear.server 指定（测试和本机运行指向本机的服务器）
     */
    static  final String URLHEAD = System.getProperty("tenyear.server", "http://203.0.113.10:81/");


    /**
     * 各自的域名
     */
    public static final String ACCOUNT_LOGIN = URLHEAD + "Account/Login";//登陆
    public static final String REGISTER = URLHEAD + "Account/Register";//注册
    public static final String UPDATEPASSWORD = URLHEAD + "Account/UpdatePassword";//忘记密码
    public static final String GETUSERCONTRACT = URLHEAD + "Account/GetUserContract";//登录完成后获取用户的信息
    public static final String SEND_MOBILE_CODE = URLHEAD+ "Account/SendMobileCode"; //获取验证码


    public static final String STAR_GET_LIST = URLHEAD + "Star/GetList";//获取星星倩列表
    public static final String BANNER_GETLIST = URLHEAD + "Banner/GetList";//获取 banner列表

    public static final String HOME_GETHOMEPAGEDATA = URLHEAD + "Home/GetHomePageData";//获取主页数据，main page
    public static final String GETUSERHOMEPAGEDATA = URLHEAD + "Home/GetUserHomePageData";//获取用户的homepage数据


    public static final String ACTIVITY_GETLIST = URLHEAD + "Activity/GetList";//获取公益活动的列表
    public static final String ACTIVITY_GETINFO = URLHEAD + "Activity/GetInfo";//获取公益活动的详情
    public static final String ACTIVITY_GETACTIVITYUSERS = URLHEAD + "Activity/GetActivityUsers";//获取公益活动的参与者
    public static final String ACTIVITY_GETBYID = URLHEAD + "Activity/GetById";//获取公益活动的详情内容
    public static final String GETAVAILABLECOMPANYFORUSERTOAPPLYACTIVITY = URLHEAD + "Activity/GetAvailableCompanyForUserToApplyActivity";//获取可推荐给公益活动的公益组织列表
    /**
     * Template with eleven numbered slots, {0} through {10}, in the order of the query keys. The
     * filler must supply every index, and the string does no URL encoding, so free text such as
     * name, skills or desc must be encoded before substitution.
     */
    public static final String APPLYACTIVITYFROMUSER = URLHEAD + "Activity/ApplyActivityFromUser?activityId={0}&userId={1}&companyId={2}&name={3}&gender={4}&birthday={5}&province={6}&city={7}&county={8}&skills={9}&desc={10}";//星星倩个人申请加入公益活动
    public static final String ACTIVITY_GETLISTBYUSERID = URLHEAD + "Activity/GetListByUserId";//根据星星倩ID获取公益活动列表
    /**
     * Template with eight slots, {0} to {7}. The applyBy and applyReason values are free text and
     * need the same encoding before they go into the query.
     */
    public static final String APPLYACTIVITYFROMCOMPANY = URLHEAD + "Activity/ApplyActivityFromCompany?activityId={0}&companyId={1}&applyBy={2}&phone={3}&province={4}&city={5}&county={6}&applyReason={7}";//公益组织推荐参加公益活动


    public static final String COMPANY_GETLIST = URLHEAD + "Company/GetList";//获取公益组织列表
    public static final String COMPANY_GETINFO = URLHEAD + "Company/GetInfo";//获取公益组织详情
    public static final String COMPANY_GETCOMPANYUSERS = URLHEAD + "Company/GetCompanyUsers";//获取公益星星倩列表
    public static final String COMPANY_GETBYID = URLHEAD + "Company/GetById";//根据公益组织ID获取公益组织详情
    public static final String COMPANY_GETLISTBYUSERID = URLHEAD + "Company/GetListByUserId";//根据星星倩ID获取公益组织列表
    public static final String COMPANY_ADDFAVOURITE = URLHEAD + "Company/AddFavourite";//喜欢公益组织
    public static final String COMPANY_GETUSERFAVOURITES = URLHEAD + "Company/GetUserFavourites";//获取星星倩公益组织列表
    /**
     * Upload target with three slots, in order: the company id, the video flag and the info type.
     */
    public static final String COMPANY_UPLOADFILE = URLHEAD + "Company/UploadFile?companyId={0}&isVideo={1}&infoType={2}";

    /**
     * 公共
     */
    public static final String COMMON_GETSKILLTYPES = URLHEAD + "Common/GetSkillTypes";//技能特长类别列表
    public static final String GETCOURSETYPES = URLHEAD + "Common/GetCourseTypes";//课程类别列表
    public static final String GETSTUDENTSCOPETYPES = URLHEAD + "Common/GetStudentScopeTypes";//学段列表
    public static final String GETTEACHERSCOPETYPES = URLHEAD + "Common/GetTeacherScopeTypes";//支教范围列表
    public static final String GETSERVICECLAUSE = URLHEAD+ "Common/GetServiceClause";//获取服务条款
    /**
     * Listed in the common block but addressed to the User controller, as are the next two lines,
     * so the block grouping does not follow the path prefix.
     */
    public static final String UPDATEUSERTYPE = URLHEAD + "User/UpdateUserType";//更改用户属性
    public static final String UPDATEUSERPWD = URLHEAD + "User/UpdateUserPwd";//修改密码
    public static final String UPDATEUSERGET = URLHEAD + "User/UpdateUserGet";//获取用户的中文名称，根据英文名称
    public static final String UPDATECOMPANYGET = URLHEAD + "Company/UpdateCompanyGet";//获取公益组织的中文名称，课程范围名称，技能特长领域名称

    /**
     * 用户信息管理
     */
    public static final String GETUSERBYID = URLHEAD + "User/GetUserById";//根据用户ID获取用户信息
    public static final String GETUSERINFO = URLHEAD + "User/GetUserInfo";//获取用户详情
    /**
     * Takes the user id in slot {0} and the video flag in {1}. The top-image and head-image
     * uploads below take only the user id.
     */
    public static final String UPLOADFILE = URLHEAD + "User/UploadFile?userId={0}&isVideo={1}";//上传图片或者视频
    public static final String UPLOADHOMEPAGETOPIMAGE = URLHEAD + "User/UploadHomePageTopImage?userId={0}";//上传homepage顶部表示图片
    public static final String DELETEUSERINFO = URLHEAD + "User/DeleteUserInfo";//删除用户的指定InfoId的数据
    public static final String UPLOADHEADIMAGE = URLHEAD + "User/UploadHeadImage?userId={0}";//上传用户的头像照片

    /**
     * 公益组织信息管理
     */
    public static final String DELETECOMPANYINFO = URLHEAD + "Company/DeleteCompanyInfo";

    /**
     * 公共信息
     */


    public static final String GETLOADINGPAGE = URLHEAD + "Common/GetLoadingPage";//获取APP客户端加载页
    public static final String GETABOUTUS = URLHEAD + "Common/GetAboutUs";//获取关于我们
    public static final String GETCONTACTUS = URLHEAD + "Common/GetContactUs";//获取联系我们

    /**
     * 省市区
     */

    public static final String GETPROVINCES = URLHEAD + "Common/GetProvinces";//获取全部省份信息
    public static final String GETCITIESBYPROVINCE = URLHEAD + "Common/GetCitiesByProvince";//根据省份拿市
    public static final String GETCOUNTIESBYCITY = URLHEAD + "Common/GetCountiesByCity";//根据市拿县

}
