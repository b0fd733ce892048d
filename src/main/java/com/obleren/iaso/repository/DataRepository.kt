/*
 * Gives callers one object over the data access objects for org units, their types, forms,
 * instances and the join rows linking them. Each method forwards to a single DAO call. Most reads
 * come back as LiveData to observe. The Sync methods and the counting and delete calls return
 * values directly. Several readers answer a null id with an empty source instead of querying.
 */
package com.obleren.iaso.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obleren.iaso.data.dao.FormCountListItem
import com.obleren.iaso.data.dao.FormDao
import com.obleren.iaso.data.dao.FormOrgUnitTypeJTDao
import com.obleren.iaso.data.dao.GpsTrackDao
import com.obleren.iaso.data.dao.InstanceDao
import com.obleren.iaso.data.dao.OrgUnitDao
import com.obleren.iaso.data.dao.OrgUnitTypeDao
import com.obleren.iaso.data.dao.SubTypeJoinDao
import com.obleren.iaso.data.local.model.Form
import com.obleren.iaso.data.local.model.FormOrgUnitTypeJT
import com.obleren.iaso.data.local.model.Instance
import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.data.local.model.OrgUnitType
import com.obleren.iaso.data.local.model.SubTypeJoin

class DataRepository(
    private val orgUnitDao: OrgUnitDao,
    private val formOrgUnitTypeJTDao: FormOrgUnitTypeJTDao,
    private val orgUnitTypeDao: OrgUnitTypeDao,
    private val formDao: FormDao,
    private val instanceDao: InstanceDao,
    private val subTypeJoinDao: SubTypeJoinDao,
    private val gpsTrackDao: GpsTrackDao
) {
    fun insert(instance: Instance) {
        instanceDao.insert(instance)
    }

    // Without a parent, lists either all units or only the given roots
    fun getAllUnits(parentId: String?, roots: List<Int>): LiveData<List<OrgUnit>> {
        return when {
            // Root ids are held as Int but passed to the DAO as strings: roots [3, 5] query with
            // ["3", "5"].
            parentId == null -> if (roots.isEmpty()) {
                orgUnitDao.getAll()
            } else {
                orgUnitDao.getAllRoots(roots.map { it.toString() })
            }
            else -> orgUnitDao.getAll(parentId)
        }
    }

    /**
     * The Sync variants here and below return the row itself instead of LiveData, so the caller
     * has the value when the call returns.
     */
    fun getOrgUnitSync(id: String): OrgUnit {
        return orgUnitDao.getOrgUnitSync(id)
    }

    fun getOrgUnit(id: String?): LiveData<OrgUnit> {
        return orgUnitDao.getOrgUnit(id)
    }

    fun getOrgUnitType(id: String?): LiveData<OrgUnitType> {
        return orgUnitTypeDao.getOrgUnitTypeForUnitId(id)
    }

    fun insert(orgUnit: OrgUnit) {
        orgUnitDao.insert(orgUnit)
    }

    fun getAllFormsForOrgUnitType(orgUnitTypeId: String?): LiveData<List<Form>> {
        return when {
            // A null type id gets the DAO's empty source instead of a query; getAllFormsForFormId,
            // getAllInstancesForOrgUnit and getAllSubUnitTypes follow the same pattern.
            orgUnitTypeId == null -> formDao.empty()
            else -> formDao.getAllFormsForOrgUnitType(orgUnitTypeId)
        }
    }

    /**
     * Returns Instance rows, not Form rows, for the given form id.
     */
    fun getAllFormsForFormId(formId: String?): LiveData<List<Instance>> {
        return when {
            formId == null -> instanceDao.empty()
            else -> instanceDao.getAllFormsForFormId(formId)
        }
    }

    fun getAllInstancesForOrgUnit(orgUnitId: String?): LiveData<List<Instance>> {
        return when {
            orgUnitId == null -> instanceDao.empty()
            else -> instanceDao.getAllForOrgUnit(orgUnitId)
        }
    }

    fun getAllInstances(): LiveData<List<Instance>> {
        return instanceDao.getAll()
    }
    fun getOrgUnitTypeSync(id: String): OrgUnitType {
        return orgUnitTypeDao.getOrgUnitTypeSync(id)
    }

    fun insert(orgUnitType: OrgUnitType) {
        orgUnitTypeDao.insert(orgUnitType)
    }

    fun getUnitCount(): LiveData<Int> {
        return orgUnitDao.countOrgUnits()
    }

    fun getInstanceCount(): LiveData<Int> {
        return instanceDao.countInstances()
    }

    /**
     * Unlike the list readers, a null id is passed to the DAO unchanged.
     */
    fun getInstanceCountForOrgUnit(orgUnitId: String?): LiveData<Int> {
        return instanceDao.countInstancesForOrgUnit(orgUnitId)
    }

    /**
     * Returns a plain Int rather than LiveData, so the count reflects the moment of the call.
     */
    fun countInstancesPerOrgUnitPeriodAndForm(orgUnitId: String, periodId: String, formId: String): Int {
        return instanceDao.countInstancesPerOrgUnitPeriodAndForm(orgUnitId, periodId, formId)
    }

    fun getForm(currentFormId: String?): LiveData<Form> {
        return when {
            // A MutableLiveData with no value set never notifies its observers, so a null id
            // yields no form at all.
            currentFormId == null -> MutableLiveData()
            else -> formDao.getForm(currentFormId)
        }
    }

    fun getAllForms(): LiveData<List<Form>> {
        return formDao.getAll()
    }

    fun insert(form: Form) {
        formDao.insert(form)
    }

    fun insert(formOrgUnitTypeJT: FormOrgUnitTypeJT) {
        formOrgUnitTypeJTDao.insert(formOrgUnitTypeJT)
    }

    fun insert(subTypeJoin: SubTypeJoin) {
        subTypeJoinDao.insert(subTypeJoin)
    }

    fun insertAll(orgUnit: List<OrgUnit>) {
        orgUnitDao.insertBulk(orgUnit)
    }

    fun getAllSubUnitTypes(orgUnitTypeId: String?): LiveData<List<OrgUnitType>> {
        return when {
            orgUnitTypeId == null -> orgUnitTypeDao.empty()
            else -> orgUnitTypeDao.getAllSubUnitTypes(orgUnitTypeId)
        }
    }

    fun deleteAllFormOrgUnitTypeJT() {
        formOrgUnitTypeJTDao.deleteAll()
    }

    /**
     * These deletes hand the DAO's Int result back to the caller, while deleteAllFormOrgUnitTypeJT
     * returns nothing.
     */
    fun deleteAllSubTypeJoin(): Int {
        return subTypeJoinDao.deleteAll()
    }

    fun deleteAllNonCustomUnits(): Int {
        return orgUnitDao.deleteNonCustom()
    }

    fun getAllCustomUnitsSync(): List<OrgUnit> {
        return orgUnitDao.getAllCustomSync()
    }

    /**
     * Both flags go to the DAO unchanged; which instances match is decided there.
     */
    fun getAllFinished(status: Boolean, finished: Boolean): LiveData<List<Instance>> {
        return instanceDao.getAllFinished(status, finished)
    }

    fun getFormCounts(): LiveData<List<FormCountListItem>> {
        return formDao.getFormCounts()
    }

    /**
     * Upload status is keyed by instance id, while updateFinishedStatus below is keyed by uri.
     */
    fun updateUploadStatus(instId: String, status: Boolean) {
        instanceDao.updateUploadStatus(instId, status)
    }

    fun updateFinishedStatus(uri: String, finished: Boolean) {
        instanceDao.updateFinishedStatus(uri, finished)
    }

    /**
     * The instance id may be null and is passed on unchanged.
     */
    fun updateInstanceOrgUnit(id: String?, newOrgUnitId: String) {
        instanceDao.updateOrgUnit(id, newOrgUnitId)
    }

    fun deleteInstanceSync(id: String): Int {
        return instanceDao.deleteInstance(id)
    }

    fun deleteAllForms(): Int {
        return formDao.deleteAll()
    }

    fun getOrgUnitTypeByShortName(shortName: String): OrgUnitType {
        return orgUnitTypeDao.getOrgUnitTypeByShortName(shortName)
    }
}
