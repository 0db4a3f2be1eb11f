/*
 * Services of the stand-in LEAP server (see StubServer). Each works on the data loaded from data.json and kept
 * in memory: searches filter (QueryParameter flag 11 equals, 12 contains, 13 ends with, 19 starts with), order
 * and page (pageSize > 0) the rows; saves store; a send moves the step on to the chosen owner; a login checks
 * the password with the app's own MD5 class. "(signed in)" services act for the user that BBTone_Login bound
 * to the session id and fail without one. An unknown method is a Failure (HTTP 500, the client gets null).
 *
 * Session and settings:
 *   BBTone_Login(user, password) -> Boolean          BBTone_getUserInfo() -> UserInfo of the signed-in user
 *   BBTone_modifyUserPwd(cardno, newPwd) -> Boolean (signed in)          app_getIP() -> String (caller's IP)
 *   getUserInfo(name) -> EntityBean person          lbcp_getAppVersion(appName) -> EntityBean
 *   getCodeValues2(type), getCodeValuesByParentValue(type, parentCodeId) -> leapcodevalue[]
 *   lbcp_writeAppErrorLogs(text) -> Boolean
 * Notices: lbcp_bulletinSearch(SearchParameters) -> ResultSet (isread per user)
 *   lbcp_getBulletin_ReadByID_moblie(id, csid) -> EntityBean; lbcp_setRead(id, "1"|"0") -> Boolean (signed in)
 * Insurance: BBTone_getDataList(SearchParameters, Boolean bupai) -> EntityBeanSet
 *   BBTone_getDatainfo(id), BBTone_getDatainfo2(id, Boolean) -> EntityBeanSet
 *   BBTone_CreateImages2 / BBTone_ModifyImages2(EntityBean policy, namedPath) -> Boolean (signed in)
 *   BBTone_getConfigData(areaid, cardno) -> EntityBean[]; BBTone_getSubmitFields(areaid) -> EntityBean
 * Workflow: WfDynaSearch(SearchParameters) -> ResultSet, one row per step joined with its document
 *   (LWFP_STEP_DELEGATE = handler of a current step, LWFP_STEP_Owner = handler of a finished one)
 *   wmb_GetRunningData(entryId, stepId), wmb_mobile_GetStartData(business), wmb_StartFlow(business, bean,
 *   childBeans, opinions[], attachments[]), wmb_BeanRecord(entryId, stepId, bean, childBeans, opinions[],
 *   attachments[]), wmb_GetNextOwner2(action, stepId), wmb_GetNextOwner3(action, stepId, b, nodeId, syscode, b),
 *   wmb_DoAction(stepId, action, form, owners[], remind, note) -> WMBRunningData
 *   wmb_SearchHistoryRecord(stepId, recid) -> WMBBean; WFConstructOrganTree(12 or 13 args) -> OrganizationTree
 *   WfHasRead(stepId), WfCreateInterest(entryId, x) -> Boolean; WfGetOpinionsByMD(md, entryId) -> lwfpopinion[]
 *   WfSignImgGet(user) -> lwfpsignimg; WfGetLwfpPostilList(SearchParameters) -> ResultSet
 *   WfGetStartBusinessGroup(group) -> BusinessGroup[]; lbcpfawensq(lfid) -> EntityBeanSet
 * Child rows: beanSearch(SearchParameters) -> EntityBeanSet; beanCreate(bean, children[]) -> String id;
 *   beanModify(bean), beanDelete(bean) -> Boolean
 */
package com.quarador.stubserver;

import com.quarador.LEAP.Base.DAL.SQLQuery.SQLOpeartionFlag;
import com.quarador.LEAP.Base.Encrypt.MD5;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class Services {
	static final ObjectMapper JSON = new ObjectMapper();
	static final String USER = "com.quarador.LEAP.BO.Authority.leapusertable";
	static final String POSITION = "com.quarador.LEAP.BLL.Cache.Extend.leapposition";
	static final String ORGAN = "com.quarador.LEAP.BLL.Cache.Extend.leaporganization";

	/** A refused call: the server answers HTTP 500 and the client reports null. */
	public static class Failure extends RuntimeException {
		Failure(String m) {
			super(m);
		}
	}

	private final Map<String, Object> db;
	private final Map<String, String> sessions = new java.util.concurrent.ConcurrentHashMap<String, String>();
	private final File files;
	private final String baseUrl;
	private String session;
	private String clientIp;

	Services(File dataFile, String baseUrl) throws IOException {
		this.db = JSON.readValue(dataFile, LinkedHashMap.class);
		this.baseUrl = baseUrl;
		files = Files.createTempDirectory("stubserver").toFile();
		Map<String, String> seed = (Map<String, String>) db.get("files");
		for (Map.Entry<String, String> e : seed.entrySet()) {
			File f = file(e.getKey());
			f.getParentFile().mkdirs();
			String v = e.getValue();
			Files.write(f.toPath(), v.startsWith("base64:") ? java.util.Base64.getDecoder().decode(v.substring(7)) : v.getBytes("UTF-8"));
		}
	}

	public String newSession() {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, "");
		return sid;
	}

	// ---------------------------------------------------------------- dispatch
	synchronized Object call(String sid, String ip, String method, String[] a) throws IOException {
		session = sid;
		clientIp = ip;
		if (method == null) {
			throw new Failure("no method");
		}
		switch (method) {
		case "BBTone_Login": return login(a[0], a[1]);
		case "BBTone_getUserInfo": return userInfo(me());
		case "BBTone_modifyUserPwd": return changePassword(a[0], a[1]);
		case "app_getIP": return clientIp;
		case "getUserInfo": return person(a[0]);
		case "lbcp_getAppVersion": return appVersion(a[0]);
		case "getCodeValues2": return codeValues(a[0], null);
		case "getCodeValuesByParentValue": return codeValues(a[0], a[1]);
		case "lbcp_writeAppErrorLogs": list("errorlogs").add(row("time", now(), "text", a[0])); return true;
		case "lbcp_bulletinSearch": return resultSet(search(bulletinRows(), a[0]), a[0], "lbcpbulletin");
		case "lbcp_getBulletin_ReadByID_moblie": return bulletin(a[0]);
		case "lbcp_setRead": return setRead(a[0], a[1]);
		case "BBTone_getDataList": return beanSet(search(policies(Boolean.parseBoolean(a[1])), a[0]), "bbtpolicy");
		case "BBTone_getDatainfo": case "BBTone_getDatainfo2": return beanSet(page(find(list("policies"), "id", a[0]), 0, 0), "bbtpolicy");
		case "BBTone_CreateImages2": return savePolicy(parse(a[0]), a[1], true);
		case "BBTone_ModifyImages2": return savePolicy(parse(a[0]), a[1], false);
		case "BBTone_getConfigData": return configData(a[0], a[1]);
		case "BBTone_getSubmitFields": return one(list("submitfields"), "areaid", a[0]);
		case "WfDynaSearch": return resultSet(search(stepRows(), a[0]), a[0], "lwfpstep", "lwfp_entryid", "LWFP_STEP_HSID");
		case "wmb_GetRunningData": return runningData(step(a[1]), true);
		case "wmb_mobile_GetStartData": return startData(business(a[0]));
		case "wmb_StartFlow": return startFlow(business(a[0]), parse(a[1]), parseList(a[2]), parseList(a[3]));
		case "wmb_BeanRecord": return record(step(a[1]), parse(a[2]), parseList(a[3]), parseList(a[4]));
		case "wmb_GetNextOwner2": return nextOwners(step(a[1]), a[0], null);
		case "wmb_GetNextOwner3": return nextOwners(step(a[1]), a[0], a[3]);
		case "wmb_DoAction": return doAction(step(a[0]), a[1], parseList(a[3]), a[5]);
		case "wmb_SearchHistoryRecord": return historyRecord(a[1]);
		case "WFConstructOrganTree": return organTree(a.length == 13 ? a[10] : null, null);
		case "WfHasRead": return hasRead(step(a[0]));
		case "WfCreateInterest": list("interests").add(row("entryid", a[0], "userflag", me().get("userflag"))); return true;
		case "WfGetOpinionsByMD": return opinions(a[0], a[1]);
		case "WfSignImgGet": return signImage(a[0]);
		case "WfGetLwfpPostilList": return resultSet(search(list("postils"), a[0]), a[0], "lwfppostil", "id");
		case "WfGetStartBusinessGroup": return businessGroups(a[0]);
		case "lbcpfawensq": return beanSet(page(find(table("lbcpfawensq"), "lfid", a[0]), 0, 0), "lbcpfawensq");
		case "beanSearch": return beanSearch(parse(a[0]));
		case "beanCreate": return beanCreate(parse(a[0]), parseList(a[1]));
		case "beanModify": return beanModify(parse(a[0]));
		case "beanDelete": return beanDelete(parse(a[0]));
		default: throw new Failure("unknown service: " + method);
		}
	}

	// ---------------------------------------------------------------- users and settings
	private Boolean login(String user, String password) {
		Map u = one(list("users"), "userflag", user);
		boolean ok;
		synchronized (MD5.class) {
			ok = u != null && password != null && MD5.getInstance().encrypt(password).equalsIgnoreCase(str(u, "password"));
		}
		if (ok && session != null) {
			sessions.put(session, user);
		}
		return ok;
	}

	/** The signed-in user of this session, or a Failure. */
	private Map me() {
		String flag = session == null ? null : sessions.get(session);
		Map u = flag == null || flag.isEmpty() ? null : one(list("users"), "userflag", flag);
		if (u == null) {
			throw new Failure("not signed in");
		}
		return u;
	}

	private Map userInfo(Map u) {
		Map org = one(list("organizations"), "id", str(u, "orgid"));
		Map pos = one(list("positions"), "id", str(u, "positionid"));
		return row("userid", u.get("id"), "userflag", u.get("userflag"), "fullName", u.get("name"),
				"orgid", u.get("orgid"), "orgCNName", org.get("cnname"), "positionid", u.get("positionid"),
				"positionCNName", pos.get("cnname"), "areaid", u.get("areaid"), "email", u.get("email"),
				"mobilephone", u.get("mobile"), "officephone", u.get("officetel"), "datetime", System.currentTimeMillis(),
				"extend", row("cardno", u.get("cardno"), "areaid", u.get("areaid"), "name", u.get("name")), "detail", u.get("detail"));
	}

	private Boolean changePassword(String cardno, String newPwd) {
		Map u = me();
		if (newPwd == null || newPwd.isEmpty() || !String.valueOf(cardno).equals(str(u, "cardno"))) {
			return false;
		}
		synchronized (MD5.class) {
			u.put("password", MD5.getInstance().encrypt(newPwd));
		}
		return true;
	}

	private Map person(String name) {
		Map u = one(list("users"), "userflag", name);
		u = u != null ? u : one(list("users"), "name", name);
		if (u == null) {
			return null;
		}
		Map p = new LinkedHashMap(u);
		p.remove("password");
		return p;
	}

	private Map appVersion(String appName) {
		Map v = one(list("versions"), "appname", appName);
		if (v == null) {
			return null;
		}
		Map r = new LinkedHashMap(v);
		r.put("cdnpath", baseUrl + "LEAP/Download/" + r.remove("apk"));
		return r;
	}

	private List codeValues(String type, String parent) {
		List out = new ArrayList();
		for (Map c : list("codevalues")) {
			if (str(c, "codetypename").equals(type) && (parent == null || parent.equals(str(c, "codeparentid")))) {
				out.add(c);
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- notices
	private List<Map> bulletinRows() {
		String flag = str(me(), "userflag");
		List<Map> rows = new ArrayList<Map>();
		for (Map b : list("bulletins")) {
			Map r = new LinkedHashMap(b);
			r.remove("readers");
			r.remove("attachmentfile");
			r.remove("content");
			r.put("isread", ((List) b.get("readers")).contains(flag) ? "1" : "0");
			rows.add(r);
		}
		return rows;
	}

	private Map bulletin(String id) {
		Map b = one(list("bulletins"), "id", id);
		if (b == null) {
			return null;
		}
		Map r = new LinkedHashMap(b);
		r.remove("readers");
		r.put("isread", ((List) b.get("readers")).contains(str(me(), "userflag")) ? "1" : "0");
		return r;
	}

	private Boolean setRead(String id, String read) {
		Map b = one(list("bulletins"), "id", id);
		if (b == null) {
			return false;
		}
		List readers = (List) b.get("readers");
		readers.remove(str(me(), "userflag"));
		if ("1".equals(read)) {
			readers.add(str(me(), "userflag"));
		}
		return true;
	}

	// ---------------------------------------------------------------- insurance policies
	private List<Map> policies(boolean bupai) {
		return bupai ? find(list("policies"), "bupai", "1") : list("policies");
	}

	private Boolean savePolicy(Map bean, String namedPath, boolean create) {
		Map u = me();
		Map p = create ? null : one(list("policies"), "id", str(bean, "id"));
		if (p == null && !create) {
			return false;
		}
		if (p == null) {
			p = row("id", UUID.randomUUID().toString(), "userid", u.get("id"), "createtime", now().substring(0, 11) + "00:00:00", "checkstatus", "0", "bupai", "0");
			list("policies").add(p);
		}
		bean = clean(bean);
		List<Map> atts = (List<Map>) bean.get(key(bean, "atts"));
		for (int i = 0; atts != null && i < atts.size(); i++) {
			atts.set(i, clean(atts.get(i)));
		}
		for (Object k : bean.keySet()) {
			if (!"id".equals(k) && !"userid".equals(k)) {
				p.put(k, bean.get(k));
			}
		}
		p.putAll(row("checkstatus", "0", "bupai", "0")); // uploaded again: waits for review, out of 补拍 and 补录
		if (namedPath != null) {
			p.put("namedpath", namedPath);
		}
		return true;
	}

	private List configData(String areaid, String cardno) {
		if (one(list("users"), "cardno", cardno) == null) {
			return null;
		}
		return find(list("companies"), "areaid", areaid);
	}

	/** logic/BBToneImageUpload: the policy's photo zip, stored under bbtone/<policy no>. */
	synchronized String imageUpload(String sid, String safeno, String userid, String name, byte[] data) throws IOException {
		session = sid;
		Map u = me();
		if (!String.valueOf(u.get("id")).equals(userid) || safeno == null || safeno.isEmpty()) {
			return "{\"result\":false}";
		}
		String dir = "bbtone/" + safeno;
		storeFile(dir, name, data);
		return JSON.writeValueAsString(row("result", true, "namedPath", dir));
	}

	// ---------------------------------------------------------------- files
	File file(String namedPath) {
		File f = new File(files, namedPath);
		try {
			return f.getCanonicalPath().startsWith(files.getCanonicalPath() + File.separator) ? f : null;
		} catch (IOException e) {
			return null;
		}
	}

	/** Stores an upload. The reply names the file (nameedPath/viewName, read by LWFlowEditView) and carries the
	 *  text result:true, which is what LUpLoadHelper looks for. */
	synchronized String storeFile(String dir, String name, byte[] data) throws IOException {
		File f = file(dir + "/" + name);
		if (f == null) {
			throw new IOException("bad path");
		}
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
		return JSON.writeValueAsString(row("result", true, "message", "result:true", "nameedPath", dir, "name", name,
				"viewName", name, "fileCount", 1, "size", (long) data.length));
	}

	// ---------------------------------------------------------------- workflow
	private Map business(String nameOrId) {
		Map b = one(list("businesses"), "itemname", nameOrId);
		b = b != null ? b : one(list("businesses"), "id", nameOrId);
		if (b == null) {
			throw new Failure("no business " + nameOrId);
		}
		return b;
	}

	private Map step(String id) {
		Map s = one(list("steps"), "id", id);
		if (s == null) {
			throw new Failure("no step " + id);
		}
		return s;
	}

	private Map node(Map business, String nodeId) {
		return one((List) business.get("nodes"), "id", nodeId);
	}

	private Map action(Map step, String actionName) {
		Map b = business(str(entry(step), "businessId"));
		Map a = one((List) node(b, str(step, "nodeId")).get("actions"), "actionName", actionName);
		if (a == null) {
			throw new Failure("no action " + actionName);
		}
		return a;
	}

	private Map entry(Map step) {
		return one(list("entries"), "entryId", str(step, "entryId"));
	}

	private List<Map> stepRows() {
		List<Map> rows = new ArrayList<Map>();
		for (Map s : list("steps")) {
			Map e = entry(s);
			Map b = business(str(e, "businessId"));
			boolean done = "1".equals(str(s, "stepType"));
			rows.add(row("lwfp_entryid", e.get("entryId"), "LWFP_STEP_HSID", s.get("id"), "LWFP_STEP_StepType", s.get("stepType"),
					"LWFP_STEP_IsSuspended", s.get("isSuspended"), "LWFP_STEP_Status", s.get("readtime") == null ? "0" : "1",
					"LWFP_STEP_DELEGATE", done ? "" : s.get("owner"), "LWFP_STEP_Owner", done ? s.get("owner") : "",
					"lwfp_step_HS_owner", name(str(s, "owner")), "LWFP_STEP_STEPALIASNAME", node(b, str(s, "nodeId")).get("aliasname"),
					"LWFP_STEP_CreateTime", s.get("createTime"), "LWFP_STEP_TIMELIMIT", "", "documentlevel", e.get("documentlevel"),
					"LWFP_ENTRY_EVENTCODE", e.get("eventCode"), "LWFP_ENTRY_BusinessName", b.get("itemname"),
					"LWFP_ENTRY_EventName", e.get("eventName"), "LWFP_ENTRY_CREATETIME", e.get("createTime")));
		}
		return rows;
	}

	private String name(String userflag) {
		Map u = one(list("users"), "userflag", userflag);
		return u == null ? "" : str(u, "name");
	}

	private Map wmbStep(Map s) {
		Map u = one(list("users"), "userflag", str(s, "owner"));
		Map b = business(str(entry(s), "businessId"));
		Map n = node(b, str(s, "nodeId"));
		return row("id", s.get("id"), "stepid", s.get("nodeId"), "stepName", n.get("name"), "stepAliasName", n.get("aliasname"),
				"title", entry(s).get("eventName"), "caller", s.get("caller"), "callerName", name(str(s, "caller")),
				"owner", s.get("owner"), "ownerName", u.get("name"),
				"ownerOrganName", one(list("organizations"), "id", str(u, "orgid")).get("cnname"),
				"ownerPositionName", one(list("positions"), "id", str(u, "positionid")).get("cnname"),
				"createTime", time(s.get("createTime")), "readtime", time(s.get("readtime")), "finishTime", time(s.get("finishTime")),
				"outActionAliasName", s.get("outActionAliasName"), "smallnote", s.get("smallnote"), "readstep", num(s, "readstep"),
				"recid", s.get("id"), "actrecid", s.get("id"), "status", "1".equals(str(s, "stepType")) ? 1 : 0,
				"stepData", row("modulePath", b.get("modulePath"), "moduleOptions", n.get("moduleOptions")));
	}

	/** WMBRunningData of a document seen from one of its steps; the step and its actions only on the user's own open step. */
	private Map runningData(Map s, boolean withActions) {
		Map e = entry(s);
		Map b = business(str(e, "businessId"));
		Map n = node(b, str(s, "nodeId"));
		List history = new ArrayList(), current = new ArrayList(), actions = new ArrayList();
		for (Map t : find(list("steps"), "entryId", str(e, "entryId"))) {
			("1".equals(str(t, "stepType")) ? history : current).add(wmbStep(t));
		}
		String flag = sessions.get(session == null ? "" : session);
		boolean mine = "0".equals(str(s, "stepType")) && str(s, "owner").equals(flag);
		if (withActions && mine && !"1".equals(str(s, "readstep"))) {
			actions = actions(n);
		}
		Map opinions = new LinkedHashMap();
		for (Map o : find(list("opinions"), "entryid", str(e, "entryId"))) {
			Map group = (Map) opinions.get(str(o, "entrymdid"));
			if (group == null) {
				opinions.put(str(o, "entrymdid"), group = row("mdid", o.get("entrymdid"), "opinions", new ArrayList()));
			}
			((List) group.get("opinions")).add(opinion(o));
		}
		Map data = new LinkedHashMap((Map) e.get("data"));
		return row("entry", row("entryId", e.get("entryId"), "flowId", b.get("id"), "businessId", b.get("id"),
				"businessName", b.get("itemname"), "entryName", e.get("eventName"), "eventCode", e.get("eventCode"),
				"eventName", e.get("eventName"), "signleModule", false, "createTime", time(e.get("createTime"))),
				"currentStep", mine ? wmbStep(s) : null, "currentSteps", current, "historySteps", history,
				"nextActions", actions.isEmpty() ? null : actions,
				"module", row("modulePath", b.get("modulePath"), "moduleOptions", n.get("moduleOptions"), "dataModule", b.get("dataModule"),
						"data", data, "childData", e.get("childData")),
				"opinions", new ArrayList(opinions.values()), "attachments", find(list("attachments"), "entryid", str(e, "entryId")),
				"relatedentrys", new ArrayList(), "remindType", 7, "remindDefaultType", 0, "sendsmallnote", true, "enableHandsign", false);
	}

	private List actions(Map n) {
		List actions = new ArrayList();
		for (Map a : (List<Map>) n.get("actions")) {
			actions.add(row("actionId", a.get("actionId"), "actionName", a.get("actionName"), "aliasName", a.get("aliasName"),
					"toFinish", Boolean.TRUE.equals(a.get("toFinish")), "toJoin", false, "toSplit", false,
					"allowcc", a.get("allowcc"), "allowolnycc", 0, "runahead", 0));
		}
		return actions;
	}

	private Map opinion(Map o) {
		String flag = sessions.get(session == null ? "" : session);
		Map r = new LinkedHashMap(o);
		r.put("opiniontime", time(o.get("opiniontime")));
		r.put("canUpdate", str(o, "userflag").equals(flag));
		r.put("canDelete", str(o, "userflag").equals(flag));
		return r;
	}

	/** The empty form of a business with the user's step on its first node and that node's actions. */
	private Map startData(Map b) {
		Map first = (Map) ((List) b.get("nodes")).get(0);
		Map u = me();
		return row("entry", row("businessName", b.get("itemname"), "businessId", b.get("id"), "flowId", b.get("id"), "signleModule", false),
				"currentStep", row("stepid", first.get("id"), "stepName", first.get("name"), "stepAliasName", first.get("aliasname"),
						"owner", u.get("userflag"), "ownerName", u.get("name"), "status", 0, "readstep", 0,
						"stepData", row("modulePath", b.get("modulePath"), "moduleOptions", first.get("moduleOptions"))),
				"nextActions", actions(first),
				"module", row("modulePath", b.get("modulePath"), "moduleOptions", first.get("moduleOptions"),
						"dataModule", b.get("dataModule"), "data", row(), "childData", new ArrayList()),
				"opinions", new ArrayList(), "attachments", new ArrayList());
	}

	private Map startFlow(Map b, Map bean, List<Map> children, List<Map> opinions) {
		Map u = me();
		String entryId = UUID.randomUUID().toString();
		Map data = clean(bean);
		data.put("id", data.get("id") == null ? UUID.randomUUID().toString() : data.get("id"));
		Map e = row("entryId", entryId, "businessId", b.get("id"), "eventName", data.get("eventName") == null ? b.get("itemname") : data.get("eventName"),
				"eventCode", data.get("eventCode"), "documentlevel", "普通", "createTime", now(), "data", data, "childData", new ArrayList());
		list("entries").add(e);
		Map s = row("id", UUID.randomUUID().toString(), "entryId", entryId, "nodeId", ((Map) ((List) b.get("nodes")).get(0)).get("id"),
				"owner", u.get("userflag"), "caller", u.get("userflag"), "stepType", "0", "isSuspended", "0", "readstep", "0",
				"createTime", now(), "readtime", now());
		list("steps").add(s);
		return record(s, null, children, opinions);
	}

	/** wmb_BeanRecord: stores the form data, the child rows by _wf_childbean_update_type and the opinions. */
	private Map record(Map s, Map bean, List<Map> children, List<Map> opinionGroups) {
		Map u = me();
		Map e = entry(s);
		if (bean != null) {
			((Map) e.get("data")).putAll(clean(bean));
		}
		List<Map> rows = (List<Map>) e.get("childData");
		for (Map c : children == null ? new ArrayList<Map>() : children) {
			String type = str(c, "_wf_childbean_update_type");
			List<Map> old = find(rows, "id", str(c, "id"));
			rows.removeAll(old);
			if (!"2".equals(type)) {
				Map r = old.isEmpty() ? clean(c) : old.get(0);
				r.putAll(clean(c));
				r.remove("_wf_childbean_update_type");
				r.put("beanname", c.get("beanname"));
				if (r.get("id") == null) {
					r.put("id", UUID.randomUUID().toString());
				}
				rows.add(r);
			}
		}
		for (Map g : opinionGroups == null ? new ArrayList<Map>() : opinionGroups) {
			for (Map o : (List<Map>) g.get("opinions")) {
				List<Map> old = find(list("opinions"), "id", str(o, "id"));
				list("opinions").removeAll(old);
				if (!"2".equals(str(o, "opiniontype"))) {
					list("opinions").add(row("id", o.get("id") == null ? UUID.randomUUID().toString() : o.get("id"),
							"entrymdid", g.get("mdid"), "entryid", e.get("entryId"), "userflag", u.get("userflag"),
							"username", u.get("name"), "opinioncontent", o.get("opinioncontent"), "opiniontime", now()));
				}
			}
		}
		return runningData(s, true);
	}

	/** The owners an action may go to: its "owners" (user flags), as an organisation tree. */
	private Map nextOwners(Map s, String actionName, String parentNode) {
		Map a = action(s, actionName);
		List<String> owners = (List<String>) a.get("owners");
		Map tree = organTree(parentNode, owners);
		return row("organizationTree", tree, "singleOwner", owners != null && owners.size() == 1, "remindType", 7,
				"remindDefaultType", 0, "sendsmallnote", true, "hasExtendOwner", false);
	}

	/** Organisation and user nodes, all of them or the children of one node, limited to some users if given. */
	private Map organTree(String parentNode, List<String> onlyUsers) {
		List nodes = new ArrayList();
		for (Map o : list("organizations")) {
			boolean used = onlyUsers == null;
			for (Map u : list("users")) {
				String code = str(one(list("organizations"), "id", str(u, "orgid")), "syscode");
				used |= onlyUsers != null && onlyUsers.contains(str(u, "userflag")) && code.startsWith(str(o, "syscode"));
			}
			if (used && (parentNode == null || parentNode.equals(str(o, "parentid")))) {
				nodes.add(row("id", o.get("id"), "parentID", o.get("parentid"), "nodeType", 1, "syscode", o.get("syscode"),
						"isTip", false, "haschild", true, "isValid", true,
						"orgObject", row("javaClass", ORGAN, "id", o.get("id"), "cnname", o.get("cnname"), "syscode", o.get("syscode"))));
			}
		}
		for (Map u : list("users")) {
			if ((parentNode == null || parentNode.equals(str(u, "orgid"))) && (onlyUsers == null || onlyUsers.contains(str(u, "userflag")))) {
				nodes.add(row("id", u.get("id"), "userId", u.get("id"), "parentID", u.get("orgid"), "nodeType", 2, "syscode", u.get("syscode"),
						"isTip", true, "haschild", false, "isValid", true,
						"orgObject", row("javaClass", USER, "id", u.get("id"), "userflag", u.get("userflag"), "name", u.get("name"))));
			}
		}
		return row("nodes", nodes, "selType", 0, "singleCheck", 0, "organlevels", 3);
	}

	/** wmb_DoAction: finishes the step, keeps its record, and opens a step for each chosen owner (cc ones read-only). */
	private Map doAction(Map s, String actionName, List<Map> owners, String note) {
		Map u = me();
		if (!"0".equals(str(s, "stepType")) || !str(s, "owner").equals(u.get("userflag"))) {
			throw new Failure("step is not open for " + u.get("userflag"));
		}
		Map a = action(s, actionName);
		List<Map> targets = new ArrayList<Map>();
		for (Map o : owners == null ? new ArrayList<Map>() : owners) {
			String bean = beanName(o).toLowerCase();
			for (Map x : list("users")) {
				String key = bean.endsWith("position") ? "positionid" : bean.endsWith("organization") ? "orgid" : "id";
				if (str(x, key).equals(str(o, "id"))) {
					targets.add(row("user", x, "cc", "1".equals(str(o, "exflaga"))));
				}
			}
		}
		if (!Boolean.TRUE.equals(a.get("toFinish")) && targets.isEmpty()) {
			throw new Failure("no owner chosen");
		}
		Map e = entry(s);
		list("records").add(row("recid", s.get("id"), "data", new LinkedHashMap((Map) e.get("data")), "childData", new ArrayList((List) e.get("childData"))));
		s.put("stepType", "1");
		s.put("finishTime", now());
		s.put("outActionAliasName", a.get("aliasName"));
		s.put("smallnote", note);
		for (Map t : targets) {
			list("steps").add(row("id", UUID.randomUUID().toString(), "entryId", s.get("entryId"),
					"nodeId", (Boolean) t.get("cc") ? s.get("nodeId") : a.get("to"), "owner", ((Map) t.get("user")).get("userflag"),
					"caller", u.get("userflag"), "stepType", "0", "isSuspended", "0", "readstep", (Boolean) t.get("cc") ? "1" : "0",
					"createTime", now(), "smallnote", note));
		}
		return runningData(s, false);
	}

	private Map historyRecord(String recid) {
		Map r = one(list("records"), "recid", recid);
		return r == null ? null : row("primaryBean", r.get("data"), "childWfBeans", r.get("childData"));
	}

	private Boolean hasRead(Map s) {
		s.put("readtime", now());
		if ("1".equals(str(s, "readstep"))) {
			s.put("stepType", "1");
			s.put("finishTime", now());
		}
		return true;
	}

	private List opinions(String md, String entryId) {
		List out = new ArrayList();
		for (Map o : find(list("opinions"), "entrymdid", md)) {
			if (entryId == null || entryId.isEmpty() || entryId.equals(str(o, "entryid"))) {
				out.add(opinion(o));
			}
		}
		return out;
	}

	private Map signImage(String user) {
		Map u = one(list("users"), "userflag", user);
		u = u != null ? u : one(list("users"), "name", user);
		return u == null ? null : one(list("signimgs"), "userflag", str(u, "userflag"));
	}

	private List businessGroups(String group) {
		Map<String, Map> groups = new LinkedHashMap<String, Map>();
		for (Map b : list("businesses")) {
			String g = str(b, "groupname");
			if (group == null || group.isEmpty() || group.equals(g)) {
				if (!groups.containsKey(g)) {
					groups.put(g, row("groupname", g, "items", new ArrayList()));
				}
				((List) groups.get(g).get("items")).add(row("id", b.get("id"), "itemname", b.get("itemname"), "aliasname", b.get("aliasname"), "flowid", b.get("id")));
			}
		}
		return new ArrayList(groups.values());
	}

	// ---------------------------------------------------------------- child rows (generic tables)
	private Map beanSearch(Map sp) throws IOException {
		return beanSet(search(table(str(sp, "name")), sp), str(sp, "name"));
	}

	private String beanCreate(Map bean, List<Map> children) {
		Map parent = clean(bean);
		if (parent.get("id") == null || "".equals(parent.get("id"))) {
			parent.put("id", UUID.randomUUID().toString());
		}
		table(beanName(bean)).add(parent);
		for (Map c : children == null ? new ArrayList<Map>() : children) {
			Map r = clean(c);
			r.put("id", UUID.randomUUID().toString());
			table(beanName(c)).add(r);
		}
		return str(parent, "id");
	}

	private Boolean beanModify(Map bean) {
		Map r = one(table(beanName(bean)), "id", str(bean, "id"));
		if (r == null) {
			return false;
		}
		r.putAll(clean(bean));
		return true;
	}

	private Boolean beanDelete(Map bean) {
		List<Map> t = table(beanName(bean));
		return t.removeAll(find(t, "id", str(bean, "id")));
	}

	private String beanName(Map bean) {
		String n = str(bean, "beanname");
		if (n.isEmpty()) {
			throw new Failure("bean without beanname");
		}
		return n;
	}

	// ---------------------------------------------------------------- search, ResultSet, EntityBeanSet
	static class Page {
		List<Map> rows;
		int count, pageNum, pageSize;
	}

	/** Filters by the SearchParameters' parameters, orders by its order, pages by pageNum/pageSize. */
	private Page search(List<Map> rows, Object spJson) throws IOException {
		Map sp = spJson instanceof Map ? (Map) spJson : parse((String) spJson);
		List<Map> out = new ArrayList<Map>();
		for (Map r : rows) {
			boolean ok = true;
			for (Map p : sp.get("parameters") == null ? new ArrayList<Map>() : (List<Map>) sp.get("parameters")) {
				String v = str(r, str(p, "name")), want = str(p, "value");
				int flag = p.get("flag") == null ? SQLOpeartionFlag.OF_EQUALS : ((Number) p.get("flag")).intValue();
				ok &= flag == SQLOpeartionFlag.OF_LIKEALL ? v.contains(want) : flag == SQLOpeartionFlag.OF_LIKESUBFIX ? v.endsWith(want)
						: flag == SQLOpeartionFlag.OF_LIKEPREFIX ? v.startsWith(want) : v.equals(want);
			}
			if (ok) {
				out.add(r);
			}
		}
		String order = str(sp, "order").trim();
		for (String part : order.isEmpty() ? new String[0] : order.split(",")) {
			final String[] w = part.trim().split("\\s+");
			Comparator<Map> c = new Comparator<Map>() {
				public int compare(Map x, Map y) {
					String a = str(x, w[0]), b = str(y, w[0]);
					return a.matches("-?\\d+") && b.matches("-?\\d+") ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b);
				}
			};
			Collections.sort(out, w.length > 1 && w[1].equalsIgnoreCase("desc") ? Collections.reverseOrder(c) : c);
		}
		int num = sp.get("pageNum") == null ? -1 : ((Number) sp.get("pageNum")).intValue();
		int size = sp.get("pageSize") == null ? -1 : ((Number) sp.get("pageSize")).intValue();
		return page(out, num, size);
	}

	private static Page page(List<Map> rows, int pageNum, int pageSize) {
		Page p = new Page();
		p.count = rows.size();
		p.pageNum = Math.max(pageNum, 1);
		p.pageSize = pageSize > 0 ? pageSize : Math.max(rows.size(), 1);
		int from = Math.min((p.pageNum - 1) * p.pageSize, rows.size());
		p.rows = rows.subList(from, Math.min(from + p.pageSize, rows.size()));
		return p;
	}

	private Map paging(Page p, String name) {
		int from = (p.pageNum - 1) * p.pageSize;
		return row("count", p.count, "size", p.rows.size(), "pageNum", p.pageNum,
				"pageCount", (p.count + p.pageSize - 1) / p.pageSize, "beginNum", from, "endNum", from + p.rows.size() - 1,
				"resultSetName", name);
	}

	/** A ResultSet: the requested fields (all when none) plus the keys, rows as string arrays. */
	private Map resultSet(Page p, String spJson, String name, String... pks) throws IOException {
		List<String> cols = new ArrayList<String>();
		List<String> fields = (List<String>) parse(spJson).get("fields");
		for (String f : fields != null && !fields.isEmpty() ? fields : (p.rows.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(p.rows.get(0).keySet()))) {
			cols.add(f);
		}
		for (String k : pks) {
			if (!cols.contains(k)) {
				cols.add(k);
			}
		}
		List md = new ArrayList(), result = new ArrayList();
		for (String c : cols) {
			md.add(row("name", c));
		}
		for (Map r : p.rows) {
			List cells = new ArrayList();
			for (String c : cols) {
				cells.add(key(r, c) == null ? null : str(r, c));
			}
			result.add(cells);
		}
		Map rs = paging(p, name);
		rs.put("metaData", md);
		rs.put("result", result);
		rs.put("pks", pks);
		return rs;
	}

	private Map beanSet(Page p, String name) {
		List md = new ArrayList();
		for (Object k : p.rows.isEmpty() ? new ArrayList() : p.rows.get(0).keySet()) {
			md.add(row("name", k));
		}
		Map set = paging(p, name);
		set.put("metaData", md);
		set.put("result", p.rows);
		return set;
	}

	// ---------------------------------------------------------------- small helpers
	private List<Map> list(String name) {
		return (List<Map>) db.get(name);
	}

	private List<Map> table(String name) {
		Map<String, List<Map>> tables = (Map<String, List<Map>>) db.get("tables");
		if (!tables.containsKey(name)) {
			tables.put(name, new ArrayList<Map>());
		}
		return tables.get(name);
	}

	/** The key of m equal to k ignoring case (EntityBean keys are case-insensitive), or null. */
	static Object key(Map m, String k) {
		if (m.containsKey(k)) {
			return k;
		}
		for (Object x : m.keySet()) {
			if (String.valueOf(x).equalsIgnoreCase(k)) {
				return x;
			}
		}
		return null;
	}

	static Integer num(Map m, String k) {
		return str(m, k).isEmpty() ? 0 : Integer.valueOf(str(m, k));
	}

	static String str(Map m, String k) {
		Object key = m == null || k == null ? null : key(m, k);
		Object v = key == null ? null : m.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	static List<Map> find(List<Map> rows, String k, String v) {
		List<Map> out = new ArrayList<Map>();
		for (Map r : rows) {
			if (str(r, k).equals(v == null ? "" : v)) {
				out.add(r);
			}
		}
		return out;
	}

	static Map one(List<Map> rows, String k, String v) {
		List<Map> f = find(rows, k, v);
		return f.isEmpty() ? null : f.get(0);
	}

	static Map row(Object... kv) {
		Map m = new LinkedHashMap();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	/** A bean's fields without the EntityBean bookkeeping keys; a java.util.Date, which Jackson sends as epoch ms (a long), as "yyyy-MM-dd HH:mm:ss". */
	private static Map clean(Map bean) {
		Map m = new LinkedHashMap(bean);
		for (String k : new String[] { "beanname", "pks", "parentField" }) {
			m.remove(key(m, k));
		}
		for (Object k : m.keySet()) {
			if (m.get(k) instanceof Long) {
				m.put(k, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((Long) m.get(k))));
			}
		}
		return m;
	}

	private static Map parse(String json) throws IOException {
		return json == null ? null : JSON.readValue(json, LinkedHashMap.class);
	}

	private static List<Map> parseList(String json) throws IOException {
		return json == null ? null : JSON.readValue(json, List.class);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** "yyyy-MM-dd HH:mm:ss" as epoch ms, as Jackson reads a java.util.Date. */
	private static Long time(Object s) {
		try {
			return s == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(s)).getTime();
		} catch (java.text.ParseException e) {
			return null;
		}
	}
}
