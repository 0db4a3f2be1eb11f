/*
 * Wraps one primary EntityBean and its child records for a workflow, tagging each record with a
 * state: insert, modify, delete or unmodified. The constructors wrap each child array into typed
 * child WFBean instances and then fill generated columns on the primary bean through
 * applyGeneratedFields. They then run linkChildFields to write the primary key into each child's
 * parent field. The public shortcut constructors build a full instance and copy its state in with
 * copyFrom. checkStruct adds three workflow system columns and their dictionary rows to a module's
 * table, and megerResult merges another bean's child changes by primary key.
 */
package com.quarador.LWFP.BLL.Record;

import com.quarador.LEAP.BLL.Cache.ModuleCache;
import com.quarador.LEAP.BLL.Cache.TableCache;
import com.quarador.LEAP.BO.Extend.leapmetadata;
import com.quarador.LEAP.BO.Extend.leapmodule;
import com.quarador.LEAP.BO.Extend.leaptable;
import com.quarador.LEAP.BO.leapdatafield;
import com.quarador.LEAP.Base.DAL.DataSource;
import com.quarador.LEAP.Base.DAL.SQLQuery.DynaQuery;
import com.quarador.LEAP.Base.DAL.Struct.Column;
import com.quarador.LEAP.Base.DAL.Struct.DataStructFactory;
import com.quarador.LEAP.Base.DAL.Struct.IDataStruct;
import com.quarador.LEAP.Base.DAL.Struct.Index;
import com.quarador.LEAP.Base.DAL.Transaction;
import com.quarador.LEAP.Base.Global;
import com.quarador.LEAP.Base.IO.IGnoreJSONSerialize;
import com.quarador.LEAP.Base.Objects.DataResult;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Session.LEAPContext;
import com.quarador.LWFP.BLL.Util.DALUtil;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The state constants mirror the block comment below. An instance built with the no-argument
 * constructor, or by snapshot, keeps the default type 0, which equals beantype_insert.
 */
public class WFBean {
	/*
	 * 记录状态类型
	 * 0-insert
	 * 1-update
	 * 2-delete
	 * 9-未修改数据
	 */
	public static final int beantype_insert = 0;
	public static final int beantype_modify = 1;
	public static final int beantype_delete = 2;
	public static final int beantype_nomodify = 9;
	
	
	public final static String WFBean_lwfp_recordId = "wfbean_lwfp_recordid";
	
	public final static String WFBean_lwfp_businessPkId = "wfbean_lwfp_businesspkid";
	
	public final static String WFBean_lwfp_businessPkCol = "wfbean_lwfp_businesspkcol";
	
	/*
	 * 业务数据service名称
	 */
	public final static String WFBean_lwfp_serviceName = "wfbean_lwfp_servicename";
	
	/*
	 * 主表数据
	 */
	private EntityBean primaryBean;
	/**
	 * Left null rather than empty when there are no children. The constructors assign it only for
	 * a non-empty list, and megerResult and removeChild reset it to null when the last child goes,
	 * so callers must null-check.
	 */
	private WFBean[] childWfBeans;
	
	/**
	 * Holds one of the beantype_ constants. applyGeneratedFields may change it from insert to
	 * modify when autoModifyType is set.
	 */
	private int type;
	
	public WFBean(){
	
	}
	
	/**
	 * Every child is treated as an insert and nothing switches to modify. The temporary instance
	 * is built by the full constructor, and copyFrom then takes its type, primary bean and
	 * children.
	 */
	public WFBean(EntityBean primaryBean , EntityBean[] childBeans , LEAPContext context) {
		WFBean bean = new WFBean(0 , false , false ,primaryBean , childBeans , null,null,null , context);
		copyFrom(bean);
	}
	
	/**
	 * The first array becomes insert children and the second modify children. The call goes
	 * through the eight-argument constructor, so child types never switch automatically.
	 */
	public WFBean(EntityBean primaryBean , EntityBean[] childBeans1 , EntityBean[] childBeans2 , LEAPContext context) {
		WFBean bean = new WFBean(0 , false ,primaryBean , childBeans1 , childBeans2, null,null, context);
		copyFrom(bean);
	}
	
	/**
	 * The three arrays map in order to insert, modify and delete children, with automatic type
	 * switching off for both the primary bean and the children.
	 */
	public WFBean(EntityBean primaryBean , EntityBean[] childBeans1 , EntityBean[] childBeans2,EntityBean[] childBeans3 , LEAPContext context) {
		WFBean bean = new WFBean(0 , false , false ,primaryBean , childBeans1 , childBeans2 , childBeans3 , null , context);
		copyFrom(bean);
	}
	
	/**
	 * Passes false for modifyChildType, so only the primary bean can switch from insert to modify.
	 */
	public WFBean(int type , boolean autoModifyType , EntityBean primaryBean , EntityBean[] insertChildBeans,EntityBean[] changeBeans , EntityBean[] deleteBeans ,EntityBean[] noModifyBeans , LEAPContext context) {
		WFBean bean = new WFBean(type , autoModifyType ,false, primaryBean , insertChildBeans , changeBeans , deleteBeans ,noModifyBeans , context);
		copyFrom(bean);
	}
	
	/**
	 * Children are appended in a fixed order (inserts, modifies, deletes, unmodified), and that is
	 * the order later seen by getChildBeans and megerResult. Each child gets its own generated
	 * fields first. The primary bean's fields are generated before linkChildFields runs, so an id
	 * created for a new primary record is the one written into the children.
	 */
	public WFBean(int type , boolean autoModifyType ,boolean modifyChildType, EntityBean primaryBean , EntityBean[] insertChildBeans,EntityBean[] changeBeans , EntityBean[] deleteBeans ,EntityBean[] noModifyBeans , LEAPContext context) {
		this.type = type;
		// A null primary bean stays null. applyGeneratedFields and linkChildFields then do nothing
		// for it.
		if(primaryBean != null) {
			this.primaryBean = primaryBean;
			
		}
		
		List<WFBean> lst = new ArrayList<WFBean>();
		if(insertChildBeans != null) {
			WFBean tmp;
			for(int i=0;i<insertChildBeans.length;i++) {
				tmp = new WFBean(beantype_insert , modifyChildType , insertChildBeans[i] , context);
				lst.add(tmp);
			}
		}
		if(changeBeans != null) {
			WFBean tmp;
			for(int i=0;i<changeBeans.length;i++) {
				tmp = new WFBean(beantype_modify , modifyChildType , changeBeans[i] , context);
				lst.add(tmp);
			}
		}
		if(deleteBeans != null) {
			WFBean tmp;
			for(int i=0;i<deleteBeans.length;i++) {
				tmp = new WFBean(beantype_delete , modifyChildType , deleteBeans[i] , context);
				lst.add(tmp);
			}
		}
		
		if(noModifyBeans != null) {
			WFBean tmp;
			for(int i=0;i<noModifyBeans.length;i++) {
				tmp = new WFBean(beantype_nomodify , modifyChildType , noModifyBeans[i] , context);
				lst.add(tmp);
			}
		}
		
		if(!lst.isEmpty()) {
			this.childWfBeans = lst.toArray(new WFBean[lst.size()]);
		}
		
		applyGeneratedFields(autoModifyType , context);
		
		linkChildFields();
	}

	/**
	 * Same flow as the EntityBean version, with each DataResult converted through toEntityBean.
	 * Here children never switch type automatically, and only autoModifyType affects the primary
	 * bean.
	 */
	public WFBean(int type , boolean autoModifyType , DataResult primaryResult, DataResult[] insertChildBeans,DataResult[] changeBeans , DataResult[] deleteBeans ,DataResult[] noModifyBeans , LEAPContext context) {
		this.type = type;
		if(primaryResult != null) {
			this.primaryBean = primaryResult.toEntityBean();
			
		}
		
		List<WFBean> lst = new ArrayList<WFBean>();
		if(insertChildBeans != null) {
			WFBean tmp;
			for(int i=0;i<insertChildBeans.length;i++) {
				tmp = new WFBean(beantype_insert , false , insertChildBeans[i].toEntityBean() , context);
				lst.add(tmp);
			}
		}
		if(changeBeans != null) {
			WFBean tmp;
			for(int i=0;i<changeBeans.length;i++) {
				tmp = new WFBean(beantype_modify , false , changeBeans[i].toEntityBean() , context);
				lst.add(tmp);
			}
		}
		if(deleteBeans != null) {
			WFBean tmp;
			for(int i=0;i<deleteBeans.length;i++) {
				tmp = new WFBean(beantype_delete , false , deleteBeans[i].toEntityBean() , context);
				lst.add(tmp);
			}
		}
		
		if(noModifyBeans != null) {
			WFBean tmp;
			for(int i=0;i<noModifyBeans.length;i++) {
				tmp = new WFBean(beantype_nomodify , false , noModifyBeans[i].toEntityBean() , context);
				lst.add(tmp);
			}
		}
		
		
		if(!lst.isEmpty()) {
			this.childWfBeans = lst.toArray(new WFBean[lst.size()]);
		}
		
		applyGeneratedFields(autoModifyType , context);
		linkChildFields();
	}
	
	/**
	 * Builds a child node with no children of its own, so no linking happens at this level. Only
	 * the generated fields are applied.
	 */
	private WFBean(int type , boolean autoChildModifyType , EntityBean primaryBean , LEAPContext context){
		this.type = type;
		this.primaryBean = primaryBean;
		applyGeneratedFields(autoChildModifyType, context);
	}

	@IGnoreJSONSerialize
	public EntityBean[] getChildBeans(){
		EntityBean[] beans = null;
		if(childWfBeans == null){
			
		}
		else{
			beans = new EntityBean[childWfBeans.length];
			for(int i=0;i<childWfBeans.length;i++){
				beans[i] = childWfBeans[i].getPrimaryBean();
			}
		}
		return beans;
	}
	
	/**
	 * Uses the first table of the module. For each of WF_ENTRY_ID (varchar 32), WF_HAS_ARCH
	 * (integer) and WF_ENTRY_DELETED (integer), it adds the physical column if it is absent. It
	 * also inserts the field dictionary row and the module metadata row if they are missing, then
	 * commits and clears both caches. Returns the table name. On failure it logs, rolls back the
	 * transaction last opened and rethrows.
	 */
	public static String checkStruct(final String moduleName ,final LEAPContext context)throws Exception{
		IDataStruct stuct = null;
		Transaction trans = null;
		String tableName = "";
		
		try{
			Global.getInstance().LogInfo("--" + moduleName);
			leapmodule module = ModuleCache.getInstance().get(moduleName);
			if(module == null){
				throw new Exception("加载数据模型失败！");
			}
			// Only the first table listed by the module is checked. A module with no tables throws
			// here, and the catch block logs and rethrows that error.
			leaptable table = TableCache.getInstance().get(module.gettables()[0]);
			if(table == null){
				throw new Exception("加载数据表失败！");
			}
			tableName = table.getname();
			leapdatafield field = table.getFieldByName("WF_ENTRY_ID");
			leapmetadata _meta = module.getByName("WF_ENTRY_ID".toLowerCase());
			// The field and the metadata are checked separately. A missing metadata row alone
			// leaves the dictionary field as it is and links the new metadata to the existing
			// field id.
			if(field == null || _meta == null){
				String fieldId = UUID.randomUUID().toString().replace("-" , "");
				DataSource ds = Global.getInstance().getDataSource();
				trans = ds.createTransaction();
				if(field == null){
					stuct = DataStructFactory.getInstance().get(ds, table.getname());
					stuct.begin();
					// The physical column is checked apart from the dictionary. A column that
					// already exists in the database but lacks a dictionary row is not added
					// again, and only its dictionary row is created.
					boolean has = stuct.hasColumn("WF_ENTRY_ID");
					stuct.end();
					if(!has){
						stuct.begin();
						Column column = new Column("WF_ENTRY_ID", Types.VARCHAR, 32);
						stuct.addColumn(column);
						stuct.end();
					}
					
					field = new leapdatafield();
					field.setid(fieldId);
					field.settablename(tableName);
					field.setname("WF_ENTRY_ID".toLowerCase());
					field.setcnname("系统字段");
					field.setcode("WF_ENTRY_ID".toLowerCase());
					field.setdatatype(Types.VARCHAR);
					field.setispk(0);
					field.setmaxsize(64);
					field.setorderid(99999);
					field.setCloudappid(context.getCurrentCloudAppID());
					field.setFieldtype(String.valueOf(Types.VARCHAR));
					ds.Insert(field, trans);
				}
				// setfileldid ties the metadata to the field, either the one just inserted or the
				// one already in the dictionary.
				if(_meta == null){
					_meta = new leapmetadata();
					_meta.setid(UUID.randomUUID().toString().replace("-" , ""));
					_meta.setmodulename(moduleName);
					_meta.setfileldid(field.getid());
					_meta.setname("WF_ENTRY_ID".toLowerCase());
					_meta.setcnname("系统字段");
					_meta.setcode("WF_ENTRY_ID".toLowerCase());
					_meta.setorderid(99999);
					_meta.setCloudappid(context.getCurrentCloudAppID());
					ds.Insert(_meta, trans);
				}
				// The caches are cleared only after the commit, so the next cache lookup reloads
				// the new field and metadata rows.
				trans.commit();
				ModuleCache.getInstance().clear(moduleName);
				TableCache.getInstance().clear(tableName);
			}
			else{
				// An existing WF_ENTRY_ID field whose display name is not "_系统字段" is renamed and
				// given an index. Because the rename happens on the same pass, this branch,
				// including the index check, runs only once per field. The update is written
				// outside the transaction.
				if(field.getcnname() == null || !field.getcnname().equals("_系统字段")){
					DataSource ds = Global.getInstance().getDataSource();
					//修改系统字段名称为"_系统字段"
					field.setcnname("_系统字段");
					ds.Update(field);
					//清除字段字典缓存
					TableCache.getInstance().clear(tableName);
					
					stuct = DataStructFactory.getInstance().get(ds, tableName);
					stuct.begin();
					boolean b = stuct.hasIndexByColumns(new String[]{"wf_entry_id"});
					if(!b){
						// The index on wf_entry_id is named after the table, so each table gets
						// its own index name.
						Index idx = new Index(tableName + "_idx_wf_entry_id", new String[]{"wf_entry_id"} , false, false, false);
						stuct.addIndex(idx);
					}
					stuct.end();
				}
			}
			
			// Same create-if-missing steps as WF_ENTRY_ID but with an integer column. There is no
			// rename or index branch for an existing field.
			field = table.getFieldByName("WF_HAS_ARCH");
			_meta = module.getByName("WF_HAS_ARCH".toLowerCase());
			if(field == null || _meta == null){
				String fieldId = UUID.randomUUID().toString().replace("-" , "");
				DataSource ds = Global.getInstance().getDataSource();
				trans = ds.createTransaction();
				if(field == null){
					stuct = DataStructFactory.getInstance().get(ds, table.getname());
					stuct.begin();
					boolean has = stuct.hasColumn("WF_HAS_ARCH");
					stuct.end();
					if(!has){
						stuct.begin();
						Column column = new Column("WF_HAS_ARCH", Types.INTEGER);
						stuct.addColumn(column);
						stuct.end();
					}
					
					field = new leapdatafield();
					field.setid(fieldId);
					field.settablename(tableName);
					field.setname("WF_HAS_ARCH".toLowerCase());
					field.setcnname("系统字段");
					field.setcode("WF_HAS_ARCH".toLowerCase());
					field.setmaxsize(64);
					field.setdatatype(Types.INTEGER);
					field.setispk(0);
					field.setorderid(99999);
					field.setCloudappid(context.getCurrentCloudAppID());
					field.setFieldtype(String.valueOf(Types.INTEGER));
					ds.Insert(field, trans);
				}
				
				if(_meta == null){
					_meta = new leapmetadata();
					_meta.setid(UUID.randomUUID().toString().replace("-" , ""));
					_meta.setmodulename(moduleName);
					_meta.setfileldid(field.getid());
					_meta.setname("WF_HAS_ARCH".toLowerCase());
					_meta.setcnname("系统字段");
					_meta.setcode("WF_HAS_ARCH".toLowerCase());
					_meta.setorderid(99999);
					_meta.setCloudappid(context.getCurrentCloudAppID());
					ds.Insert(_meta, trans);
				}
				trans.commit();
				ModuleCache.getInstance().clear(moduleName);
				TableCache.getInstance().clear(tableName);
			}
			
			// Same steps again for WF_ENTRY_DELETED, also an integer column.
			field = table.getFieldByName("WF_ENTRY_DELETED");
			_meta = module.getByName("WF_ENTRY_DELETED".toLowerCase());
			if(field == null || _meta == null){
				String fieldId = UUID.randomUUID().toString().replace("-" , "");
				final DataSource ds = Global.getInstance().getDataSource();
				trans = ds.createTransaction();
				if(field == null){
					stuct = DataStructFactory.getInstance().get(ds, table.getname());
					stuct.begin();
					boolean has = stuct.hasColumn("WF_ENTRY_DELETED");
					stuct.end();
					if(!has){
						stuct.begin();
						Column column = new Column("WF_ENTRY_DELETED", Types.INTEGER);
						stuct.addColumn(column);
						stuct.end();
					}
					
					field = new leapdatafield();
					field.setid(fieldId);
					field.settablename(tableName);
					field.setname("WF_ENTRY_DELETED".toLowerCase());
					field.setcnname("系统字段");
					field.setcode("WF_ENTRY_DELETED".toLowerCase());
					field.setmaxsize(64);
					field.setdatatype(Types.INTEGER);
					field.setispk(0);
					field.setorderid(99999);
					field.setCloudappid(context.getCurrentCloudAppID());
					field.setFieldtype(String.valueOf(Types.INTEGER));
					ds.Insert(field, trans);
				}
				
				if(_meta == null){
					_meta = new leapmetadata();
					_meta.setid(UUID.randomUUID().toString().replace("-" , ""));
					_meta.setmodulename(moduleName);
					_meta.setfileldid(field.getid());
					_meta.setname("WF_ENTRY_DELETED".toLowerCase());
					_meta.setcnname("系统字段");
					_meta.setcode("WF_ENTRY_DELETED".toLowerCase());
					_meta.setorderid(99999);
					_meta.setCloudappid(context.getCurrentCloudAppID());
					ds.Insert(_meta, trans);
				}
				trans.commit();
				ModuleCache.getInstance().clear(moduleName);
				TableCache.getInstance().clear(tableName);
			}
		}
		catch (Exception e) {
			Global.getInstance().LogError(e);
			if(trans != null){
				trans.rollback();
			}
			throw e;
		}
		finally{
			// Only the struct and transaction last assigned are still referenced here for closing.
			// A failure while closing the struct is printed, not thrown.
			if(stuct != null){
				try {
					stuct.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(trans != null){
				trans.close();
			}
		}
		return tableName;
	}
	
	/**
	 * Starts from a shallow snapshot of this bean. The type is not copied, so the result keeps the
	 * default 0. An update child of type delete removes the first current child with the same
	 * primary key value, a modify child replaces it in place, an insert child is appended, and
	 * unmodified children are ignored. Example: current [A id=1, B id=2] with update [modify id=2
	 * as B2, delete id=1, insert C] gives [B2, C].
	 */
	public WFBean megerResult(final WFBean updateBean){
		WFBean _oldbean = snapshot();
		if(updateBean.getPrimaryBean() != null){
			_oldbean.setPrimaryBean(updateBean.getPrimaryBean());
		}
		
		// The children are copied into a new list, so removing or replacing entries here does not
		// change this bean's own array.
		List<WFBean> childs = new ArrayList<WFBean>();
		if(_oldbean.getChildWfBeans() != null){
			for(int i=0;i<_oldbean.getChildWfBeans().length;i++){
				childs.add(_oldbean.getChildWfBeans()[i]);
			}
		}
		
		String pkcol, pkid ,tmpId;
		if(updateBean.getChildWfBeans() != null){
			for(int i=0;i<updateBean.getChildWfBeans().length;i++){
				WFBean cbean = updateBean.getChildWfBeans()[i];
				if(cbean.getType() == WFBean.beantype_delete){
					// The key column comes from the update child's module, and the same column
					// name is read on every current child. Module names are not compared, and a
					// null key value never matches.
					pkcol = DALUtil.getPkColumn(cbean.getPrimaryBean().getbeanname());
					pkid = cbean.getPrimaryBean().getString(pkcol);
					for(int k=0;k<childs.size();k++){
						WFBean tmp = childs.get(k);
						tmpId = tmp.getPrimaryBean().getString(pkcol);
						if(tmpId != null && tmpId.equals(pkid)){
							childs.remove(k);
							break;
						}
					}
				}
				else{
					if(cbean.getType() == WFBean.beantype_modify){
						pkcol = DALUtil.getPkColumn(cbean.getPrimaryBean().getbeanname());
						pkid = cbean.getPrimaryBean().getString(pkcol);
						for(int k=0;k<childs.size();k++){
							WFBean tmp = childs.get(k);
							tmpId = tmp.getPrimaryBean().getString(pkcol);
							if(tmpId != null && tmpId.equals(pkid)){
								childs.set(k, cbean);
								break;
							}
						}
					}
					else{
						if(cbean.getType() == WFBean.beantype_insert){
							childs.add(cbean);
						}
					}
				}
			}
		}
		
		// An empty result is stored as null to keep the null-when-empty rule on childWfBeans.
		if(childs.isEmpty()){
			_oldbean.setChildWfBeans(null);
		}
		else{
			_oldbean.setChildWfBeans(childs.toArray(new WFBean[childs.size()]));
		}
		return _oldbean;
	}
	
	/**
	 * Shares the same primary bean object and child array with this bean; it copies no values.
	 */
	private WFBean snapshot(){
		WFBean bean = new WFBean();
		bean.setPrimaryBean(this.primaryBean);
		bean.setChildWfBeans(this.childWfBeans);
		return bean;
	}
	
	/**
	 * Used by the public constructors to take over the state of a fully built temporary instance.
	 */
	private void copyFrom(WFBean src){
		setType(src.getType());
		setPrimaryBean(src.getPrimaryBean());
		setChildWfBeans(src.getChildWfBeans());
	}
	
	/**
	 * Grows the array by one into a new array, so other holders of the old array reference do not
	 * see the new child.
	 */
	private void appendChild(WFBean child){
		if(this.childWfBeans == null){
			this.childWfBeans = new WFBean[]{child};
		}
		else{
			WFBean[] beans = new WFBean[this.childWfBeans.length + 1];
			for(int i=0;i<this.childWfBeans.length;i++){
				beans[i] = this.childWfBeans[i];
			}
			
			beans[beans.length - 1] = child;
			this.childWfBeans = beans;
		}
	}

	/**
	 * Finds the child with the same module name and primary key value and copies every field of
	 * the given bean onto the existing entity. Values are passed through getString, so they are
	 * written as strings. A missing child array or no match is only logged, and the caller sees no
	 * error.
	 */
	private void replaceChild(WFBean child){
		try{
			EntityBean cbean = child.getPrimaryBean();
			String moduleName = cbean.getbeanname();
			String pkcol = DALUtil.getPkColumn(moduleName);
			// The id from getPKID is used only in the error messages. Matching reads the key
			// column directly.
			String pkid = DALUtil.getPKID(cbean);
			if(this.childWfBeans == null){
				throw new Exception("replace Child bean Error, target is null. moduleName:" + moduleName + " id:" + pkid);
			}
			else{
				boolean hasfound = false;
				WFBean wfbean;
				EntityBean oldBean ;
				String oldModuleName;
				String oldid;
				for(int i=0;i<this.childWfBeans.length;i++){
					wfbean = this.childWfBeans[i];
					oldBean = wfbean.getPrimaryBean();
					oldModuleName = oldBean.getbeanname();
					oldid = oldBean.getString(pkcol);
					if(oldModuleName.equals(cbean.getbeanname()) 
							&& oldid != null 
							&& oldid.equals(cbean.getString(pkcol))){
						String[] fields = cbean.getBeanFieldNames();
						if(fields != null && fields.length > 0){
							for(int k=0;k<fields.length;k++){
								oldBean.set(fields[k], cbean.getString(fields[k]));
							}
						}
						wfbean.setPrimaryBean(oldBean);
						this.childWfBeans[i] = wfbean;
						hasfound = true;
						break;
					}
				}
				
				if(!hasfound){
					throw new Exception("replace Child bean Error, bean not found. moduleName:" + moduleName + " id:" + pkid);
				}
			}
		}
		catch (Exception e) {
			Global.getInstance().LogError(this, e);
		}
	}

	/**
	 * Removes the first child with the same module name and primary key value by rebuilding the
	 * array without it. The field is set to null when nothing remains, and errors are logged
	 * rather than thrown.
	 */
	private void removeChild(WFBean child){
		try{
			EntityBean cbean = child.getPrimaryBean();
			String moduleName = cbean.getbeanname();
			String pkcol = DALUtil.getPkColumn(moduleName);
			String pkid = DALUtil.getPKID(cbean);
			if(this.childWfBeans == null){
				throw new Exception("remove Child bean Error, target is null. moduleName:" + moduleName + " id:" + pkid);
			}
			else{
				int idx = -1;
				WFBean wfbean;
				EntityBean oldBean ;
				String oldModuleName;
				String oldid;
				for(int i=0;i<this.childWfBeans.length;i++){
					wfbean = this.childWfBeans[i];
					oldBean = wfbean.getPrimaryBean();
					oldModuleName = oldBean.getbeanname();
					oldid = oldBean.getString(pkcol);
					if(oldModuleName.equals(cbean.getbeanname()) 
							&& oldid != null 
							&& oldid.equals(cbean.getString(pkcol))){
						idx = i;
						break;
					}
				}
				
				if(idx >= 0){
					List<WFBean> lst = new ArrayList<WFBean>();
					for(int k=0;k<this.childWfBeans.length;k++){
						lst.add(this.childWfBeans[k]);
					}
					lst.remove(idx);
					
					if(lst.isEmpty()){
						this.childWfBeans = null;
					}
					else{
						this.childWfBeans = lst.toArray(new WFBean[lst.size()]);
					}
				}
				else{
					throw new Exception("remove Child bean Error, bean not found. moduleName:" + moduleName + " id:" + pkid);
				}
			}
		}
		catch (Exception e) {
			Global.getInstance().LogError(this, e);
		}
	}
	
	/**
	 * Works in two passes over the table's fields, skipping generator type 1 and fields with no
	 * generator. Pass one handles ids (type 2) and sequences (type 3), and either may depend on
	 * this.type. Pass two handles time (4), user (5) and position (6). It runs after pass one, so
	 * a switch from insert to modify keeps createtime and creator from being overwritten. Any
	 * exception is logged, and the remaining fields are then skipped.
	 */
	private void applyGeneratedFields(boolean autoModifyType ,LEAPContext context){
		try{
			if(this.primaryBean != null){
				Date curtime = context.getUserCurrentTime();
				String moduleName = primaryBean.getbeanname();
				String tableName = DALUtil.getTableName(moduleName);
				if(tableName == null){
					throw new Exception("获取数据模型：" + moduleName + "的tablename失败！");
				}
				final leaptable table = TableCache.getInstance().get(tableName);
				if(table == null){
					throw new Exception("获取leaptable失败, tablename:" + tableName);
				}

				leapdatafield field;
				leapdatafield[] fields = table.getFields();
				
				for(int i=0;i<fields.length;i++){
					field = fields[i];
					if(field.getgeneratortype()!= null && field.getgeneratortype() != 1){
						switch (field.getgeneratortype()) {
						case 2:
							// Runs for inserts and for key fields of any type. An empty value gets
							// a new 32-character hex UUID. An existing value with autoModifyType
							// set turns an insert into a modify, and a type 3 field later in the
							// array then sees modify and is skipped.
							if(this.type == beantype_insert || field.getispk().intValue() == 1){
								final String id = primaryBean.getString(field.getname());
								if(id == null || id.equals("")){
									primaryBean.set(field.getname(), UUID.randomUUID().toString().replace("-", ""));
								}
								else{
									if(autoModifyType){
										this.type = beantype_modify;
									}
								}
							}
							break;
						case 3:
							// On an insert without a value, type 3 sets the value to the current
							// column maximum plus one. For
							// example, a max of 41 gives 42. On an empty table the scalar is null
							// and the field is left unset. The read and the later insert are
							// separate, so two concurrent callers can get the same number. A
							// failure here is logged and the other fields are still processed.
							final String seq = primaryBean.getString(field.getname());
							if(this.type != beantype_insert || (seq != null && !seq.equals(""))){
								break;
							}
							// Builds a max() query on the table's own data source and uses that
							// source's database type for the SQL dialect.
							DynaQuery query = new DynaQuery(table.getenname());
							query.setDataBaseType(Global.getInstance().getDataSource(table.getdatasourcename()).getDataBaseType());
							query.Fields.add("max(" + field.getname() + ")");
							try{
								final String string = Global.getInstance().getDataSource(table.getdatasourcename()).ExecuteScalar(query);
								if(string != null){
									final Integer ret = Integer.parseInt(string);
									if(ret != null){
										primaryBean.set(field.getname(), ret.intValue() + 1);
									}
								}
							}
							catch (Exception e) {
								Global.getInstance().LogError(this , e);
							}
							
							break;
						default:
							break;
						}
						
					}
				}
				
				for(int i=0;i<fields.length;i++){
					field = fields[i];
					if(field.getgeneratortype()!= null && field.getgeneratortype() != 1){
						switch (field.getgeneratortype()) {
						case 4:
							// On insert every type 4 field gets the user's current time. On other
							// types every such field except createtime is refreshed. Example: for
							// a modify, updatetime changes and createtime keeps its stored value.
							if(this.type == beantype_insert || !field.getname().equals("createtime")){
								primaryBean.set(field.getname(), curtime);
							}
							break;
						case 5:
							if(context != null){
								// Same rule as type 4: creator is stamped only on insert, while
								// other user-flag fields are refreshed on every save.
								if(this.type == beantype_insert || !field.getname().equals("creator")){
									primaryBean.set(field.getname(), context.getUserFlag());
								}
							}
							break;
						case 6:
							if(context != null){
								// The position id is written for every record type, including
								// updates.
								primaryBean.set(field.getname(), context.getCurrentPositionID());
							}
							break;
						default:
							break;
						}
					}
				}
			}
		}
		catch (Exception e) {
			Global.getInstance().LogError(this, e);
		}
	}
	
	//将主表主键值写入子表的父字段
	private void linkChildFields(){
		// Does nothing without children or a primary bean. It runs after applyGeneratedFields, so
		// a generated primary key is the value copied.
		if(this.childWfBeans == null || childWfBeans.length == 0 || this.primaryBean == null){
			return;
		}
		
		// The key value is read by the primary module's key column. A null value is written to the
		// children as null, and children whose bean reports no parent field are left untouched.
		String pkcol = DALUtil.getPkColumn(this.getPrimaryBean().getbeanname());
		String pkid = this.primaryBean.getString(pkcol);
		for(int i=0;i<this.childWfBeans.length;i++){
			WFBean childBean = this.childWfBeans[i];
			EntityBean bean = childBean.getPrimaryBean();
			if(bean.getParentField() != null){
				bean.set(bean.getParentField(), pkid); 
			}
		}
		
	}
	
	public EntityBean getPrimaryBean() {
		return primaryBean;
	}

	public void setPrimaryBean(EntityBean primaryBean) {
		this.primaryBean = primaryBean;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public WFBean[] getChildWfBeans() {
		return childWfBeans;
	}

	/**
	 * Stores the array reference as given. snapshot and megerResult rely on this, so callers
	 * sharing an array see each other's element changes.
	 */
	public void setChildWfBeans(WFBean[] childWfBeans) {
		this.childWfBeans = childWfBeans;
	}
}
