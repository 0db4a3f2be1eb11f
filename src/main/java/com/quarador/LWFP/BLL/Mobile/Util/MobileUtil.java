/*
 * Converts workflow records, history steps and opinion groups into lightweight beans for the
 * mobile client, and converts opinions back. Records are matched by id, and their stored entity
 * bean is deserialized as a WFBean. The WFBean's primary bean is then reduced to the fields listed
 * in BeanMeta entries whose module name matches case-insensitively. getMobileRecordBean and
 * constructMBSteps both use that filter. beans2Opinions and Opinions2Bean map between grouped
 * opinions and flat EntityBean arrays, and null or empty input yields null rather than an empty
 * array.
 */
package com.quarador.LWFP.BLL.Mobile.Util;

import com.quarador.LEAP.Base.Global;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BLL.Record.WFBean;
import com.quarador.LWFP.BO.Extend.lwfphistorystep;
import com.quarador.LWFP.BO.Extend.lwfpopinion;
import com.quarador.LWFP.BO.Extend.lwfprecord;
import com.quarador.LWFP.Mobile.Objects.BeanMeta;
import com.quarador.LWFP.Mobile.Objects.MBStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动工作流手机端工具类
 * 此类主要封装用于服务器和移动端交互的数据转换，如：记录、环节、意见与 Bean 之间的相互转化等工具方法函数.</br>
 * 
 */
public class MobileUtil {
	/**
	 * 从lwfprecord表Bean对象中获取业务Bean的内容
	 * 此方法主要从数据库返回的lwfprecord 的Bean内容中解析获取WFBean 对象的内容，并将其转为业务Bean 对象.</br>
	 * @param records lwfprecord Bean对象.</br>
	 * @param recid lwfprecord Bean 的id ，此方法将从其中获取业务Bean 内容，并将其转为业务Bean.</br>
	 * @param ops opinions对象，若无请直接传null.</br>
	 * @param beanMetas 需要过滤的Bean的字段描述.</br>
	 * @return 返回需要的业务Bean 对象.</br>
	 */
	public static EntityBean getMobileRecordBean(lwfprecord[] records, String recid, opinions[] ops,
			BeanMeta[] beanMetas) {
		EntityBean bean = null;
		// With no records or no id the result is null, and an id that matches no record also
		// leaves it null.
		if (records == null || recid == null)
			return bean;

		for (int i = 0; i < records.length; i++) {
			lwfprecord record = records[i];
			// Matching is by exact string equality, and the loop stops at the first record with
			// this id.
			if (record.getid().equals(recid)) {
				WFBean wfbean = (WFBean) Global.getInstance().getSerializService()
						.DeSerialize(record.getentitybean(), WFBean.class);
				// The result is null when beanMetas is null or empty, because filterMetaBean
				// returns null in that case.
				bean = filterMetaBean(wfbean.getPrimaryBean(), ops, beanMetas);
				break;
			}
		}

		return bean;
	}

	/**
	 * 构造当前可处理，或者已处理的环节数组
	 * 主要用于构造处于当前节点的环节，以及历史节点的环节 .</br>
	 * @param hiss 历史环节，或者当前环节对象（阅，抄送）.</br>
	 * @param records lwfprecord Bean对象.</br>
	 * @param ops opinions对象.</br>
	 * @param beanMetas 需要筛选的Bean字段集合.</br>
	 * @return 返回转换后的MBStep 数组，返回的对象为允许客户端可以处理的对象.</br>
	 */
	public static MBStep[] constructMBSteps(lwfphistorystep[] hiss, lwfprecord[] records, opinions[] ops,
			BeanMeta[] beanMetas) {
		MBStep[] result = null;
		if (hiss == null || hiss.length == 0)
			return result;

		// One MBStep is added for each history step, in input order, even when neither of its
		// records is found.
		List<MBStep> lst = new ArrayList<MBStep>();
		for (int i = 0; i < hiss.length; i++) {
			lwfphistorystep his = hiss[i];
			EntityBean bean = null;
			EntityBean actBean = null;
			// Uses the same match-deserialize-filter sequence as getMobileRecordBean; bean stays
			// null if recid or records is null or no id matches.
			if (his.getrecid() != null && records != null) {
				for (int k = 0; k < records.length; k++) {
					lwfprecord record = records[k];
					if (record.getid().equals(his.getrecid())) {
						WFBean wfbean = (WFBean) Global.getInstance().getSerializService()
								.DeSerialize(record.getentitybean(), WFBean.class);
						bean = MobileUtil.filterMetaBean(wfbean.getPrimaryBean(), ops, beanMetas);
						break;
					}
				}
			}
			// A second, independent lookup by actrecid fills the action bean, so a step can carry
			// a step bean, an action bean, both or neither.
			if (his.getactrecid() != null && records != null) {
				for (int k = 0; k < records.length; k++) {
					lwfprecord record = records[k];
					if (record.getid().equals(his.getactrecid())) {
						WFBean wfbean = (WFBean) Global.getInstance().getSerializService()
								.DeSerialize(record.getentitybean(), WFBean.class);
						actBean = MobileUtil.filterMetaBean(wfbean.getPrimaryBean(), ops, beanMetas);
						break;
					}
				}
			}
			MBStep mbs = new MBStep();
			mbs.setStepName(his.getstepname());
			mbs.setStepAliasName(his.getstepaliasname());
			mbs.setTitle(his.getsumtitle());
			mbs.setOwner(his.getowner());
			mbs.setOwnerName(his.getownername());
			mbs.setCreateTime(his.getcreatetime());
			mbs.setFinishTime(his.getfinishtime());
			mbs.setOutActionAliasName(his.getoutactionaliasname());
			mbs.setBean(bean);
			mbs.setActionBean(actBean);
			lst.add(mbs);
		}
		result = lst.isEmpty() ? null : lst.toArray(new MBStep[lst.size()]);
		return result;
	}

	/**
	 * 根据模型类定义的字段描述过滤掉不需要的字段内容
	 * 注意： 此方法主要适用于移动手机端.</br>
	 * @param srcBean 需要过滤的原始Bean.</br>
	 * @param ops opinions 对象，当前未使用.</br>
	 * @param beanMetas 需要过滤的Bean 字段描述.</br>
	 * @return 返回过滤后的需要保留的字段Bean</br>
	 */
	private static EntityBean filterMetaBean(EntityBean srcBean, opinions[] ops, BeanMeta[] beanMetas) {
		EntityBean rec = null;
		if (srcBean == null || beanMetas == null || beanMetas.length <= 0)
			return rec;
		// The name is lowercased on both sides, so a bean named "Order" matches meta entries for
		// "ORDER"; the returned bean keeps the lowercased name.
		String moduleName = srcBean.getbeanname().toLowerCase();
		rec = new EntityBean();
		rec.setbeanname(moduleName);
		for (int i = 0; i < beanMetas.length; i++) {
			BeanMeta meta = beanMetas[i];
			// Each matching meta entry copies one field, and a repeated meta name just sets the
			// same field again. If no entry matches, an empty bean carrying only the name is
			// returned rather than null.
			if (meta.getModuleName().toLowerCase().equals(moduleName)) {
				// 值可以为null ,不进行判空处理
				rec.set(meta.getMetaName(), srcBean.get(meta.getMetaName()));
			}
		}
		return rec;
	}

	/**
	 * EntityBean 转opinions[],此方法主要用于移动端数据回传服务器时用于解析编辑后的opinions 内容.</br>
	 * @param arrBeans 需要转化的EntityBean 数组.</br>
	 * @return 返回转化后的opinions 数组.</br>
	 */
	public static opinions[] beans2Opinions(EntityBean[] arrBeans) {
		opinions[] result = null;
		if (arrBeans == null || arrBeans.length == 0)
			return result;

		List<opinions> lst = new ArrayList<opinions>();
		for (int i = 0; i < arrBeans.length; i++) {
			EntityBean opsBean = arrBeans[i];
			// Each input bean must carry a "mdid" string and an "opinions" EntityBean[]. Each
			// element is rebuilt through lwfpopinion.fromBean, keeping its order.
			String mdid = opsBean.getString("mdid");
			EntityBean[] opArrBeans = (EntityBean[]) opsBean.get("opinions");
			lwfpopinion[] arrOp = new lwfpopinion[opArrBeans.length];
			for (int j = 0; j < opArrBeans.length; j++) {
				arrOp[j] = new lwfpopinion().fromBean(opArrBeans[j]);
			}
			// Produces one opinions group per input bean, so the output has the same length and
			// order as arrBeans.
			opinions ops = new opinions(mdid, arrOp);
			lst.add(ops);
		}

		result = lst.isEmpty() ? null : lst.toArray(new opinions[lst.size()]);
		return result;
	}

	/**
	 * opinions 数组转EntityBean 数组.</br>
	 * @param arrOps 需要转为EntityBean 的opinion 数组.</br>
	 * @return 返回转化后的EntityBean 数组
	 */
	public static EntityBean[] Opinions2Bean(opinions[] arrOps) {
		EntityBean[] result = null;
		if (arrOps == null || arrOps.length == 0)
			return result;

		List<EntityBean> lst = new ArrayList<EntityBean>();
		// Flattens the groups: the mdid grouping is dropped and all opinions are concatenated in
		// order. For example, groups of 2 and 3 opinions give 5 beans, and the result is null only
		// when every group is empty.
		for (int i = 0; i < arrOps.length; i++) {
			opinions ops = arrOps[i];
			lwfpopinion[] arrOp = ops.getOpinions();
			for (int j = 0; j < arrOp.length; j++) {
				lst.add(arrOp[j].toBean());
			}
		}
		result = lst.isEmpty() ? null : lst.toArray(new EntityBean[lst.size()]);
		return result;
	}

	/**
	 * 此方法主要通过mdid查找对应的opinions.</br>
	 * @param mdid Bean的字段别名，通过此别名进行查找.</br>
	 * @param opinionsList 需要查找的opinions 对象.</br>
	 * @return 返回mdid 匹配的opinions，未找到时返回null.</br>
	 */
	private static opinions findOpinionsByMdid(String mdid, opinions[] opinionsList) {
		if (mdid == null || opinionsList == null || opinionsList.length == 0)
			return null;
		for (int i = 0; i < opinionsList.length; i++) {
			opinions opinionsItem = opinionsList[i];
			// Uses exact equality on mdid; the first group with that mdid wins and later
			// duplicates are never returned.
			if (opinionsItem.getMdid().equals(mdid)) {
				return opinionsItem;
			}
		}
		return null;
	}
}
