/*
 * Translates a workflow script written with Chinese-keyword calls into BeanShell source and caches
 * the result in tagCode. getTagCode runs its steps in a fixed order. It rewrites console prints
 * and comments out lines with data-source, I/O, interpreter or reflection calls. It then appends
 * () after each keyword that a hint script from ShellCodeCache reports, renames the 脚本 prefix to
 * WFShell, and applies five regex rewrites for form-field access, record updates and step-form
 * lookups. compilePattern keeps compiled patterns in a static map that all instances share.
 * clearTagCode drops the cached translation so that the next getTagCode builds it again.
 */
package com.quarador.LWFP.BO.Extend;

import bsh.Interpreter;

import com.quarador.LEAP.Base.Global;
import com.quarador.LWFP.BLL.Cache.ShellCodeCache;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlType;

/**流程处理程序
 * 
 */
@XmlType(name = "lwfpshellcode", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpshellcode extends com.quarador.LWFP.BO.lwfpshellcode implements Serializable
{
	private String tagCode;
	
    /**
     * The trailing dot matches any one character, and only 脚本 inside the match is replaced; for
     * example, ' 脚本.run' becomes ' WFShell.run'.
     */
    private static final String scriptPrefixRegex = "\\s*脚本.";
    /**
     * Each alternative matches from a line's start through getDataSource(, java.io or java.nio,
     * bsh.Interpreter or a reflection call (forName, loadClass, getMethod, getDeclaredMethod,
     * java.lang.reflect), whitespace allowed around the dots, and on to the line end. The whole
     * match gets the prefix "//非法:", which turns that line into a comment.
     */
    private static final String illegalCallRegex = "(([^\\r\\n]*)\\S*getDataSource\\s*\\(\\S*[^\\r\\n]*)|(([^\\r\\n]*)\\S*java\\s*\\.\\s*n?io\\S*[^\\r\\n]*)|(([^\\r\\n]*)\\S*bsh\\s*\\.\\s*Interpreter\\S*[^\\r\\n]*)|(([^\\r\\n]*)\\S*(forName|loadClass|getMethod|getDeclaredMethod|java\\s*\\.\\s*lang\\s*\\.\\s*reflect)\\S*[^\\r\\n]*)";
    private static final String beanshellUpdateQuery = "query_beanshell_update";
    /**
     * Appended to each hint keyword, so the keyword counts only when it is followed, after
     * optional spaces, by one character from this class; the | signs inside the brackets are
     * literal members. '(' is not in the class, so a keyword already written as a call does not
     * get a second ().
     */
    private static final String keywordEndRegex = "(\\s*)[.|)|,|;|{|}|!|>|<|=|/|\\*|+]";
    /**
     * A name after 表单(). must start with a letter or an underscore; digits may follow.
     */
    private static final String formAccessRegex = "表单\\(\\)[.][a-zA-Z_]{1}([a-zA-Z0-9_])*";//表单(). xx

    private static HashMap<String, Pattern> patternCache = new HashMap<String, Pattern>();

    /**
     * Returns the stored Pattern for an identical expression string, or compiles and stores it on
     * first use. The map is private and only ever added to, so each distinct keyword pattern stays
     * for the life of the process.
     */
    private static Pattern compilePattern(String expression)
    {
        Pattern targetPattern;
        if (patternCache.containsKey(expression))
        {
            targetPattern = patternCache.get(expression);
        }
        else
        {
            targetPattern = Pattern.compile(expression);
            patternCache.put(expression, targetPattern);
        }
        return targetPattern;
    }
	
	public void setTagCode(String value)
	{
		tagCode = value;
	}
	
	/**
	 * Returns null when shellcode is null or empty. Otherwise it builds tagCode once and returns
	 * the stored copy until clearTagCode or setTagCode changes it. If the hint script is missing
	 * or a step throws, tagCode stays null and the next call tries again.
	 */
	public String  getTagCode() 
	{
		String result = null;
		if (this.getshellcode() != null && !this.getshellcode().equals(""))
		{
			if (tagCode == null)
			{
				try
				{
					// replaceAll takes a regex, so each dot here matches any character. println is
					// replaced before print; in the other order a trailing 'ln' would be left
					// after 输出.
					String code = this.getshellcode()
					.replaceAll("System.out.println", "控制台().输出")
					.replaceAll("System.out.print", "控制台().输出");
                    code += "\n";
                    //注释掉含getDataSource、java.io、java.nio、bsh.Interpreter、反射的非法调用行
                    Pattern p = compilePattern(illegalCallRegex);
                    Matcher m = p.matcher(code);
                    StringBuffer sb = new StringBuffer();

                    while (m.find())
                    {
                        // quoteReplacement is needed because a matched line may contain $ or \,
                        // which appendReplacement would otherwise read as group references.
                        m.appendReplacement(sb, Matcher.quoteReplacement("//非法:" + m.group()));
                    }
                    m.appendTail(sb);
                    String newcode = sb.toString();

                    // The keyword list comes from the shell code cached under the name 'hint'.
                    // Without it, translation stops here and returns null, leaving tagCode unset.
                    lwfpshellcode hinter = ShellCodeCache.getInstance().get("hint");
                    if (hinter == null)
                        return result;
                    Interpreter interpreter = new Interpreter();
                    // The hint source is evaluated first so that hint() exists in this
                    // interpreter. getKeyWords must return a String[], or the cast throws and the
                    // catch below logs the failure.
                    interpreter.eval(hinter.getshellcode());
                    Object keys = interpreter.eval("hint().getKeyWords();");
                    keys = (String[])keys;
                    for (int i = 0; i < ((String[])keys).length; i++)
                    {
                        // Each keyword is inserted as regex text, not quoted. Example: for the
                        // keyword 流程, the text '流程.x' matches '流程.', the match is rewritten to
                        // '流程().', and the result is '流程().x'.
                        p = compilePattern(((String[])keys)[i] + keywordEndRegex);
                        m = p.matcher(newcode);
                        sb = new StringBuffer();
                        while (m.find())
                        {
                            String exp = m.group();
                            exp = exp.replace(((String[])keys)[i], ((String[])keys)[i] + "()");
                            m.appendReplacement(sb, exp);
                        }
                        m.appendTail(sb);
                        newcode = sb.toString();
                    }

                    //脚本. 换为. WFShell.
                    p = compilePattern(scriptPrefixRegex);
                    m = p.matcher(newcode);
                    sb = new StringBuffer();
                    while (m.find())
                    {
                        String exp = m.group();
                        exp = exp.replace("脚本", "WFShell");
                        m.appendReplacement(sb, exp);
                    }
                    m.appendTail(sb);
                    newcode = sb.toString();

                    //表单().xxx
                    newcode = convertFormFieldAccess(newcode);
                    //流程().首环节().表单().修改数据. index = x;
                    newcode = convertStepDataUpdate(newcode);
                    //流程().首环节().表单().修改数据(param)
                    newcode = convertUpdateRecordBean(newcode);
                    //流程().表单数据().修改(param);
                    newcode = convertFormDataUpdateCall(newcode);
                    //流程().表单数据().某环节表单("xxx");
                    newcode = convertGetRecordBean(newcode);
                    if(!newcode.equals(""))
                        tagCode = newcode;
				}
				catch(Exception ee)
				{
					
					com.quarador.LEAP.Base.Global.getInstance().LogError(this, ee);
					System.out.println("生成目标代码失败:" + this.getshellname());
				}
			}
			result = tagCode;
		}
		return result;
	}

    /*
     表单().xx: WFBean中没有名含xx的成员时, 换为表单().getPrimaryBean().getString("xx")
     */
    private String convertFormFieldAccess(String newcode)
    {
        Pattern p;
        Matcher m;
        StringBuffer sb;

        p = compilePattern(formAccessRegex);
        m = p.matcher(newcode);
        sb = new StringBuffer();
        while (m.find())
        {
            String exp = m.group();
            String mem = exp.substring("表单().".length());//表单().aaa -> aaa
            // Only names that no public field or method of WFBean contains are rewritten. A match
            // skipped here is copied unchanged by the next appendReplacement or by appendTail.
            // Example: 表单().amount becomes 表单().getPrimaryBean().getString("amount").
            if (this.isMemberAbsent("com.quarador.LWFP.BLL.Record.WFBean", mem))
            {
                exp = exp.replace(mem, "getPrimaryBean().getString(\"" + mem + "\")");
                m.appendReplacement(sb, exp);
            }
        }
        m.appendTail(sb);
        return sb.toString();
    }

    //流程().首环节().表单().修改数据.xx=yyy;
    private String convertStepDataUpdate(String code)
    {
        Pattern p;
        Matcher m;
        StringBuffer sb;
        // The assigned value must be one token without spaces or semicolons. Example:
        // '流程().首环节().表单().修改数据.total = 5;' becomes 'WFShell.__updateRecord("total", 5);'.
        p = compilePattern("[^;^/^\\*^\\s]*流程\\(\\).首环节\\(\\).表单\\(\\)\\.修改数据\\.([^\\s.])+\\s*=(\\s)*[^\\s;]*+\\s*[;]");
        m = p.matcher(code);
        sb = new StringBuffer();
        while (m.find())
        {
            String exp = m.group();
            String meta = extractBetween(exp, ".修改数据.", "=").trim();
            String value = extractBetween(exp, "=", ";").trim();
            String tmp = "WFShell.__updateRecord(\"" + meta + "\", " + value + ");";
            m.appendReplacement(sb, Matcher.quoteReplacement(tmp));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private String convertUpdateRecordBean(String code)
    {
        Pattern p;
        Matcher m;
        StringBuffer sb;
        // The argument must be a single word-character identifier. Example:
        // '流程().首环节().表单().修改数据(bean);' becomes 'WFShell.__updateRecordBean(bean, true);'.
        p = compilePattern("[^;^/^\\*^\\s]*流程\\(\\).首环节\\(\\).表单\\(\\)\\.修改数据\\(\\s*[\\w]+\\s*\\)\\s*[;]");
        m = p.matcher(code);
        sb = new StringBuffer();
        while (m.find())
        {
            String exp = m.group();
            String bean = extractBetween(exp, ".修改数据(", ")").trim();
            String tmp = "WFShell.__updateRecordBean(" + bean + ", true);";
            m.appendReplacement(sb, tmp);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    //流程().表单数据().修改();
    private String convertFormDataUpdateCall(String code)
    {
        Pattern p;
        Matcher m;
        StringBuffer sb;
        // Gives the same output as the 修改数据(bean) form: '流程().表单数据().修改(bean);' becomes
        // 'WFShell.__updateRecordBean(bean, true);'.
        p = compilePattern("[^;^/^\\*^\\s]*流程\\(\\).表单数据\\(\\).修改\\(\\s*[\\w]+\\s*\\)\\s*[;]");
        m = p.matcher(code);
        sb = new StringBuffer();
        while (m.find())
        {
            String exp = m.group();
            String bean = extractBetween(exp, ".修改(", ")").trim();
            String tmp = "WFShell.__updateRecordBean(" + bean + ", true);";
            m.appendReplacement(sb, tmp);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    //流程().表单数据().某环节表单("xxxx");
    private String convertGetRecordBean(String code)
    {
        Pattern p;
        Matcher m;
        StringBuffer sb;
        // Compiled directly instead of through compilePattern. The quoted step name keeps its
        // quotes and the output starts with a space. Example: '流程().表单数据().某环节表单("step1")' becomes
        // ' WFShell.__getRecordBeanByName("step1")'.
        p = Pattern.compile("[^;^/^\\*^\\s]*流程\\(\\).表单数据\\(\\).某环节表单\\([\\s]*\"[^\\s]+\"[\\s]*\\)");
        m = p.matcher(code);
        sb = new StringBuffer();
        while (m.find())
        {
            String exp = m.group();
            String stepName = extractBetween(exp, ".某环节表单(", ")").trim();
            String tmp = " WFShell.__getRecordBeanByName(" + stepName + ")";
            m.appendReplacement(sb, tmp);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private String extractBetween(String source, String s, String e)
    {
        // Both markers are found by their last occurrence. The result is empty if either marker is
        // missing or if the start marker ends after the end marker. Example: source 'a(b)c)' with
        // '(' and ')' gives 'b)c'.
        int first = source.lastIndexOf(s);
        int last = source.lastIndexOf(e);
        if (first >= 0 && last >= 0)
        {
            if (first + s.length() > last)
                return "";
            return source.substring(first + s.length(), last);
        }
        return "";
    }

    /**
     * Returns true only when the class loads and none of its public fields or methods, inherited
     * ones included, has a name containing memberName. Any exception gives false, so the caller
     * leaves the text as written.
     */
    private boolean isMemberAbsent(String className, String memberName)
    {
        //反射WFBean
        boolean result = false;
        try
        {
            Class cls = Class.forName(className);
            if (cls != null)
            {
                Field[] fields = cls.getFields();
                if (fields != null && fields.length > 0)
                {
                    for (int i = 0; i < fields.length; i++)
                    {
                        // The test is a substring match, so a method named getXyz makes 'Xyz'
                        // count as present.
                        if (fields[i].getName().indexOf(memberName) >= 0)
                        {
                            return result;
                        }
                    }
                }

                Method[] methods = cls.getMethods();
                if (methods != null && methods.length > 0)
                {
                    for (int i = 0; i < methods.length; i++)
                    {
                        if (methods[i].getName().indexOf(memberName) >= 0)
                            return result;
                    }
                }
            }
            result = true;
        }
        catch(Exception ex)
        {
        }

        return result;
    }
    
    @Deprecated
	public String  getCode() 
	{
		return this.getshellcode();
	}
	
    @Deprecated
	public void setCode(String value)
	{
		this.setshellcode(value);
	}

	/**
	 * getTagCode rebuilds only while tagCode is null, so calling this forces the next call to
	 * translate shellcode again.
	 */
	public void clearTagCode()
	{
		this.tagCode = null;
	}

	private String exdesc;

	public String getExdesc()
	{
		return exdesc;
	}

	public void setExdesc(String value)
	{
		exdesc = value;
	}
	
	public lwfpshellcode clone(lwfpshellcode source)
	{
		this.setid(source.getid());
		this.setshellname(source.getshellname());
		this.setshelldesc(source.getshelldesc());
		this.setshelltype(source.getshelltype());
		this.setshellcode(source.getshellcode());
		this.setflowid(source.getflowid());
		// getTagCode on the source runs the translation if it has not been built yet. It gives
		// null when the source has no shellcode.
		this.setTagCode(source.getTagCode());
		this.setExdesc(source.getExdesc());
		return this;
	}
}
