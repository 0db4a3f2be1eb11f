/*
 * Uploads a policy's photos as a zip archive, then registers the policy on the server through
 * Global.call. send picks the upload path by type: sendZip for types 0–2 and blxxSend for type 3.
 * Both zip the photo directory and post it through BBToneImageUpload. That upload stores the
 * server's namedPath in the static _namedPath, which send then passes to BBTone_CreateImages2 or
 * BBTone_ModifyImages2, so the upload has to finish within the same send call. Results are integer
 * codes: 99 for success, 11–16 for specific failures, and 0 for bad input, exceptions or unknown
 * types.
 */
package com.quarador.bbt.phone.plugins.tbsy.db;

import android.content.Context;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Service.LEAPServiceClient;
import com.quarador.android.Global;
import com.quarador.android.util.Util;
import com.quarador.android.util.ZipUtil;

import java.io.File;
import java.net.URLEncoder;

/**图片上传工具类*/
public class SendDataUtil {
    /**返回保单在服务器上的路径*/
    private static String _namedPath = null;
    /**
     * 上传数据
     * @param cx
     * @param safeInfo 保单基本信息
     * @param photos 保单图片信息
     * @param outputPath 保单图片信息文件
     * @param modifyPath 压缩包路径
     * @param type 保单种类 0:普通保单 1：刺激保单modfiy 2：刺激保单modfiy2
     * @return
     */
    public static int send(Context cx,EntityBean safeInfo,EntityBean[] photos,String outputPath,String modifyPath,int type){
        // 0 is returned for a null context or policy, for types outside 0–3, and whenever an
        // upload step reports 0.
        int rtstate = 0;
        if(safeInfo == null || cx == null)
            return rtstate;

        // Cleared first so a namedPath from an earlier call is never sent with this policy;
        // concurrent calls would still share the one static field.
        _namedPath = null;
        /**上传状态*/
        int sendstate = 0;
        switch (type) {
            case 0:
            case 1:
            case 2:
                sendstate = sendZip(safeInfo,photos,outputPath,modifyPath,type);
                break;
            case 3:
                // Type 3 with no photos skips the upload and goes straight to the server call with
                // _namedPath still null; a failed blxxSend maps to 0 rather than to a specific
                // code.
                if(photos != null && photos.length > 0){
                    boolean blxx = blxxSend(safeInfo, photos, outputPath, modifyPath, type);
                    sendstate = !blxx ? 0 : 99;
                }else{
                    sendstate = 99;
                }
                break;
        }
        if(sendstate == 99){
            Boolean bbt_pic = null;
            Global global = Global.getInstance();
            // Types 0 and 1 create the policy on the server; type 2 and any other type reaching
            // here (only 3 can) modify it.
            switch (type) {
                case 0:
                case 1:
                    bbt_pic = global.call("BBTone_CreateImages2",Boolean.class,safeInfo,_namedPath);
                    break;
                case 2:
                    bbt_pic = global.call("BBTone_ModifyImages2",Boolean.class,safeInfo,_namedPath);
                    break;
                default:
                    bbt_pic = global.call("BBTone_ModifyImages2",Boolean.class,safeInfo,_namedPath);
                    break;
            }

            // A null result from Global.call counts as failure (15), the same as false.
            if(bbt_pic != null && bbt_pic){
                // For type 1 the local rows are deleted only after the server call succeeds; if
                // that delete fails, 16 is returned although the server already accepted the
                // policy.
                if(type == 1){
                    boolean delBool = SaveDataUtil.delData(cx,safeInfo.getString(DBUtil.policyid));
                    if(!delBool)
                        return 16;
                }
                rtstate = 99;
            }else{
                /**创建或修改保单失败*/
                rtstate = 15;
            }
        }else{
            // Codes 11–14 pass through unchanged, while sendstate 0 falls to default and leaves
            // rtstate at 0.
            switch (sendstate) {
                case 11://图片未压缩
                    rtstate = 11;
                    break;
                case 12://图片压缩完成，但是上传失败
                    rtstate = 12;
                    break;
                case 13://删除图片失败
                    rtstate = 13;
                    break;
                case 14://图片压缩失败
                    rtstate = 14;
                    break;
                default:
                    break;
            }
        }

        return rtstate;
    }

    /**
     * BBT照片上传
     * @param safeInfo
     * @param photos
     * @param outputPath
     * @param modifyPath
     * @param type
     * @return
     */
    private static int sendZip(EntityBean safeInfo,EntityBean[] photos,String outputPath,String modifyPath,int type){
        // Both paths must be non-empty and at least one photo slot present, otherwise 0.
        if(safeInfo == null || photos == null || photos.length <= 0 || outputPath == null || modifyPath == null || "".equals(outputPath) || "".equals(modifyPath))
            return 0;

        int sendstate = 0;
        try {
            boolean decbool= false;
            boolean delids = false;
            boolean  iscompress = false;
            /**路径中含有BBT时先解密图片并删除无效的保单图片*/
            decbool = outputPath.indexOf("BBT") != -1;
            if(decbool){
                decryFiles(outputPath);
                delids = delFile(outputPath,photos);
                if(!delids){
                    /**删除取消或者删除失败*/
                    sendstate = 13;
                    return sendstate;
                }
            }
            // check returns false, giving 11, when any listed photo file is missing on disk.
            iscompress = check(photos);
            if(!iscompress){
                /**当前保单图片未压缩完成*/
                sendstate = 11;
                return sendstate;
            }
            // Any earlier archive is removed so the existence test after zipping reflects this
            // run; File re-checks its path on each call, so out still names the new archive when
            // it is uploaded.
            File out = new File(modifyPath);
            if (out.exists()) {
                out.delete();
            }
            ZipUtil.zipDirOrFile(outputPath, modifyPath);
            if(!new File(modifyPath).exists()){
                /**压缩失败*/
                sendstate = 14;
                return sendstate;
            }
            // The policy number identifies the upload; on success the archive is deleted and the
            // photo beans are attached as "atts" for the later Global.call.
            boolean sendstate2 = BBToneImageUpload(out, safeInfo.getString(DBUtil.safeno), type);
            if(sendstate2){
                Util.delDir(new File(modifyPath));
                /**把保单的图片集合set到保单中发送到服务器上*/
                safeInfo.set("atts", photos);
                sendstate = 99;//上传成功
            }else{
                sendstate =12;//上传失败
            }
        } catch (Exception e2) {
            // Any exception in these steps maps to 0.
            sendstate = 0;
        }

        return sendstate;
    }
    /**
     * 删除无效的保单图片
     * @param filePath
     * @param photos
     * @return
     */
    private static boolean delFile(String filePath,EntityBean[] photos){
        // Returns false, which sendZip reports as 13, when the directory is missing, cannot be
        // listed or is empty.
        if(photos == null || filePath == null)
            return false;
        File fil = new File(filePath);
        if(!fil.exists())
            return false;
        File[] listFiles = fil.listFiles();
        if(listFiles == null || listFiles.length<=0)
            return false;
        for(int i=0;i<listFiles.length;i++){
            File file = listFiles[i];
            if(file == null)
                continue;
            boolean isHave = false;//判断是否有该图片
            for(int j=0;j<photos.length;j++){
                if(photos[j] == null)
                    continue;
                String path = photos[j].getString("path","");
                // Paths are compared as exact strings against dir + "/" + name as produced by
                // listFiles: a photo path "/a/BBT/1.jpg" keeps /a/BBT/1.jpg, but "/a/BBT//1.jpg"
                // would not match and the file would be deleted.
                if(path.equals(file.getPath())){
                    isHave = true;
                    break;
                }
            }
            if(!isHave){//如果没有图片
                if(file.exists()){
                    file.delete();
                }
            }
        }

        // true is returned even when a file.delete() call fails.
        return true;
    }
    /**判断保单图片是否压缩完毕*/
    private static boolean check(EntityBean[] photos) {
        boolean bool = false;
        // A null or empty array counts as not ready.
        if (photos == null || photos.length <= 0)
            return bool;
        for (int i = 0; i < photos.length; i++) {
            EntityBean photo = photos[i];
            if (photo == null)
                continue;
            String path = photo.getString("path");
            // Entries with a null or blank path are ignored, so an array with no usable paths
            // counts as ready.
            if (path == null || "".equals(path))
                continue;
            File file = new File(path);
            if (!file.exists()) {
                return bool;
            }
        }
        bool = true;

        return bool;
    }

    /**
     * 压缩包发送到后台
     * @param safeInfo 保单基本信息
     * @param photos 保单图片信息
     * @param outputPath 保单图片信息文件
     * @param modifyPath 压缩包路径
     * @param type 保单种类
     * @return true：发送成功  false：发送失败
     */
    private static boolean blxxSend(EntityBean safeInfo,EntityBean[] photos,String outputPath,String modifyPath,int type){
        boolean rtstate = false;
        if(safeInfo == null || photos == null || photos.length <= 0 || outputPath == null || modifyPath == null || "".equals(outputPath) || "".equals(modifyPath))
            return rtstate;

        boolean sendstate = false;
        try {
            boolean haspic = false;
            for(int i=0;i<photos.length;i++){
                // Any non-null path, even an empty one, counts as a photo; with none, nothing is
                // zipped or uploaded and the method still succeeds with "atts" set to null.
                if(photos[i] != null && photos[i].getString("path", null) != null){
                    haspic = true;
                    break;
                }
            }
            if(haspic){
                File out = new File(modifyPath);
                if (out.exists()) {
                    out.delete();
                }
                ZipUtil.zipDirOrFile(outputPath, modifyPath);
                out = new File(modifyPath);
                if(!out.exists()){
                    return rtstate;
                }
                sendstate = BBToneImageUpload(out, safeInfo.getString(DBUtil.safeno), type);
                if(!sendstate)
                    return rtstate;
            }

            if(haspic){
                /**把保单的图片集合set到保单中发送到服务器上*/
                safeInfo.set("atts", photos);
            }else{
                safeInfo.set("atts", null);
            }
            rtstate = true;
        } catch (Exception e) {
            // Exceptions are only printed and the method returns false.
            e.printStackTrace();
        }
        return rtstate;
    }


    /**
     * BBT图片上传服务
     * @param f
     * @param safeno
     * @param type
     * @return
     */
    private static boolean BBToneImageUpload(File f,String safeno,int type){
        // The bupai flag sent to the server is true only for type 2.
        boolean isBupai = type == 2 ? true : false;
        boolean rbool = false;
        // Reset so that a failed upload leaves _namedPath null rather than holding an earlier
        // value.
        _namedPath = null;

        LEAPServiceClient client = null;
        String serverurl;
        try {
            // The client is created against the RPC.DO endpoint, while the file itself is posted
            // to logic/BBToneImageUpload below.
            serverurl = Global.getInstance().getServerUrl() + "LEAP/Service/RPC/RPC.DO";
            client = new LEAPServiceClient(serverurl, true);
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }

        try {
            // Uploading requires a logged-in user with a non-empty userid; otherwise false is
            // returned without contacting the server.
            if(client != null && Global.getInstance().getUserInfo() != null
                    && Global.getInstance().getUserInfo().getUserid() != null
                    && !"".equals(Global.getInstance().getUserInfo().getUserid())){

                // Only the policy number is URL-encoded; the sid and userid are appended as they
                // are.
                String serverurl2 = Global.getInstance().getServerUrl() + "logic/BBToneImageUpload?sid=" + Global.getInstance().getClient().getsid()+"&bdhm=" + URLEncoder.encode(safeno)
                        + "&bupai=" + isBupai + "&userid=" +Global.getInstance().getUserInfo().getUserid();
                String uploadFileByOverWrite = client.uploadFileByOverWrite(serverurl2, f);
                if (uploadFileByOverWrite == null || "".equals(uploadFileByOverWrite)) {
                    return rbool;
                }
                // The response is JSON turned into an EntityBean; success needs result true and a
                // non-empty namedPath, which is kept in _namedPath for send.
                EntityBean readValue = (EntityBean) JSONSerializer.getInstance().DeSerialize(uploadFileByOverWrite, EntityBean.class);
                if(readValue == null)
                    return rbool;
                boolean result = readValue.getBoolean("result",false);
                if(result){
                    String namedPath = readValue.getString("namedPath",null);
                    if(namedPath == null || "".equals(namedPath))
                        return rbool;
                    _namedPath = namedPath;
                    rbool = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rbool;
    }
    /**
     * 图片解密
     * @param dirpath 图片保存路径
     */
    private static void decryFiles(String dirpath){
        if(dirpath == null || "".equals(dirpath))
            return;
        try {
            // The output directory is created if missing, even when there turns out to be nothing
            // to decrypt.
            File f = new File(dirpath);
            if(f != null && !f.exists())
                f.mkdirs();

            // Encrypted files are read from a sibling directory named dirpath plus "_entry", e.g.
            // /x/BBT1_entry/a.jpg is decrypted to /x/BBT1/a.jpg.
            File dir = new File(dirpath + "_entry");
            if(dir == null || !dir.isDirectory())
                return;
            File[] listFiles = dir.listFiles();
            if(listFiles == null)
                return;
            for(int i=listFiles.length-1;i>=0;i--){
                File file = listFiles[i];
                if(file == null)
                    continue;
                f = new File(dirpath + "/" + file.getName());
                if(f == null)
                    continue;
                // An existing plain file is deleted first so the decrypted copy replaces it; an
                // exception stops the loop silently and sendZip carries on.
                if(f.exists()){
                    f.delete();
                }
                Util.decryFile(file, f);
            }
        } catch (Exception e) {
            // 解密失败时停止处理
        }

    }
}
