/*
 * Persists a policy and its photo list through the TBSYProvider content URIs, and deletes them
 * again. saveData inserts one policy row and takes the new row id from the returned URI. It writes
 * that id as bbtinfoid on each photo row, so the policy insert must succeed before any photo row
 * is written. delData removes the photo rows and then the policy row for one id. saveData calls it
 * first for type 1, and SendDataUtil calls it after a successful type-1 upload.
 */
package com.quarador.bbt.phone.plugins.tbsy.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.quarador.LEAP.Base.Objects.EntityBean;

public class SaveDataUtil {
    /**
     * 保存数据
     * @param cx
     * @param safeInfo 保单基本信息
     * @param photos 保单图片信息
     * @param type 保单种类 0:普通保单 1：刺激保单modfiy 2：刺激保单modfiy2
     * @param safefile 保单图片信息文件
     * @return true：加载数据成功  false：加载数据失败
     */
    public static boolean saveData(Context cx,EntityBean safeInfo,EntityBean[] photos,int type,String safefile) {
        boolean saveState = false;
        // Returns false without touching storage when the context or policy bean is null or there
        // are no photos, so a policy with an empty photo array is never saved.
        if (cx != null && photos != null && photos.length > 0 && safeInfo != null) {
            // Type 1 first deletes whatever rows delData matches for this bean's policyid before
            // inserting; the delete result is ignored.
            if(type == 1){
                delData(cx,safeInfo.getString(DBUtil.policyid));
            }
            ContentResolver contentResolver = cx.getContentResolver();
            /**保单数据*/
            ContentValues values = new ContentValues();
            values.put(DBUtil.companyname, safeInfo.getString(DBUtil.companyname));
            values.put(DBUtil.companycode, safeInfo.getString(DBUtil.companycode));
            values.put(DBUtil.companytype, safeInfo.getString(DBUtil.companytype));
            values.put(DBUtil.areaid, safeInfo.getString(DBUtil.areaid));
            values.put(DBUtil.companyno, safeInfo.getString(DBUtil.companyno));
            values.put(DBUtil.syscode, safeInfo.getString(DBUtil.syscode));
            values.put(DBUtil.safeno, safeInfo.getString(DBUtil.safeno));
            values.put(DBUtil.safetype, safeInfo.getString(DBUtil.safetype));
            values.put(DBUtil.safecost, safeInfo.getString(DBUtil.safecost));
            values.put(DBUtil.pname, safeInfo.getString(DBUtil.pname));
            values.put(DBUtil.pcardno, safeInfo.getString(DBUtil.pcardno));
            values.put(DBUtil.pcarno, safeInfo.getString(DBUtil.pcarno));
            values.put(DBUtil.pwin, safeInfo.getString(DBUtil.pwin));
            values.put(DBUtil.psafetypes, safeInfo.getString(DBUtil.psafetypes));
            values.put(DBUtil.psafedate, safeInfo.getString(DBUtil.psafedate));
            values.put(DBUtil.psafedateend, safeInfo.getString(DBUtil.psafedateend));
            // Missing sex and age are stored as "-1", a missing isqrcode as "0" (a normal policy
            // per its key comment), and missing version and logincardno as empty strings; other
            // fields go in as whatever getString returns.
            values.put(DBUtil.sex, safeInfo.getString(DBUtil.sex,"-1"));
            values.put(DBUtil.age, safeInfo.getString(DBUtil.age,"-1"));
            values.put(DBUtil.psafepay, safeInfo.getString(DBUtil.psafepay));
            values.put(DBUtil.cardno, safeInfo.getString(DBUtil.cardno));
            values.put(DBUtil.sname, safeInfo.getString(DBUtil.sname));
            values.put(DBUtil.isprofessional, safeInfo.getString(DBUtil.isprofessional));
            values.put(DBUtil.checkstatus, safeInfo.getString(DBUtil.checkstatus));
            values.put(DBUtil.cardtype, safeInfo.getString(DBUtil.cardtype));
            values.put(DBUtil.pcardtype, safeInfo.getString(DBUtil.pcardtype));
            values.put(DBUtil.safecode, safeInfo.getString(DBUtil.safecode));
            // The photo directory comes from the safefile argument, not from the bean.
            values.put(DBUtil.photoDirPath, safefile);
            values.put(DBUtil.isqrcode, safeInfo.getString(DBUtil.isqrcode,"0"));
            values.put(DBUtil.version, safeInfo.getString(DBUtil.version,""));
            values.put(DBUtil.logincardno, safeInfo.getString(DBUtil.logincardno,""));

            // The provider returns null when the insert fails, in which case no photo rows are
            // written and the method returns false.
            Uri police_uri = contentResolver.insert(DBUtil.POLICE_URI, values);
            if(police_uri != null){
                long id = ContentUris.parseId(police_uri);
                /**保单图片信息*/
                for(int i=0;i<photos.length;i++){
                    EntityBean bean = photos[i];
                    // Null entries are skipped, so an array holding only nulls still produces a
                    // saved policy with no photo rows.
                    if(bean == null)
                        continue;
                    ContentValues values1 = new ContentValues();
                    // The photo name comes from the bean's "title" key; every other photo column
                    // reads the bean key equal to its column name.
                    values1.put(DBUtil.photoname, bean.getString("title"));
                    values1.put(DBUtil.filename, bean.getString("filename"));
                    values1.put(DBUtil.photocode, bean.getString("photocode"));
                    values1.put(DBUtil.bbtinfoid, id);
                    values1.put(DBUtil.path, bean.getString("path"));
                    values1.put(DBUtil.phototype, bean.getString("phototype"));
                    values1.put(DBUtil.iswater, bean.getInt("iswater"));
                    values1.put(DBUtil.code, bean.getString("code"));
                    // namedpath starts empty for every photo row.
                    values1.put(DBUtil.namedpath, "");
                    values1.put(DBUtil.nullable, bean.getInt("nullable"));
                    // The result of each photo insert is not checked, so a failed photo row does
                    // not change the return value.
                    contentResolver.insert(DBUtil.PHOTO_URI, values1);
                }
                // Success here means only that the policy row was inserted.
                saveState = true;
            }
        }
        return saveState;
    }
    /**删除保单图片信息和保单信息*/
    public static boolean delData(Context cx,String policyid){
        boolean deleteBool = false;
        // A null or empty id returns false with nothing deleted.
        if(cx != null && policyid != null && !"".equals(policyid)){
            ContentResolver contentResolver = cx.getContentResolver();
            // Photo rows are matched on bbtinfoid and the policy row on the policyid column, both
            // against the same id string, with photos removed first.
            contentResolver.delete(DBUtil.PHOTO_URI, DBUtil.bbtinfoid
                    + " = ? ", new String[] { policyid });
            contentResolver.delete(DBUtil.POLICE_URI, DBUtil.policyid
                    + " = ? ", new String[] { policyid });
            // true only reports that both deletes were issued; the provider's row counts,
            // including -1 on error, are not checked.
            deleteBool = true;
        }
        return deleteBool;
    }
}
