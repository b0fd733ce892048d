/*
 * Declares the data access contracts for forms, org units, their types, instances, join rows and
 * GPS tracks. Methods that return LiveData give observable results. Methods that return a plain
 * value, such as those ending in Sync, answer on the calling thread. The delete methods return how
 * many rows were removed.
 */
package com.obleren.iaso.data.dao

import androidx.lifecycle.LiveData
import com.obleren.iaso.data.local.model.Form
import com.obleren.iaso.data.local.model.FormOrgUnitTypeJT
import com.obleren.iaso.data.local.model.GpsTrack
import com.obleren.iaso.data.local.model.Instance
import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.data.local.model.OrgUnitType
import com.obleren.iaso.data.local.model.SubTypeJoin

/** One summary row: a form and how many instances it has. */
data class FormCountListItem(val id: String, val name: String, val c: Long)

interface FormDao {
    fun insert(form: Form)
    fun deleteAll(): Int
    fun getAll(): LiveData<List<Form>>
    fun getForm(id: String): LiveData<Form>
    fun empty(): LiveData<List<Form>>
    fun getAllFormsForOrgUnitType(orgUnitTypeId: String): LiveData<List<Form>>
    fun getFormCounts(): LiveData<List<FormCountListItem>>
}

interface OrgUnitDao {
    fun insert(orgUnit: OrgUnit)
    fun insertBulk(orgUnits: List<OrgUnit>)
    fun getAll(): LiveData<List<OrgUnit>>
    fun getAll(parentId: String): LiveData<List<OrgUnit>>
    fun getAllRoots(ids: List<String>): LiveData<List<OrgUnit>>
    /**
     * getOrgUnit accepts a null id, while getOrgUnitSync requires one.
     */
    fun getOrgUnit(id: String?): LiveData<OrgUnit>
    fun getOrgUnitSync(id: String): OrgUnit
    fun countOrgUnits(): LiveData<Int>
    fun deleteNonCustom(): Int
    fun getAllCustomSync(): List<OrgUnit>
}

interface OrgUnitTypeDao {
    fun insert(orgUnitType: OrgUnitType)
    fun getOrgUnitTypeForUnitId(id: String?): LiveData<OrgUnitType>
    fun getOrgUnitTypeSync(id: String): OrgUnitType
    fun getOrgUnitTypeByShortName(shortName: String): OrgUnitType
    fun empty(): LiveData<List<OrgUnitType>>
    fun getAllSubUnitTypes(orgUnitTypeId: String): LiveData<List<OrgUnitType>>
}

/**
 * In InstanceDao_Impl the list queries are ordered newest first by updated_at, except
 * getAllFinishedSync; the counts are 0 when nothing matches.
 */
interface InstanceDao {
    fun insert(instance: Instance)
    fun getAll(): LiveData<List<Instance>>
    fun empty(): LiveData<List<Instance>>
    fun getAllFormsForFormId(formId: String): LiveData<List<Instance>>
    fun getAllForOrgUnit(orgUnitId: String): LiveData<List<Instance>>
    fun getAllFinished(uploaded: Boolean, finished: Boolean): LiveData<List<Instance>>
    /**
     * The second flag is compared with the finished column.
     */
    fun getAllFinishedSync(uploaded: Boolean, dbFormat: Boolean): List<Instance>
    fun countInstances(): LiveData<Int>
    fun countInstancesForOrgUnit(orgUnitId: String?): LiveData<Int>
    /**
     * Answers directly with the number of instances that match the unit, the period and the form
     * together.
     */
    fun countInstancesPerOrgUnitPeriodAndForm(orgUnitId: String, periodId: String, formId: String): Int
    fun updateUploadStatus(id: String, uploaded: Boolean)
    /**
     * Keyed by the instance file path, not by the id.
     */
    fun updateFinishedStatus(odkInstancePath: String, finished: Boolean)
    fun updateOrgUnit(id: String?, orgUnitId: String)
    fun deleteInstance(id: String): Int
}

interface FormOrgUnitTypeJTDao {
    fun insert(formOrgUnitTypeJT: FormOrgUnitTypeJT)
    fun deleteAll(): Int
}

interface SubTypeJoinDao {
    fun insert(subTypeJoin: SubTypeJoin)
    fun deleteAll(): Int
}

interface GpsTrackDao {
    fun insert(gpsTrack: GpsTrack)
}
