package com.quarador.bbt.phone.plugins.tbsy.ewm;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * 国密SM4（ECB，16字节分组），由BouncyCastle的SM4Engine完成
 */
public class SMS4
{
	public static final int ENCRYPT = 1;
	public static final int BLOCK = 16;

	/**
	 * @param in 输入数据
	 * @param inLen 输入长度，须为16的整数倍
	 * @param key 16字节密钥
	 * @param out 输出
	 * @param cryptFlag 1加密 0解密
	 * @return 处理的字节数，密钥或长度不对时返回-1（out不变）
	 */
	public int sms4(byte[] in, int inLen, byte[] key, byte[] out, int cryptFlag)
	{
		// Rejects bad arguments before anything is written, so out stays untouched on -1.
		if(in == null || out == null || key == null || key.length != BLOCK || inLen <= 0 || inLen % BLOCK != 0
				|| in.length < inLen || out.length < inLen)
		{
			return -1;
		}
		SM4Engine engine = new SM4Engine();
		// Any flag other than ENCRYPT decrypts.
		engine.init(cryptFlag == ENCRYPT, new KeyParameter(key));
		// ECB: each 16-byte block is processed alone, so equal input blocks give equal output
		// blocks.
		for(int point = 0; point < inLen; point += BLOCK)
		{
			engine.processBlock(in, point, out, point);
		}
		return inLen;
	}
}
