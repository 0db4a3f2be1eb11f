package com.quarador.android.util;

import com.quarador.LEAP.Base.Objects.EntityBean;

/**
 * Implementations supply certificate requests, signing and signature verification; this class
 * holds no logic of its own.
 */
public abstract class TWCXSignTool
{

	/*
	 * csr  请求证书
	 * 
	 * ClientAppName    客户端AP名称
	 * AppCode      应用系统代码
	 * OperCode     应用系统操作员代码
	 * OperName     应用系统操作员姓名
	 */
	public abstract String getCsr(String ClientAppName, String AppCode, String OperCode, String OperName);

	/*
	 * 为数据进行签名
	 */
	public abstract String changSignMessage(String origial);
	
	/**
	 * Verification result is returned as an EntityBean; its fields are defined by the
	 * implementation.
	 */
	public abstract EntityBean verifySignature(String c_signData, String c_signerCert);

}
