/*
 * Decides which directory entries the chooser shows: hidden entries are dropped and directories
 * always pass. Files pass only when no suffix list is set, or when their name ends with one of the
 * non-empty suffixes, compared in lower case.
 */
package com.quarador.android.widget;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Locale;

public class LFileChooserFileListFileFilter implements FileFilter
{
	private List<String> _suffixList = null; //后缀列表

	public LFileChooserFileListFileFilter(List<String> list)
	{
		_suffixList = list;
	}

	@Override
	public boolean accept(File file)
	{
		try
		{
			if(file != null)
			{
				if(file.isHidden()) return false;
				if(file.isFile() && _suffixList != null && _suffixList.size() > 0)
				{
					for (int i = 0; i < _suffixList.size(); ++i)
					{
						String suf = _suffixList.get(i);
						if(suf != null && !"".equals(suf) && 
						   file.getName().toLowerCase(Locale.getDefault()).endsWith(suf.toLowerCase(Locale.getDefault())))
							return true;
					}
					return false;
				}
				return true;
			}
		}
		catch(Exception e){}
		return false;
	}
}
