/*
 * Reads accounts and profiles from the profile manager for the working application and turns them
 * into SUser and SProfile objects. The profile manager service and the working application must be
 * set before any lookup. initSearch loads the account ids, and getNextUser then walks them with a
 * cursor, loading and converting one account per call; getCount and isEnd report on that list.
 * initProfile runs the first paged profile query, and getNextProfile walks its iterator, fetching
 * the next page when the current one runs out. buildUser and addProfile2User assemble a user's
 * state, profiles and service rights, and profile manager failures reach callers as GENERAL_ERROR
 * EventCarriers.
 */
package com.norterix.synclean.backend.dao.service;

import com.norterix.synclean.backend.dao.h.imp.ProfileManagerServiceImpl;
import com.norterix.synclean.backend.hbean.Application;
import com.norterix.synclean.business.SProfile;
import com.norterix.synclean.business.SUser;
import com.norterix.synclean.enums.EventCode;
import com.norterix.synclean.exception.EventCarrier;
import com.norterix.synclean.exception.ProfileManagerException;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.BeanList;
import com.engiweb.pm.entity.Paging;
import com.engiweb.profilemanager.common.bean.AccountBean;
import com.engiweb.profilemanager.common.bean.ApplicationBean;
import com.engiweb.profilemanager.common.bean.ServiceAttributeBean;
import com.engiweb.profilemanager.common.bean.UserBean;
import com.engiweb.profilemanager.common.bean.entitlement.EntitlementBean;
import com.engiweb.profilemanager.common.interfaces.IAccountDirect;
import com.engiweb.profilemanager.common.interfaces.IEntitlementDirect;
import com.engiweb.profilemanager.common.interfaces.IRightsDirect;
import com.engiweb.profilemanager.common.interfaces.IUserDirect;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import common.direct.DirectFactory;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PMSourceService
{

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Set when the instance is created and stamped on every profile built by addProfile2User, so
     * all profiles from one instance carry the same date.
     */
    private Date lastImportDate = new Date();

    private transient ILogger logger = Log.getLog(null, IdeasApplications.CONNECTORS);

    private Application workingApplication;

    private ProfileManagerServiceImpl profileManagerService;

    /**
     * Account ids loaded by initSearch. It is null until initSearch runs.
     */
    private List<Long> idPerson;

    /**
     * Index of the next id that getNextUser will read; initSearch resets it to 0.
     */
    private int idPersonPosition = 0;

    /**
     * The last page returned by the profile query. Null means no query has run yet, so
     * nextProfileSearch will start with a fresh Paging.
     */
    private BeanList<EntitlementBean> profilesBeanList;

    /**
     * Iterator over the current page. Each new page replaces it, and getNextProfile refuses to run
     * while it is null.
     */
    private Iterator<EntitlementBean> profileResultIterator;

    /**
     * Create a Empty service instance
     * @param _logger logger to use; the default one is kept when null
     */
    public PMSourceService(ILogger _logger)
    {
        if (_logger != null) {
            this.logger = _logger;
        }
    }

    public ProfileManagerServiceImpl getProfileManagerService()
    {
        return this.profileManagerService;
    }

    public void setProfileManagerService(ProfileManagerServiceImpl profileManagerService)
    {
        this.profileManagerService = profileManagerService;
    }

    public Application getWorkingApplication()
    {
        return this.workingApplication;
    }

    public void setWorkingApplication(Application workingApplication)
    {
        this.workingApplication = workingApplication;
    }

    public SUser findAccountUser(String code) throws EventCarrier
    {
        // A null code returns null without calling the profile manager.
        if (code == null) {
            return null;
        }
        try {
            IAccountDirect accDiract = (IAccountDirect) DirectFactory.getDirectInterface("profilemanager.AccountEJB");
            AccountBean aBean = new AccountBean();
            aBean.setCode(code);
            // Needs a working application whose password configuration bean is set.
            aBean.setPwdcfg_id(this.getWorkingApplication().getPwdCfgBean().getId());
            aBean = (AccountBean)accDiract.checkAB(aBean, false,this.getProfileManagerService().getDAO());
            // A result with a null id or an id below 1 counts as not found and returns null.
            if ((aBean.getId() == null) || (aBean.getId() < 1)) {
                return null;
            }

            SUser user = this.buildUser(aBean);

            return user;
        }
        catch (ProfileManagerException e) {
            this.logger.error("Errore nella procedura lettura account da iam", e);
            throw new EventCarrier(EventCode.GENERAL_ERROR, "Errore su IAM :" + e.getMessage());
        }
        catch (Exception e) {
            // This catch logs and rethrows exactly like the one above. In both cases the
            // EventCarrier message carries the underlying exception text.
            this.logger.error("Errore nella procedura lettura account da iam", e);
            throw new EventCarrier(EventCode.GENERAL_ERROR, "Errore su IAM :" + e.getMessage());
        }
    }

    public Long getCount()
    {
        // Returns null before initSearch, and the number of loaded account ids after it.
        if (this.idPerson == null)
            return null;
        else
            return new Long(this.idPerson.size());
    }

    public boolean isEnd()
    {
        // Requires initSearch first, since it reads the id list. For example, with 3 ids, position
        // 3 after three getNextUser calls makes this true.
        return this.idPersonPosition >= this.idPerson.size();
    }

    public SUser getNextUser() throws EventCarrier
    {
        try {
            IAccountDirect iAccountDirect = (IAccountDirect) DirectFactory
                    .getDirectInterface("profilemanager.AccountEJB");

            // Past the end, the method returns null instead of throwing, so callers can loop until
            // they get null.
            if (this.idPersonPosition >= this.idPerson.size()) {
                return null;
            }

            Long idAccount = this.idPerson.get(this.idPersonPosition);
            // The cursor moves before the lookup, so if an account fails, the next call moves on
            // to the following id instead of retrying it.
            this.idPersonPosition++;

            AccountBean aBean = new AccountBean();
            aBean.setId(idAccount);
            aBean = (AccountBean)iAccountDirect.checkAB(aBean, false,this.getProfileManagerService().getDAO());

            SUser user = this.buildUser(aBean);

            return user;

        }
        catch (ProfileManagerException e) {
            this.logger.error("Errore nella procedura lettura account da iam", e);
            throw new EventCarrier(EventCode.GENERAL_ERROR, "Errore su IAM :" + e.getMessage());
        }
        catch (Exception e) {
            this.logger.error("Errore nella procedura lettura account da iam", e);
            throw new EventCarrier(EventCode.GENERAL_ERROR, "Errore su IAM :" + e.getMessage());
        }
    }

    public SProfile getNextProfile() throws EventCarrier
    {

        // Happens when getNextProfile is called before initProfile: the method only logs and
        // returns null.
        if (this.profileResultIterator == null) {
            this.logger.error("profileResultIterator is null");
            return null;
        }

        // When the current page is used up, the next page is loaded. Null is returned once
        // nextProfileSearch reports that no pages are left.
        if (!this.profileResultIterator.hasNext() && !this.nextProfileSearch()) {
            return null;
        }

        EntitlementBean aBean = this.profileResultIterator.next();

        SProfile p = new SProfile();
        p.setName(aBean.getName());
        p.setDescription(aBean.getDescription());
        p.setType(aBean.getFunctionalityType_name());

        return p;

    }

    public void initSearch() throws EventCarrier
    {

        // Clears the user cursor and all profile paging state, so initProfile must be called again
        // after a new initSearch.
        this.idPersonPosition = 0;
        this.profilesBeanList = null;
        this.profileResultIterator = null;

        try {
            this.idPerson = this.getProfileManagerService().initAccountForApplication(this.getWorkingApplication());
        }
        catch (ProfileManagerException e) {
            this.logger.error("Errore nella procedura lettura account da iam", e);
            throw new EventCarrier(EventCode.GENERAL_ERROR, "Errore su IAM :" + e.getMessage());
        }

    }

    public void initProfile() throws EventCarrier
    {
        this.nextProfileSearch();
    }

    private boolean nextProfileSearch() throws EventCarrier
    {

        // On the first search a new Paging is created and passed to the query.
        Paging paging;
        // The first search starts a fresh Paging. Later searches reuse the previous page's Paging
        // and move it forward, or return false when no page is left, which leaves the old iterator
        // in place.
        if (this.profilesBeanList == null) {
            paging = new Paging();
        }
        else {
            paging = this.profilesBeanList.getPaging();
            if (paging.hasMorePage())
                paging.incrementPage();
            else
                return false;
        }
        try {
            // The query receives the current paging.
            this.profilesBeanList = this.getProfileManagerService().findProfilesForApplication(
                    null, this.getWorkingApplication(), paging);
        }
        catch (ProfileManagerException e) {
            this.logger.error("Errore nella procedura lettura account da iam", e);
            throw new EventCarrier(EventCode.GENERAL_ERROR, "Errore su IAM :" + e.getMessage());
        }

        // Replaces the iterator with one over the newly loaded page.
        this.profileResultIterator = this.profilesBeanList.iterator();
        return true;
    }

    private SUser buildUser(AccountBean targetBean) throws ProfileManagerException
    {
        IUserDirect iUserDirect = null;
        try {
            iUserDirect = (IUserDirect) DirectFactory.getDirectInterface("profilemanager.UserEJB");
            SUser user = new SUser();

            // Account-level fields are copied only when the account has an id.
            if (targetBean.getId() != null) {
                user.setExistAccount(true);
                // A disabled value of 1 maps to true; null or any other value maps to false.
                user.setDisabledApplication((targetBean.getDisabled() == null ? false
                        : ((targetBean.getDisabled() == 1) ? Boolean.TRUE : Boolean.FALSE)));
                user.setDisabledApplicationCode(targetBean.getBlock().getInsert());
                user.setName(targetBean.getName());
                user.setSurname(targetBean.getSurname());
                user.setEmail(targetBean.getEmail());
                user.setDn(targetBean.getDn());
                user.setDisplayName(targetBean.getDisplayName());
                user.setIdentityUid(targetBean.getIdentityUID());
            }

            AccountBean pmBean = new AccountBean();

            // Does a second lookup by person id to get the person-level account. Without a person
            // id, pmBean stays null and the user is marked unmatched.
            if (targetBean.getPerson_id() != null) {
                user.setIdPerson(targetBean.getPerson_id());
                pmBean.setPerson_id(targetBean.getPerson_id());
                pmBean.setPwdcfg_id(1L); // hardcoded password configuration id
                pmBean = (AccountBean)iUserDirect.checkAB(pmBean, true,this.getProfileManagerService().getDAO());
            } else
                pmBean = null;

            user.setCode(targetBean.getCode());
            // A null or empty account code is replaced by the code of the person-level account.
            if (targetBean.getCode() == null || targetBean.getCode().equals(""))
                user.setCode(pmBean.getCode());

            // A user is matched exactly when the person-level account was loaded.
            user.setMatched((pmBean != null));

            if (pmBean != null) {

                user.setDisabled(pmBean.getDisabled());
                user.setDisabledCode(pmBean.getBlock().getInsert());

                UserBean userBean = new UserBean();
                userBean.setId(pmBean.getPerson_id());

                EntitlementBean profileBean = new EntitlementBean();
                // Runs one profile query per target application, reusing the same EntitlementBean
                // with only its application id changed. A page size of Integer.MAX_VALUE fetches
                // every profile in a single page.
                for (ApplicationBean aBeanTmp : this.getWorkingApplication().getApplicationsTarget()) {
                    profileBean.setApplication_id(aBeanTmp.getId());
                    BeanList<EntitlementBean> beanList = iUserDirect.findProfile(profileBean, userBean, new Paging(
                            Integer.MAX_VALUE),this.getProfileManagerService().getDAO());

                    this.addProfile2User(user, beanList, userBean);
                }

                IEntitlementDirect iEntitlementDirect = (IEntitlementDirect) DirectFactory
                        .getDirectInterface("profilemanager.EntitlementEJB");

                // Loads the roles delegated to this person. For each role, the non-administrative
                // child entitlements are then fetched and kept only when they belong to a target
                // application.
                BeanList<EntitlementBean> reprRoles = iUserDirect.findDelegatedEntitlement(null, null, userBean, false,
                        new Paging(Integer.MAX_VALUE),this.getProfileManagerService().getDAO());

                for (EntitlementBean role : reprRoles) {

                    EntitlementBean profileBean1 = new EntitlementBean();
                    profileBean1.setAdministrative(0L);
                    BeanList<EntitlementBean> blProfile = iEntitlementDirect.findEntitlementChild(profileBean1, role,
                            null,this.getProfileManagerService().getDAO());

                    // keep only the child profiles of the target applications, without duplicates
                    HashSet<EntitlementBean> hsProfileToAdd = new HashSet<EntitlementBean>();
                    for (EntitlementBean entitlementBean : blProfile) {
                        Long appId = entitlementBean.getApplication_id();
                        for (ApplicationBean aBeanTmp : this.getWorkingApplication().getApplicationsTarget()) {
                            Long appToAdd = aBeanTmp.getId();
                            // For example, with targets 10 and 20, a child of application 30 is
                            // skipped and a child of application 10 is added. The HashSet relies
                            // on EntitlementBean equality to drop duplicates.
                            if (!appId.equals(appToAdd)) {
                                continue;
                            }
                            hsProfileToAdd.add(entitlementBean);
                        }
                    }
                    BeanList<EntitlementBean> blProfileToAdd = new BeanList<EntitlementBean>();
                    blProfileToAdd.addAll(hsProfileToAdd);

                    // addProfile2User is called only when something is left, which avoids its
                    // rights query when no child matched.
                    if (!blProfileToAdd.isEmpty()) {
                        this.addProfile2User(user, blProfileToAdd, userBean);
                    }
                }

            }

            return user;
        }
        catch (Exception ex) {
            this.logger.error("",ex);
            // Every failure is logged and wrapped in a ProfileManagerException, which the public
            // callers turn into an EventCarrier.
            throw new ProfileManagerException(ex);
        }

    }

    private void addProfile2User(SUser user, BeanList<EntitlementBean> profileBean, UserBean userBean)
            throws BackendException
    {

        IRightsDirect iRightsDirect = (IRightsDirect) DirectFactory.getDirectInterface("profilemanager.RightsEJB");

        // The person's rights are fetched on every call, so buildUser repeats this query for each
        // target application and for each delegated role with matching children.
        List<ServiceAttributeBean> listSABean = iRightsDirect.findPersonRights(null, null, userBean, new Paging(
                Integer.MAX_VALUE),this.getProfileManagerService().getDAO());

        for (EntitlementBean pBean : profileBean) {
            SProfile p = new SProfile();
            p.setApplication(pBean.getApplication_name());
            p.setDescription(pBean.getDescription());
            p.setName(pBean.getName());
            p.setType(pBean.getFunctionalityType_name());
            p.setDate(this.lastImportDate);
            p.setIdPMProfile(pBean.getId());

            // Every profile goes into the plain profile list. A second copy that also carries
            // rights is added only when at least one right refers to this profile's id.
            user.addProfile(p);

            if (!listSABean.isEmpty()) {
                SProfile pRight = new SProfile();
                pRight.setApplication(pBean.getApplication_name());
                pRight.setDescription(pBean.getDescription());
                pRight.setName(pBean.getName());
                pRight.setType(pBean.getFunctionalityType_name());
                pRight.setDate(this.lastImportDate);

                boolean foundService = false;
                for (ServiceAttributeBean saBean : listSABean) {
                    // Rights are matched to the profile by entitlement id. Each value of a
                    // matching attribute is added under that attribute's name, so an attribute
                    // with two values adds two right values.
                    if (!saBean.getEntitlement_id().equals(pBean.getId())) {
                        continue;
                    }

                    foundService = true;
                    for (String str : saBean.getValues()) {
                        pRight.addRightValue(saBean.getName(), str);
                    }

                }
                if (foundService) {
                    user.addProfileWithServices(pRight);
                }
            }

        }

    }

}
