/*
 * Gives screens one Room-backed view of org units, forms and instances by building a
 * DataRepository from the database DAOs in init and handing its LiveData queries back through
 * getters. Screens drive the selection by writing currentOrgUnitId and currentFormId; switchMap
 * chains then requery the org unit, its type, sub-units, allowed forms and instances each time a
 * new value arrives. Writes are launched on Dispatchers.IO inside a scope bound to parentJob, and
 * onCleared cancels that job. The methods returning Int, OrgUnit or OrgUnitType instead call the
 * repository directly on the caller's thread.
 */
package com.obleren.iaso.repository

import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.obleren.iaso.data.dao.FormDao
import com.obleren.iaso.data.dao.FormOrgUnitTypeJTDao
import com.obleren.iaso.data.dao.GpsTrackDao
import com.obleren.iaso.data.dao.InstanceDao
import com.obleren.iaso.data.dao.OrgUnitDao
import com.obleren.iaso.data.dao.OrgUnitTypeDao
import com.obleren.iaso.data.dao.SubTypeJoinDao
import com.obleren.iaso.data.local.DataBase
import com.obleren.iaso.data.local.model.FormOrgUnitTypeJT
import com.obleren.iaso.data.local.model.Instance
import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.data.local.model.OrgUnitType
import com.obleren.iaso.data.local.model.SubTypeJoin
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.raltalor.collect.android.dto.Form

class AppViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Must stay declared before scope: the coroutineContext getter reads parentJob while scope is
     * being initialised.
     */
    private var parentJob: CompletableJob = Job()
    private val scope = CoroutineScope(coroutineContext)
    private var odkForms: List<Form> = ArrayList()
    /**
     * Kept non-null because the allOrgUnits switchMap reads it with !!. It is only read when
     * currentOrgUnit emits, so changing roots alone does not requery the unit list.
     */
    val roots = MutableLiveData<List<Int>>(ArrayList())
    private val currentPeriodId = MutableLiveData<String>()
    val currentPeriodName = MutableLiveData<String>()
    private val dataRepository: DataRepository

    private val currentOrgUnitId = MutableLiveData<String>()
    /**
     * Derived from currentOrgUnitId in init; it emits only after an id has been set and the
     * repository query returns.
     */
    private val currentOrgUnit: LiveData<OrgUnit>
    private val currentOrgUnitType: LiveData<OrgUnitType>

    private var currentFormId = MutableLiveData<String>()
    /**
     * Follows currentFormId through switchMap, so every new id swaps in a fresh repository query.
     */
    private var currentForm: LiveData<com.obleren.iaso.data.local.model.Form>
    private val gpsRunning = MutableLiveData<Boolean>()
    private val allOrgUnits: LiveData<List<OrgUnit>>
    private val allForms: LiveData<List<com.obleren.iaso.data.local.model.Form>>
    private val allFormsForOrgUnit: LiveData<List<com.obleren.iaso.data.local.model.Form>>
    private val allInstancesForForm: LiveData<List<Instance>>
    private val allOrgUnitsType: LiveData<List<OrgUnitType>>
    private val allInstancesOfOrgUnit: LiveData<List<Instance>>
    private val countOrgUnits: LiveData<Int>
    val countInstances: LiveData<Int>

    // Main-thread context tied to parentJob, which is cancelled in onCleared()
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main

    fun getAllOrgUnits(): LiveData<List<OrgUnit>> {
        return allOrgUnits
    }

    fun getCurrentOrgUnitId(): MutableLiveData<String> {
        return currentOrgUnitId
    }

    fun getCurrentPeriodId(): MutableLiveData<String> {
        return currentPeriodId
    }

    fun getCurrentOrgUnit(): LiveData<OrgUnit> {
        return currentOrgUnit
    }

    fun getCurrentOrgUnitType(): LiveData<OrgUnitType> {
        return currentOrgUnitType
    }

    fun getAllForms(): LiveData<List<com.obleren.iaso.data.local.model.Form>> {
        return allForms
    }

    fun getAllFormsForOrgUnit(): LiveData<List<com.obleren.iaso.data.local.model.Form>> {
        return allFormsForOrgUnit
    }

    fun getAllInstancesForForm(): LiveData<List<Instance>> {
        return allInstancesForForm
    }

    fun getAllOrgUnitsType(): LiveData<List<OrgUnitType>> {
        return allOrgUnitsType
    }

    fun getAllInstancesOfOrgUnit(): LiveData<List<Instance>> {
        return allInstancesOfOrgUnit
    }

    fun getCurrentFormId(): MutableLiveData<String> {
        return currentFormId
    }

    fun getCurrentForm(): LiveData<com.obleren.iaso.data.local.model.Form> {
        return currentForm
    }

    fun getLocation(): MutableLiveData<Location> {
        return location
    }

    private val location = MutableLiveData<Location>()

    private var fetchProgress: LiveData<Int> = MutableLiveData()

    private var pickedOrgUnit = MutableLiveData<OrgUnit>()

    fun getPickerfieldsMap(): MutableLiveData<String> {
        return pickerfieldsMap
    }

    private var pickerfieldsMap = MutableLiveData<String>()

    private var pickingOuType = MutableLiveData<OrgUnitType>()
    fun getInstances(): LiveData<List<Instance>> {
        return dataRepository.getAllInstances()
    }

    /**
     * Runs on the caller's thread with no coroutine, unlike the insert methods, so the caller
     * picks the thread.
     */
    fun getOrgUnitSync(id: String): OrgUnit {
        return dataRepository.getOrgUnitSync(id)
    }

    /**
     * Returns the Job so a caller can join it before relying on the row. The work is cancelled if
     * the ViewModel is cleared first.
     */
    fun insert(form: com.obleren.iaso.data.local.model.Form): Job {
        return scope.launch(Dispatchers.IO) {
            dataRepository.insert(form)
        }
    }

    fun insert(orgUnit: OrgUnit): Job {
        return scope.launch(Dispatchers.IO) {
            dataRepository.insert(orgUnit)
        }
    }

    fun insertAll(orgUnit: List<OrgUnit>): Job {
        return scope.launch(Dispatchers.IO) {
            dataRepository.insertAll(orgUnit)
        }
    }

    fun getOrgUnitTypeSync(id: String): OrgUnitType {
        return dataRepository.getOrgUnitTypeSync(id)
    }

    fun insert(orgUnitType: OrgUnitType): Job {
        return scope.launch(Dispatchers.IO) {
            dataRepository.insert(orgUnitType)
        }
    }

    fun insert(instance: Instance): Job {
        return scope.launch(Dispatchers.IO) {
            dataRepository.insert(instance)
        }
    }

    fun insert(formOrgUnitTypeJT: FormOrgUnitTypeJT): Job {
        return scope.launch(Dispatchers.IO) {
            dataRepository.insert(formOrgUnitTypeJT)
        }
    }

    fun insert(subTypeJoin: SubTypeJoin): Job {
        return scope.launch(Dispatchers.IO) {
            dataRepository.insert(subTypeJoin)
        }
    }

    fun deleteAllFormOrgUnitTypeJT(): Job {
        return scope.launch(Dispatchers.IO) {
            dataRepository.deleteAllFormOrgUnitTypeJT()
        }
    }

    /**
     * Synchronous like the other Int-returning deletes: the repository call runs on the caller's
     * thread and its Int is passed through unchanged.
     */
    fun deleteAllSubTypeJoin(): Int {
        return dataRepository.deleteAllSubTypeJoin()
    }

    fun deleteAllNonCustomUnits(): Int {
        return dataRepository.deleteAllNonCustomUnits()
    }

    /**
     * No backing field: each read of this property runs a new repository query.
     */
    val allCustomUnitsSync: List<OrgUnit>
        get() = dataRepository.getAllCustomUnitsSync()

    /**
     * Both flags go to the repository as given, so the caller chooses the synced/finished
     * combination.
     */
    fun getAllFinishedInstances(synced: Boolean, finished: Boolean): LiveData<List<Instance>> {
        return dataRepository.getAllFinished(synced,finished)
    }

    /**
     * scope was built with parentJob in its context, so this one cancel also cancels every insert
     * or update launched through scope that has not finished yet.
     */
    override fun onCleared() {
        super.onCleared()
        parentJob.cancel()
    }

    /**
     * Uses value, not postValue, so it must be called on the main thread. A null location is
     * stored as is.
     */
    fun changeLocation(newLocation: Location?) {
        location.value = newLocation
    }

    fun changeGPSRunning(running: Boolean) {
        gpsRunning.value = running
    }

    /**
     * Launched on IO like the inserts; the returned Job finishes once the repository call returns.
     */
    fun updateUploadStatus(id: String, status: Boolean): Job {
        return scope.launch(Dispatchers.IO) {
            dataRepository.updateUploadStatus(id, status)
        }
    }

    fun setFormFinished(uri: String, finished: Boolean): Job {
        return scope.launch(Dispatchers.IO) {
            dataRepository.updateFinishedStatus(uri, finished)
        }
    }

    fun getCountInstancesForOrgUnit(orgUnitId: String): LiveData<Int> {
        return dataRepository.getInstanceCountForOrgUnit(orgUnitId)
    }

    /**
     * Synchronous count on the caller's thread, suited to a check made before creating a new
     * instance.
     */
    fun countInstancesPerOrgUnitPeriodAndForm(orgUnitId: String, periodId: String, formId: String): Int {
        return dataRepository.countInstancesPerOrgUnitPeriodAndForm(orgUnitId, periodId, formId)
    }

    /**
     * A null id is passed through to the repository unchanged.
     */
    fun updateInstanceOrgUnit(id: String?, newOrgUnitId: String): Job {
        return scope.launch(Dispatchers.IO) {
            dataRepository.updateInstanceOrgUnit(id, newOrgUnitId)
        }
    }

    fun deleteInstanceSync(id: String): Int {
        return dataRepository.deleteInstanceSync(id)
    }

    fun deleteAllForms(): Int {
        return dataRepository.deleteAllForms()
    }

    fun setPickedOrgUnit(ou: OrgUnit) {
        pickedOrgUnit.value = ou
    }

    fun getOrgUnitTypeByShortName(shortName: String): OrgUnitType {
        return dataRepository.getOrgUnitTypeByShortName(shortName)
    }

    init {
        // These DAO lookups and the repository must come before the switchMap lines, because
        // allForms, countOrgUnits and countInstances call dataRepository right away.
        val orgUnitTypeDao = DataBase.getDatabase(application).orgUnitTypeDao()
        val orgUnitDao = DataBase.getDatabase(application).orgUnitDao()
        val formDao = DataBase.getDatabase(application).formDao()
        val instanceDao = DataBase.getDatabase(application).instanceDao()
        val subTypeJoinDao = DataBase.getDatabase(application).subTypeJoinDao()
        val formOrgUnitTypeJTDao = DataBase.getDatabase(application).formOrgUnitTypeJTDao()
        val gpsTrackDao = DataBase.getDatabase(application).gpsTrackDao()
        dataRepository = DataRepository(orgUnitDao, formOrgUnitTypeJTDao, orgUnitTypeDao, formDao, instanceDao, subTypeJoinDao, gpsTrackDao)
        // Example: setting currentOrgUnitId to "12" makes this emit unit 12. The five chains on
        // currentOrgUnit below then requery for that unit, dropping their previous sources.
        currentOrgUnit = Transformations.switchMap(currentOrgUnitId) { s -> dataRepository.getOrgUnit(s) }
        // A null unit, such as a missing row, sends a null type id to the repository instead of
        // failing here.
        currentOrgUnitType = Transformations.switchMap(currentOrgUnit) { unit: OrgUnit? -> dataRepository.getOrgUnitType(unit?.orgUnitTypeId) }
        currentForm = Transformations.switchMap(currentFormId) { s -> dataRepository.getForm(s) }
        // Throws if roots has been set to null by the time a unit emits.
        allOrgUnits = Transformations.switchMap(currentOrgUnit) { unit: OrgUnit? -> dataRepository.getAllUnits(unit?.id, roots.value!!) }
        // Not tied to any selection: one query made once at construction.
        allForms = dataRepository.getAllForms()
        allFormsForOrgUnit = Transformations.switchMap(currentOrgUnit) { unit: OrgUnit? -> dataRepository.getAllFormsForOrgUnitType(unit?.orgUnitTypeId) }
        // Keyed on the raw form id, not on currentForm, so it requeries even before the form row
        // loads.
        allInstancesForForm = Transformations.switchMap(currentFormId) { s -> dataRepository.getAllFormsForFormId(s) }
        allOrgUnitsType = Transformations.switchMap(currentOrgUnit) { unit: OrgUnit? -> dataRepository.getAllSubUnitTypes(unit?.orgUnitTypeId) }
        allInstancesOfOrgUnit = Transformations.switchMap(currentOrgUnit) { unit: OrgUnit? -> dataRepository.getAllInstancesForOrgUnit(unit?.id) }
        // Both totals ignore the current selection and are fixed once at construction.
        countOrgUnits = dataRepository.getUnitCount()
        countInstances = dataRepository.getInstanceCount()
    }
}
