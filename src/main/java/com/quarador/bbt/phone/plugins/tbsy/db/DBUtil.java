package com.quarador.bbt.phone.plugins.tbsy.db;

import android.net.Uri;
import android.os.Environment;

public class DBUtil {
    /**数据库版本*/
    public static final String version = "version";
    /**用户登录名*/
    public static final String userid = "userid";
    /**报案人身份证号*/
    public static final String usercardno = "cardno";
    /**用户公司类型*/
    public static final String usercompanytype = "companytype";
    /**用户区域*/
    public static final String userareaid = "areaid";
    /**用户性别*/
    public static final String usersex = "sex";
    /**用户表主键ID*/
    public static final String userId = "userId";

    /**
     * Company and system keys without their own comment; SaveDataUtil copies each one unchanged
     * from the policy bean into the column of the same name.
     */
    public static final String companyname = "companyname";
    public static final String companycode = "companycode";
    public static final String companytype = "companytype";
    public static final String companypath = "companypath";
    public static final String areaid = "areaid";
    public static final String companyno = "companyno";
    public static final String syscode = "syscode";
    public static final String name = "name";
    /**用户登录身份证*/
    public static final String logincardno = "logincardno";
    ////***保单信息**///
    /**保单id*/
    public static final String policyid = "policyid";
    /**保单号*/
    public static final String safeno = "safeno";
    /**保单种类(平安或非平安)*/
    public static final String safetype = "safetype";
    /**单证费用*/
    public static final String safecost = "safecost";
    /**保单收费类型编码*/
    public static final String safecode = "safecode";
    /**报案人*/
    public static final String pname = "pname";
    /**报案人证件号*/
    public static final String pcardno = "pcardno";
    /**报案人证件类型*/
    public static final String pcardtype = "pcardtype";
    /**出险车牌号*/
    public static final String pcarno = "pcarno";
    /**出险企业*/
    public static final String pwin = "pwin";
    /**保险种类*/
    public static final String psafetypes = "psafetypes";
    /**保险起始期*/
    public static final String psafedate = "psafedate";
    /**保险终止期*/
    public static final String psafedateend = "psafedateend";
    /**报案人性别*/
    public static final String sex = "sex";
    /**报案人年龄*/
    public static final String age = "age";
    /**报案人保险金额*/
    public static final String psafepay = "psafepay";
    /**登录人证件号*/
    public static final String cardno = "cardno";
    /**登录人姓名*/
    public static final String sname = "sname";
    /**登录人是否为专业查勘员*/
    public static final String isprofessional = "isprofessional";
    /**保单检查状态*/
    public static final String checkstatus = "checkstatus";
    /**证件类型*/
    public static final String cardtype = "cardtype";
    /**是否是二维码查询的保单 0：正常保单，1：二维码查询的保单*/
    public static final String isqrcode = "isqrcode";
    /**图片存放文件目录*/
    public static final String photoDirPath = "photoDirPath";

    /**保单信息表名*/
    public static final String policytable = "policyTable";
    /**保单表名主键ID*/
    public static final String bbtinfoid = "bbtinfoid";

    ///***图片信息**///
    /**照片名字*/
    public static final String photoname = "photoname";
    /**图片文件保存的名字*/
    public static final String filename = "filename";
    /**照片编码*/
    public static final String photocode = "photocode";
    /**图片路径*/
    public static final String path = "path";
    /**照片id*/
    public static final String photoid = "photoid";
    /**照片类型*/
    public static final String phototype = "phototype";
    /**是否是加水印图片*/
    public static final String iswater = "iswater";
    /**照片具体类型编码*/
    public static final String code = "code";
    /**压缩打包的图片添加命名后的路径用于发送图片*/
    public static final String namedpath = "namedpath";
    /**是否可为空*/
    public static final String nullable = "nullable";
    /**图片存放旧的路径*/
    public static final String stringpath = "stringpath";

    /**图片信息表名*/
    public static final String photoTable = "photoTable";
    /**体检机构编码*/
    public static final String orgno = "orgno";
    /**体检机构名称*/
    public static final String orgname = "orgname";
    /**体检是用户登录名*/
    public static final String accountpwd = "accountpwd";
    /**体检人姓名*/
    public static final String fullname = "fullname";
    /**行业名称*/
    public static final String hyname = "hyname";




    /**用户信息*/
    public static final String userTable = "userTable";

    /**
     * The three URIs below and TBSYProvider's UriMatcher registrations are all built from this
     * authority, so changing it changes which URIs the provider accepts.
     */
    public static final String AUTHORITY = "com.quarador.bbt.phone.plugins.tbsy.provider";
    public static final Uri USER_URI = Uri.parse("content://"
            + AUTHORITY + "/" + userTable);
    public static final Uri POLICE_URI = Uri.parse("content://"
            + AUTHORITY + "/" + policytable);
    public static final Uri PHOTO_URI = Uri.parse("content://"
            + AUTHORITY + "/" + photoTable);
    /**内部储存/data/data路径*/
    public static String storagePath = Environment.getDataDirectory()
            .getAbsolutePath() + "/data/com.quarador.bbt.phone/camera";
}
