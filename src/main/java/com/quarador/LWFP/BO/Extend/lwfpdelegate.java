/*
 * Extends the delegation record with display names resolved lazily from caches: owner and agent
 * users come from OrganTreeCache, the owner's organisation name comes from that user's appointed
 * position, and the business name comes from BusinessCache. Resolved users and names are kept in
 * fields, so repeated getter calls reuse lookups once they succeed. getOwnerOrganName needs
 * ownerUser and calls getOwnerName itself to resolve it. clone copies the stored columns and pulls
 * the four names through the source's getters.
 */
package com.quarador.LWFP.BO.Extend;

import com.quarador.LEAP.BLL.Cache.Extend.leaporganization;
import com.quarador.LEAP.BO.Authority.leapusertable;
import com.quarador.LWFP.BLL.Cache.BusinessCache;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganTreeCache;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpdelegate", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpdelegate extends com.quarador.LWFP.BO.lwfpdelegate implements Serializable {
    private leapusertable ownerUser;
    private String businessName;
    private String agentName;
    private String ownerOrganName;
    private String ownerName;
    private leapusertable agentUser;

    public String getOwnerName() {
        // Tries owner plus position first, then owner alone; if both return null, ownerUser stays
        // null and the lookup runs again on the next call.
        if (null == this.ownerUser)
            this.ownerUser = OrganTreeCache.getInstance()
                    .getUserByFlag(getowner(), getownerposition(), String.valueOf(getappid()));
        if (null == this.ownerUser)
            this.ownerUser = OrganTreeCache.getInstance().getUserByFlag(getowner(), String.valueOf(getappid()));
        // While a user is known, the name is recomputed on every call, so a value given to
        // setOwnerName is replaced; fullname wins unless it is null or empty, and then the user's
        // name is used.
        if (this.ownerUser != null) {
            if (this.ownerUser.getfullname() != null && !this.ownerUser.getfullname().equals("")) {
                this.ownerName = this.ownerUser.getfullname();
            } else {
                this.ownerName = this.ownerUser.getname();
            }
        }
        return this.ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerOrganName() {
        // Computed only while still null, so once a name is stored, later changes to owner or
        // position do not refresh it.
        if (null == this.ownerOrganName) {
            // Called only so that ownerUser gets resolved.
            this.getOwnerName();
            if (null != this.ownerUser) {
                leaporganization organ = OrganTreeCache.getInstance()
                        .getOrgan(this.ownerUser.getAppointposition().getorganizationid(),
                                String.valueOf(this.getappid()));
                this.ownerOrganName = organ.getcnname();
            }
        }
        return ownerOrganName;
    }

    public void setOwnerOrganName(String ownerOrganName) {
        this.ownerOrganName = ownerOrganName;
    }

    public String getAgentName() {
        if (null == this.agentUser) {
            // Looks up by agent and app id with no position; agentName is filled only on the call
            // that first resolves the user, so a value set afterwards through setAgentName is
            // kept.
            this.agentUser = OrganTreeCache.getInstance().getUserByFlag((getagent()), String.valueOf(getappid()));
            if (this.agentUser != null) {
                if (this.agentUser.getfullname() != null && !this.agentUser.getfullname().equals("")) {
                    this.agentName = this.agentUser.getfullname();
                } else {
                    this.agentName = this.agentUser.getname();
                }
            }
        }
        return this.agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getBusinessName() {
        if (null == this.businessName) {
            // The name is stored only when the map is found; a missing entry leaves null and
            // repeats the lookup next time.
            lwfpbusinessmap map = BusinessCache.getInstance().get(getbusinessid());
            if (null != map) {
                this.businessName = map.getitemname();
            }
        }
        return this.businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    /**
     * Reading the names through the source's getters can trigger its cache lookups, so the copy
     * gets resolved names rather than only the values set earlier.
     */
    public lwfpdelegate clone(lwfpdelegate lwfpdelegate) {
        this.setid(lwfpdelegate.getid());
        this.setbusinessid(lwfpdelegate.getbusinessid());
        this.setowner(lwfpdelegate.getowner());
        this.setownerposition(lwfpdelegate.getownerposition());
        this.setagent(lwfpdelegate.getagent());
        this.setbegindate(lwfpdelegate.getbegindate());
        this.setenddate(lwfpdelegate.getenddate());
        this.setappid(lwfpdelegate.getappid());
        this.setOwnerName(lwfpdelegate.getOwnerName());
        this.setOwnerOrganName(lwfpdelegate.getOwnerOrganName());
        this.setAgentName(lwfpdelegate.getAgentName());
        this.setBusinessName(lwfpdelegate.getBusinessName());
        return this;
    }
}
