/*
 * Collects negative integer codes that identify app-wide events such as app exit, camera return,
 * file choosing, QR scanning and network change.
 */
package com.quarador.android;

/**
 * All codes are negative and distinct, and -9 is not used.
 */
public class GlobalEventCode {
	 //应用退出
    public final static int AppFinish = -1;
    
    //短信监听返回验证码
    public final static int Message = -2;
    
    //照相返回
    public final static int Camera = -3;
    
    //返回到PdfView界面
    public final static int Eben_Pdf = -4;
    
    //文件选择
    public final static int ChooserFile = -5;
    
    // 扫描二维码
    public final static int ZxingRequest = -6;
    
    // 扫描二维码返回
    public final static int ZxingResult = -7;
    
    // 模块限制
    public final static int ModuleControl = -8;
    
    // 窗体关闭
    public final static int FormClose = -10;
    
    // 子窗体关闭
    public final static int ChildFormClose = -11;
    
    // 网络变化
    public final static int NetChange= -12;
}
