/*
 * Keeps a variable record's serialized content as a name-to-Variable map, parsed lazily through
 * the global serialization service. Reads go through the cached map, while putVariable,
 * removeVariable and clearVariable change the map and then serialize the whole map back into the
 * content, logging the string each time.
 */
package com.quarador.LWFP.BO.Extend;

import com.quarador.LEAP.Base.Global;
import com.quarador.LWFP.BLL.Object.Variable;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpvariable", namespace = "http://Extent.BO.LWFP.quarador.com")
public class lwfpvariable extends com.quarador.LWFP.BO.lwfpvariable implements Serializable {
	/**
	 * The initializer runs loadVariables before any constructor body; once the map is non-null,
	 * later changes to the variable content are not re-read.
	 */
	private Hashtable<String, Variable> variableTable = loadVariables();

	public lwfpvariable() {

	}

	public lwfpvariable(String entryId) {
		this.setfid(entryId);
	}

	public Variable getVariable(String name) {

		if (variableTable == null) {
			// loadVariables assigns the field itself, so its return value can be ignored here.
			loadVariables();
		}

		return variableTable == null || variableTable.isEmpty() ? null : variableTable.get(name);
	}

	public Variable[] getVariables() {

		return toVariableArray(loadVariables());
	}

	public void putVariable(String name, Object value, Date lastModified) {
		// With no content to parse, an empty map is started so the first put has somewhere to go.
		if (loadVariables() == null) {
			variableTable = new Hashtable<String, Variable>();
		}

		Variable variable = new Variable(name, value, lastModified);
		variableTable.put(name, variable);

		saveVariables();
	}

	public void removeVariable(String name) {

		if (loadVariables() != null) {

			variableTable.remove(name);
		}

		// The content is rewritten even when no map existed.
		saveVariables();
	}

	public void clearVariable() {
		// With the map null, the next read reparses the stored content if that content is
		// non-null.
		variableTable = null;
		saveVariables();
	}

	private Hashtable<String, Variable> loadVariables() {
		// Parses only when no map is cached and content exists; each Variable is keyed by its own
		// name, so a later duplicate name replaces an earlier one.
		if (variableTable == null && this.getVariableContent() != null) {
			Global.getInstance().LogWarn("--getVariables:" + getVariableContent());
			Variable[] arr = (Variable[]) Global.getInstance().getSerializService().DeSerialize(getVariableContent());
			variableTable = new Hashtable<String, Variable>();
			for (int i = 0; i < arr.length; i++) {
				variableTable.put(arr[i].getName(), arr[i]);
			}
		}
		return variableTable;
	}

	private Variable[] toVariableArray(Hashtable<String, Variable> hash) {
		Variable[] arr;
		// Null or empty maps become null, not an empty array; element order follows Hashtable key
		// iteration, not insertion order.
		if (hash != null && !hash.isEmpty()) {
			arr = new Variable[hash.size()];
			int idx = 0;
			for (Iterator<String> itr = hash.keySet().iterator(); itr.hasNext(); ) {
				String key = itr.next();
				arr[idx] = hash.get(key);
				idx++;
			}
		} else {
			arr = null;
		}

		return arr;
	}

	private void saveVariables() {
		String srl = Global.getInstance().getSerializService().Serialize(toVariableArray(variableTable));
		// A null serialization is logged as an empty string but stored as null.
		Global.getInstance().LogWarn("--setVariables:" + (srl == null ? "" : srl));
		setVariableContent(srl);
	}
}
