/*
 * Shared entry point that passes strings to the MD5 digest or to DESService for encryption and
 * decryption, with or without a caller-given key. Every method returns null for null and an empty
 * string for an empty string without calling the underlying service.
 */
package com.quarador.LEAP.Base.Encrypt;

public class EncryptService
{
    private static EncryptService instance = new EncryptService();

    public static EncryptService getInstance()
    {
        return instance;
    }

    public String MD5Encrypt(String pwd)
    {
        // So an empty input comes back empty rather than as a digest.
        if(pwd == null) return null;
        if(pwd.equals("")) return "";
        return MD5.getInstance().encrypt(pwd);
    }

    public String DESEncrypt(String pwd)
    {
        if(pwd == null) return null;
        if(pwd.equals("")) return "";
        return DESService.getInstance().encrypt(pwd);
    }
    
    public String DESEncrypt(String pwd, String key)
    {
        if(pwd == null) return null;
        if(pwd.equals("")) return "";
        return DESService.getInstance().encrypt(pwd, key);
    }

    public String DESDeEncrypt(String EncryptPwd)
    {
        if(EncryptPwd == null) return null;
        if(EncryptPwd.equals("")) return "";
        return DESService.getInstance().decrypt(EncryptPwd); 
    }
    
    public String DESDeEncrypt(String EncryptPwd, String key)
    {
        if(EncryptPwd == null) return null;
        if(EncryptPwd.equals("")) return "";
        return DESService.getInstance().decrypt(EncryptPwd, key); 
    }
}
