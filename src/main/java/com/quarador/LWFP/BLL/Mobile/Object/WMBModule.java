/*
 * Bundles what one form module needs: a data-module name, an options string, a module path, one
 * EntityBean of data and an array of child beans. WMBAction, WMBRunningData and WMBStep each hold
 * instances of it, and WMBStep holds two, one for step data and one for action data.
 */
package com.quarador.LWFP.BLL.Mobile.Object;

import com.quarador.LEAP.Base.Objects.EntityBean;

public class WMBModule
{
    private String      dataModule;
    private String      moduleOptions;
    private String      modulePath;
    private EntityBean  data;
    private EntityBean[] childData;

    public String getModulePath()
    {
        return modulePath;
    }

    public void setModulePath(String modulePath)
    {
        this.modulePath = modulePath;
    }

    public String getModuleOptions()
    {
        return moduleOptions;
    }

    public void setModuleOptions(String moduleOptions)
    {
        this.moduleOptions = moduleOptions;
    }

    public String getDataModule()
    {
        return dataModule;
    }

    public void setDataModule(String dataModule)
    {
        this.dataModule = dataModule;
    }

    public EntityBean getData()
    {
        return data;
    }

    public void setData(EntityBean data)
    {
        this.data = data;
    }

    public EntityBean[] getChildData()
    {
        return childData;
    }

    public void setChildData(EntityBean[] childData)
    {
        this.childData = childData;
    }
}
