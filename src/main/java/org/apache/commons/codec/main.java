/*
 * Prints the MD5 digest, as lowercase hex, of each .dex file in the directory named by the first
 * argument. main lists regular files, filters by extension case-insensitively and passes each
 * match to computeFileMd5, which streams the file through MessageDigest; an exception ends the
 * scan silently, and "finish" is always printed.
 */
package org.apache.commons.codec;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Hex;

public class main {

	public static void main(String[] args) {
		String filepath = "";
		try
		{
			if(args != null && args.length > 0){
				filepath = args[0];
			}
			File fp = new File(filepath);
			if (fp != null) {
				String filename = fp.getCanonicalPath();
				File f = new File(filename);
				if (f != null && f.exists() && f.isDirectory()) {
					File[] fs = f.listFiles();
					if(fs != null && fs.length > 0){
						for(int i = 0; i < fs.length; i++){
							if(fs[i] != null && fs[i].isFile()){
								// Text after the last dot is the extension; a name without a dot
								// yields the whole name, and "classes.DEX" gives "DEX", accepted
								// after lowercasing.
								String type = fs[i].getName().substring(fs[i].getName().lastIndexOf(".") + 1);
								if(type == null || !"dex".equals(type.toLowerCase())){
									continue;
								}
								String md5 = computeFileMd5(fs[i]);
								if(md5 != null && !"".equals(md5)){
									System.out.println(fs[i].getName() + " md5 is : " + md5);
								}
							}
						}
					}
				}
			}
		}
		catch(Exception e){}
		finally{
			System.out.println("finish");
		}
	}
	
	private static String computeFileMd5(File md5f)
	{
		String retstr = null;
		if (md5f == null)
		{
			return retstr;
		}
		try
		{
			if (md5f.exists() && md5f.isFile())
			{
				MessageDigest md5 = MessageDigest.getInstance("MD5");

				if (md5 != null)
				{
					FileInputStream fis = new FileInputStream(md5f);
					if (fis != null)
					{
						byte[] buf = new byte[8192];
						if (buf != null)
						{
							int len = 0;
							while ((len = fis.read(buf)) != -1)
							{
								md5.update(buf, 0, len);
							}
							retstr = new String(Hex.encodeHex(md5
									.digest())); // md5.digest()方法来表示摘要的结果。
						}
						fis.close();
					}
				}
			}
		}
		catch (Exception e)
		{
			// A read or digest failure returns null, so main prints nothing for that file.
			retstr = null;
		}
		return retstr;
	}

}
