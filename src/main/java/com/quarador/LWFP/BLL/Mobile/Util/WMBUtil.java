/*
 * Builds the mobile-side workflow objects (actions, step and action modules, and steps) from flow
 * definitions, and converts handlers (users, positions, organizations) to and from EntityBean
 * arrays. To build a module, the resource named by the PC-side module is looked up in
 * leapresourcetable to get its data module. The path comes from the mobile-side module, type 9,
 * and the WFBean's primary and child beans are attached when given. The constructWMBStep overloads
 * all go through buildWMBStep, which adds button and attachment settings and, on request, the step
 * and outgoing-action modules. Failures are logged through Global and rethrown. filterChildBeans
 * selects child beans by an update-type marker.
 */
package com.quarador.LWFP.BLL.Mobile.Util;

import com.quarador.LEAP.BLL.Cache.APPLayerAuthority;
import com.quarador.LEAP.BLL.Cache.Extend.leaporganization;
import com.quarador.LEAP.BLL.Cache.Extend.leapposition;
import com.quarador.LEAP.BLL.Cache.SearchBuilder;
import com.quarador.LEAP.BO.Authority.leapusertable;
import com.quarador.LEAP.Base.DAL.Transaction;
import com.quarador.LEAP.Base.Global;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LEAP.Base.Session.LEAPContext;
import com.quarador.LWFP.BLL.Mobile.Object.WMBAction;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Mobile.Object.WMBStep;
import com.quarador.LWFP.BLL.Record.WFBean;
import com.quarador.LWFP.BLL.WFOwner;
import com.quarador.LWFP.BLL.WFProcess;
import com.quarador.LWFP.BLL.WFUtil;
import com.quarador.LWFP.BO.Extend.lwfpaction;
import com.quarador.LWFP.BO.Extend.lwfpcurrentstep;
import com.quarador.LWFP.BO.Extend.lwfpflow;
import com.quarador.LWFP.BO.Extend.lwfphistorystep;
import com.quarador.LWFP.BO.Extend.lwfpstep;
import com.quarador.LWFP.BO.Extend.lwfpstepmodule;
import com.quarador.LWFP.BO.lwfpactionmodule;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动工作流手机端工具类
 * 此类主要封装用于构造移动端环节、动作、模型以及处理人转换的工具方法函数.</br>
 * 
 */
public class WMBUtil {
	/**
	 * 根据PC端获取到的动作构造移动动作.</br>
	 * @param alst 动作集合.</br>
	 * @param flow 当前流程定义.</br>
	 * @param context LEAPContext对象，用于资源查询.</br>
	 * @return 返回组合后的对象数组.</br>
	 * @throws Exception 构造失败时将抛出异常.</br>
	 */
	public static WMBAction[] constructNextWMBAction(List<lwfpaction> alst, lwfpflow flow, LEAPContext context)
			throws Exception {
		// Returns null for a null or empty list; otherwise one WMBAction per action, in list
		// order.
		WMBAction[] result = null;
		if (alst == null || alst.isEmpty())
			return result;
		try {
			List<WMBAction> lst = new ArrayList<WMBAction>();
			for (int i = 0; i < alst.size(); i++) {
				lwfpaction act = alst.get(i);
				WMBAction mact = new WMBAction();
				mact.setActionId(act.getactionid());
				mact.setActionName(act.getactionname());
				mact.setAliasName(act.getaliasname());
				mact.setToFinish(act.getToFinish());
				mact.setToJoin(act.getToJoin());
				mact.setAllowcc(act.getallowcc());
				mact.setRunahead(act.getrunahead());
				mact.setToSplit(act.isToSplit());
				mact.setAllowolnycc(act.getallowolnycc());
				// 处理mobile 动作模型
				lwfpactionmodule md = WFUtil.getActionModule(flow.getflowid(), act, 9);
				// Only actions that have a type-9 (mobile) module get a WMBModule. Its resource is
				// looked up by the action's module name, so a blank name is rejected first.
				if (md != null) {
					if (act.getModuleName() == null || act.getModuleName().equals("")) {
						throw new Exception("动作模型未定义：" + act.getactionname());
					}

					// Searches leapresourcetable by name; a null set aborts the build, and only
					// the first result's datamodule is read.
					EntityBeanSet resources = APPLayerAuthority.getInstance()
							.beanSearch(SearchBuilder.build("leapresourcetable", context)
									.par("name", act.getModuleName()), null);
					if (resources == null) {
						throw new Exception("未能获取动作模型对应的资源，动作：" + act.getactionname() + " 模型名："
								+ act.getModuleName());
					}
					// Unlike the step module, no module options or record data are attached here,
					// only the mobile path and the data module.
					WMBModule actmodule = new WMBModule();
					actmodule.setModulePath(md.getmobilepath());
					actmodule.setDataModule(resources.getResult()[0].getString("datamodule"));
					mact.setModule(actmodule);
				}

				lst.add(mact);
			}

			result = lst.toArray(new WMBAction[lst.size()]);
		} catch (Exception e) {
			// Any failing action aborts the whole array; the exception is logged and rethrown
			// unchanged to the caller.
			Global.getInstance().LogError(e);
			throw e;
		}

		return result;
	}

	/**
	 * 构造环节的模型，数据信息.</br>
	 * @param step 需要构造的环节定义信息.</br>
	 * @param pcModule PC 端模型信息，用于获取资源及模型选项.</br>
	 * @param mModule mobile 模型信息.</br>
	 * @param bean WFBean 对象.</br>
	 * @param context LEAPContext对象.</br>
	 * @return 返回组合后的对象.</br>
	 * @throws Exception 构造失败时将抛出异常.</br>
	 */
	public static WMBModule constructWMBModule(lwfpstep step, lwfpstepmodule pcModule, lwfpstepmodule mModule,
			WFBean bean, LEAPContext context) throws Exception {
		WMBModule module = null;
		// Returns null when either module definition is missing. step is read only for the error
		// message.
		if (mModule == null || pcModule == null)
			return module;
		try {

			EntityBeanSet set = APPLayerAuthority.getInstance()
					.beanSearch(SearchBuilder.build("leapresourcetable", context)
							.par("name", pcModule.getmodulename()), null);
			if (set == null)
				throw new Exception("未能获取环节模型对应的资源，环节：" + step.getstepname() + " 模型名：" + pcModule.getmodulename());

			// Only the first matching resource is used to get the data module name.
			String datamodule = set.getResult()[0].getString("datamodule");

			module = new WMBModule();
			module.setModulePath(mModule.getmobilepath());
			// Options come from the PC module while the path comes from the mobile module, so both
			// definitions are needed.
			module.setModuleOptions(pcModule.getmoduleoptions());
			module.setDataModule(datamodule);
			// With no WFBean the module still has its path, options and data module, but no
			// primary or child data.
			if (bean != null) {
				module.setData(bean.getPrimaryBean());
				module.setChildData(bean.getChildBeans());
			}
		} catch (Exception e) {
			Global.getInstance().LogError(new WFUtil(), e);
			throw e;
		}
		return module;
	}

	/**
	 * 构造动作的模型，数据信息.</br>
	 * @param action 需要构造的动作定义信息.</br>
	 * @param pcModule PC 端模型信息，用于获取资源.</br>
	 * @param mModule mobile 模型信息.</br>
	 * @param bean WFBean 对象.</br>
	 * @param context LEAPContext对象，用于资源查询.</br>
	 * @return 返回组合后的动作模型数据对象.</br>
	 * @throws Exception 构造失败时将抛出异常.</br>
	 */
	public static WMBModule constructWMBModule(lwfpaction action, lwfpactionmodule pcModule,
			lwfpactionmodule mModule, WFBean bean, LEAPContext context) throws Exception {
		// Has no null guard, so callers must pass non-null pcModule and mModule; buildWMBStep
		// checks both before calling.
		try {
			EntityBeanSet set = APPLayerAuthority.getInstance()
					.beanSearch(SearchBuilder.build("leapresourcetable", context)
							.par("name", pcModule.getmodulename()), null);
			if (set == null)
				throw new Exception("未能获取动作模型对应的资源，动作：" + action.getactionname() + " 模型名："
						+ pcModule.getmodulename());

			String datamodule = set.getResult()[0].getString("datamodule");
			WMBModule module = new WMBModule();
			module.setModulePath(mModule.getmobilepath());
			module.setDataModule(datamodule);
			if (bean != null) {
				module.setData(bean.getPrimaryBean());
				module.setChildData(bean.getChildBeans());
			}
			return module;
		} catch (Exception e) {
			Global.getInstance().LogError(new WFUtil(), e);
			throw e;
		}
	}

	/**
	 * 构造环节，加载环节和动作的模型以及数据内容.</br>
	 * @param context LEAPContext对象.</br>
	 * @param process 流程对象.</br>
	 * @param src 源环节定义.</br>
	 * @param widthModuleInfo 是否带模型信息.</br>
	 * @param widthModuleData 是否加载数据信息.</br>
	 * @param moduleType 后台模型类型.</br>
	 * @param trans Transaction事务对象.</br>
	 * @return 返回组合完毕的环节实例.</br>
	 * @throws Exception 构造失败将抛出异常.</br>
	 */
	private static WMBStep buildWMBStep(LEAPContext context, WFProcess process, lwfphistorystep src,
			boolean widthModuleInfo, boolean widthModuleData, Integer moduleType, Transaction trans)
					throws Exception {
		// The cloned source is the base. If the step id is not found in the flow, the result has
		// only the cloned fields, with no buttons and no modules.
		WMBStep step = new WMBStep().clone(src);
		// 处理按钮定义以及附件只读属性
		lwfpstep stepDef = WFUtil.getStepByID(src.getstepid(), process.getFlow());
		if (stepDef != null) {
			step.setWordButtons(stepDef.getwordbuttons());
			step.setAttachmentreadonly(stepDef.getattachmentreadonly());
		}

		// Module info is built only on request. A step with a mobile module must also have a
		// module of moduleType, otherwise the build fails.
		if (stepDef != null && widthModuleInfo) {
			try {
				// 必须为mobile
				lwfpstepmodule mModule = WFUtil.getStepModule(process.getFlow(), stepDef, 9);
				if (mModule != null) {
					// The array overloads pass 2 here. The single-step overload passes null, but
					// it also passes widthModuleInfo false, so this line is not reached from it.
					lwfpstepmodule pcModule = WFUtil.getStepModule(process.getFlow(), stepDef, moduleType);
					if (pcModule == null) {
						throw new Exception("环节【" + stepDef.getstepname() + "】：错误的模型定义！");
					}

					WFBean wfbean = null;
					// The record is loaded only when data is requested and recid is set; otherwise
					// the module carries definitions without data.
					if (widthModuleData && src.getrecid() != null) {
						wfbean = process.getRecordBean(src.getrecid(), trans);
					}
					WMBModule mm = WMBUtil.constructWMBModule(stepDef, pcModule, mModule, wfbean, context);
					step.setStepData(mm);
				}

				if (widthModuleInfo) {
					// The outgoing action's modules always use PC type 2 and mobile type 9,
					// whatever moduleType is.
					if (src.getoutactionid() != null) {
						lwfpaction action = WFUtil.getAction(process.getFlow(), src.getoutactionid());
						if (action != null) {
							lwfpactionmodule pcActModule = WFUtil.getActionModule(process.getFlow().getflowid(),
									action, 2);
							lwfpactionmodule mActModule = WFUtil.getActionModule(process.getFlow().getflowid(),
									action, 9);
							// Both action modules are required to attach action data. When either
							// is missing, it is an error only if the step has an actrecid;
							// otherwise no action data is set.
							if (pcActModule != null && mActModule != null) {
								WFBean wfbean = null;
								if (widthModuleData && src.getactrecid() != null) {
									wfbean = process.getRecordBean(src.getactrecid(), trans);
								}
								WMBModule mm = WMBUtil.constructWMBModule(action, pcActModule, mActModule, wfbean,
										context);
								step.setactionData(mm);
							} else {
								if (src.getactrecid() != null) {
									throw new Exception("动作【" + action.getactionname() + "】：错误的模型定义！");
								}
							}
						}
					}
				}
			} catch (Exception e) {
				Global.getInstance().LogError(new WFUtil(), e);
				throw e;
			}
		}

		return step;
	}

	/**
	 * 构造环节.</br>
	 * @param context LEAPContext对象.</br>
	 * @param process 流程对象.</br>
	 * @param src 源环节定义.</br>
	 * @return 返回组合完毕的环节实例.</br>
	 * @throws Exception 构造失败将抛出异常.</br>
	 */
	public static WMBStep constructWMBStep(LEAPContext context, WFProcess process, lwfpcurrentstep src)
			throws Exception {
		// A single current step is converted into history form with clone2 and built without
		// module info or data, so the null moduleType and transaction are never used.
		return src != null
				? buildWMBStep(context, process, new lwfphistorystep().clone2(src), false, false, null, null)
				: null;
	}

	/**
	 * 构造环节，加载环节和动作的模型以及数据内容.</br>
	 * @param context LEAPContext对象.</br>
	 * @param process 流程对象.</br>
	 * @param hiss 源环节定义.</br>
	 * @param widthModuleInfo 是否带模型信息.</br>
	 * @param widthModuleData 是否加载数据信息.</br>
	 * @param trans Transaction事务对象.</br>
	 * @return 返回组合完毕的环节实例.</br>
	 * @throws Exception 构造失败将抛出异常.</br>
	 */
	public static WMBStep[] constructWMBStep(LEAPContext context, WFProcess process, lwfphistorystep[] hiss,
			boolean widthModuleInfo, boolean widthModuleData, Transaction trans) throws Exception {
		WMBStep[] result = null;
		if (hiss == null || hiss.length == 0)
			return result;

		// One entry per history step, in order; any failing step aborts the whole call with its
		// exception.
		result = new WMBStep[hiss.length];
		for (int i = 0; i < hiss.length; i++) {
			result[i] = buildWMBStep(context, process, hiss[i], widthModuleInfo, widthModuleData, 2, trans);
		}
		return result;
	}

	/**
	 * 构造环节，加载环节和动作的模型以及数据内容.</br>
	 * @param context LEAPContext对象.</br>
	 * @param process 流程对象.</br>
	 * @param curs 源环节定义.</br>
	 * @param widthModuleInfo 是否带模型信息.</br>
	 * @param widthModuleData 是否加载数据信息.</br>
	 * @param trans Transaction事务对象.</br>
	 * @return 返回组合完毕的环节实例.</br>
	 * @throws Exception 构造失败将抛出异常.</br>
	 */
	public static WMBStep[] constructWMBStep(LEAPContext context, WFProcess process, lwfpcurrentstep[] curs,
			boolean widthModuleInfo, boolean widthModuleData, Transaction trans) throws Exception {
		WMBStep[] result = null;
		if (curs == null || curs.length == 0)
			return result;

		result = new WMBStep[curs.length];
		for (int i = 0; i < curs.length; i++) {
			// Current steps are first converted with clone2, then built like history steps, with
			// the requested flags and PC module type 2.
			result[i] = buildWMBStep(context, process, new lwfphistorystep().clone2(curs[i]), widthModuleInfo,
					widthModuleData, 2, trans);
		}
		return result;
	}

	/**
	 * 将处理环节对象（可为个人、岗位、部门）转为EntityBean 数组.</br>
	 * @param owner 需要转换的处理环节对象.</br>
	 * @return 返回转换后的Bean数组.</br>
	 */
	public static EntityBean[] convertOwner(WFOwner<?> owner) {
		EntityBean[] result = null;
		if (owner == null) {
			return result;
		}
		List<EntityBean> lstResult = new ArrayList<EntityBean>();
		// The owner list can mix users, positions and organizations. An element of any other type
		// still adds a bean, but one with no name or fields; an empty list gives null.
		List<Object> lst = owner.getList();
		for (int i = 0; i < lst.size(); i++) {
			Object obj = lst.get(i);
			EntityBean ownerBean = new EntityBean();
			if (obj instanceof leapusertable) {
				leapusertable usr = (leapusertable) obj;
				ownerBean.setbeanname("leapusertable");
				ownerBean.set("id", usr.getid());
				ownerBean.set("userflag", usr.getuserflag());
				ownerBean.set("fullname", usr.getfullname());
				// Requires the user to have an appointed position, whose id is stored under
				// "positionId".
				ownerBean.set("positionId", usr.getAppointposition().getid());
			} else if (obj instanceof leapposition) {
				leapposition pos = (leapposition) obj;
				ownerBean.setbeanname("leapposition");
				ownerBean.set("id", pos.getid());
				ownerBean.set("cnname", pos.getcnname());
			} else if (obj instanceof leaporganization) {
				leaporganization organ = (leaporganization) obj;
				ownerBean.setbeanname("leaporganization");
				ownerBean.set("id", organ.getid());
				// Both positions and organizations take their display name from getcnname, but it
				// is stored under "cnname" for positions and "name" for organizations.
				ownerBean.set("name", organ.getcnname());
			}
			lstResult.add(ownerBean);
		}

		if (!lstResult.isEmpty()) {
			result = lstResult.toArray(new EntityBean[lstResult.size()]);
		}
		return result;
	}

	/**
	 * 将转为 EntityBean 数组的处理环节实例重新解析回处理环节的对象实例.</br>
	 * @param owners 需要解析的处理环节 Bean数组.</br>
	 * @param context LEAPContext对象.</br>
	 * @return 返回处理环节实例.</br>
	 */
	public static WFOwner<?> convert2Owner(EntityBean[] owners, LEAPContext context) {
		WFOwner<?> owner = null;
		if (owners != null && owners.length != 0) {
			List<EntityBean> lst = new ArrayList<EntityBean>();
			for (int i = 0; i < owners.length; i++) {
				EntityBean bean = owners[i];
				EntityBean tmp = new EntityBean();
				// Bean names are compared exactly. Recognised beans are translated into the id
				// keys passed to WFOwner.constructOwner, and an unrecognised name still adds an
				// empty entry.
				if (bean.getbeanname().equals("leapusertable")) {
					tmp.set("userid", bean.getString("id"));
					// The optional position and exflaga values are copied only when present, so
					// the entry has only the keys that were supplied.
					if (bean.getString("positionid") != null)
						tmp.set("positionid",
								bean.getString("positionid"));
					if (bean.getString("exflaga") != null)
						tmp.set("exflaga", bean.getString("exflaga"));
				} else if (bean.getbeanname().equals("leapposition")) {
					tmp.set("positionid", bean.getString("id"));
				} else if (bean.getbeanname().equals("leaporganization")) {
					tmp.set("organizationid", bean.getString("id"));
				}
				lst.add(tmp);
			}
			// Null or empty input skips construction and returns null.
			owner = WFOwner.constructOwner(lst, context);
		}
		return owner;
	}

	/**
	 * 根据操作方式过滤Bean.</br>
	 * @param beans 需要过滤的Bean数组.</br>
	 * @param updateType 更新类型.</br>
	 * @return 返回过滤后的数组.</br>
	 */
	public static EntityBean[] filterChildBeans(EntityBean[] beans, int updateType) {
		EntityBean[] result = null;
		if (beans != null) {
			List<EntityBean> lst = new ArrayList<EntityBean>();
			for (int i = 0; i < beans.length; i++) {
				EntityBean bean = beans[i];
				// Keeps only beans whose marker equals updateType and removes the marker from the
				// kept beans in place. For example, with updateType 1 and markers 1, 2 and none,
				// only the first bean is returned, without its marker. Null input or no match
				// gives null.
				Integer childType = bean.getInteger("_wf_childbean_update_type");
				if (childType != null && childType == updateType) {
					bean.remove("_wf_childbean_update_type");
					lst.add(bean);
				}
			}
			if (!lst.isEmpty()) {
				result = lst.toArray(new EntityBean[lst.size()]);
			}
		}
		return result;
	}
}
