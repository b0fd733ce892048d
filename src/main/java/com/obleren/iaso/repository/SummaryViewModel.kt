/*
 * Exposes a LiveData list of per-form counts. At construction it gathers every DAO from
 * DataBase.getDatabase, wraps them in a DataRepository and starts the count query once. That query
 * then lasts as long as the view model, across configuration changes.
 */
package com.obleren.iaso.repository

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.obleren.iaso.data.dao.FormCountListItem
import com.obleren.iaso.data.local.DataBase

class SummaryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Assigned only in init and read afterwards, so every observer sees the same query result.
     */
    private var formCounts: LiveData<List<FormCountListItem>>

    init {
        val orgUnitTypeDao = DataBase.getDatabase(application).orgUnitTypeDao()
        val orgUnitDao = DataBase.getDatabase(application).orgUnitDao()
        val formDao = DataBase.getDatabase(application).formDao()
        val instanceDao = DataBase.getDatabase(application).instanceDao()
        val subTypeJoinDao = DataBase.getDatabase(application).subTypeJoinDao()
        val formOrgUnitTypeJTDao = DataBase.getDatabase(application).formOrgUnitTypeJTDao()
        val gpsTrackDao = DataBase.getDatabase(application).gpsTrackDao()

        // The repository is local to init; only the LiveData it returns is kept.
        val repository = DataRepository(orgUnitDao = orgUnitDao, formOrgUnitTypeJTDao = formOrgUnitTypeJTDao, orgUnitTypeDao = orgUnitTypeDao, formDao = formDao, instanceDao = instanceDao, subTypeJoinDao = subTypeJoinDao, gpsTrackDao = gpsTrackDao)

        formCounts = repository.getFormCounts()
    }

    fun getFormCounts(): LiveData<List<FormCountListItem>> {
        return formCounts
    }
}
