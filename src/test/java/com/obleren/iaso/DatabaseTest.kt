/*
 * Exercises DataRepository against a freshly reset Room database, building the repository in setUp
 * from the DAOs of TestSupport's shared db. Writes and synchronous queries run inside offMain,
 * which hands back the block's result. LiveData queries are read through the read extension, which
 * observes and then drives the loopers until the first value arrives. Each test seeds rows with
 * the unit, instance and form builders, then checks listing, filtering, replace-on-insert, delete
 * counts and the links between unit types and forms.
 */
package com.obleren.iaso

import androidx.lifecycle.LiveData
import com.obleren.iaso.TestSupport.db
import com.obleren.iaso.TestSupport.idleUntil
import com.obleren.iaso.TestSupport.offMain
import com.obleren.iaso.data.local.model.Form
import com.obleren.iaso.data.local.model.FormOrgUnitTypeJT
import com.obleren.iaso.data.local.model.Instance
import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.data.local.model.OrgUnitType
import com.obleren.iaso.data.local.model.SubTypeJoin
import com.obleren.iaso.repository.DataRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private lateinit var repo: DataRepository

    @Before
    fun setUp() {
        // Runs before the repository is built, so every test starts from empty tables.
        TestSupport.resetDatabase()
        repo = DataRepository(db.orgUnitDao(), db.formOrgUnitTypeJTDao(), db.orgUnitTypeDao(), db.formDao(),
            db.instanceDao(), db.subTypeJoinDao(), db.gpsTrackDao())
    }

    /** The value a LiveData reader sees once the query has run. */
    private fun <T> LiveData<T>.read(): T? {
        var seen = false
        var value: T? = null
        // The observer is left registered, so the LiveData keeps updating after read returns;
        // formCountsFollowWrites depends on that when it polls value after later writes.
        observeForever { seen = true; value = it }
        // Observers are called on the main looper, so idling until the first callback is what lets
        // the query's answer reach value; a delivered null comes back as null.
        idleUntil { seen }
        return value
    }

    private fun unit(id: String, parent: String?, type: String = "1", custom: Boolean = false) =
        OrgUnit(id, name = "unit $id", orgUnitTypeId = type, parentId = parent, custom = custom)

    /**
     * Every instance uses form 10 and unit 300 unless told otherwise, and the same period fills
     * both period fields. The paths depend only on the id, so two calls with one id give the same
     * path.
     */
    private fun instance(id: String, form: String = "10", unit: String = "300", finished: Boolean = false,
                         uploaded: Boolean = false, period: String? = null) =
        Instance(id, 1L, 2L, "content://org.raltalor.collect.android.provider.odk.instances/instances/$id", "/f/$id.xml",
            "Quality", form, unit, null, null, null, null, null, finished, uploaded, period, period)

    /**
     * Only id, formId and name are set; formId is the id with an f in front.
     */
    private fun form(id: String, name: String) = Form().apply { this.id = id; formId = "f$id"; this.name = name }

    @Test
    fun unitsAreListedByLevelFromTheRoots() {
        offMain { repo.insertAll(listOf(unit("100", null), unit("101", null), unit("200", "100"), unit("201", "100"))) }
        // With no parent, only roots named in the second argument come back: 101 has no parent
        // either, but it is not in the list. An empty list returns all four units, and a parent id
        // returns that parent's children.
        assertEquals(listOf("100"), repo.getAllUnits(null, listOf(100)).read()!!.map { it.id })
        assertEquals(4, repo.getAllUnits(null, emptyList()).read()!!.size)
        assertEquals(setOf("200", "201"), repo.getAllUnits("100", listOf(100)).read()!!.map { it.id }.toSet())
        // A null id reads back as no unit.
        assertNull(repo.getOrgUnit(null).read())
        assertEquals(4, repo.getUnitCount().read())
    }

    @Test
    fun insertReplacesAndDeletesCount() {
        offMain { repo.insert(instance("1")) }
        // A second insert with id 1 replaces the first, so the listing shows one row carrying the
        // new period.
        offMain { repo.insert(instance("1", period = "2024Q1")) }
        assertEquals(listOf("2024Q1"), repo.getAllInstances().read()!!.map { it.period })
        // The delete returns the number of rows removed: one the first time, none once the row is
        // gone.
        assertEquals(1, offMain { repo.deleteInstanceSync("1") })
        assertEquals(0, offMain { repo.deleteInstanceSync("1") })

        offMain { repo.insertAll(listOf(unit("100", null), unit("900", "100", custom = true))) }
        // Only unit 100 is deleted; the custom unit 900 stays and is the only custom unit read
        // back.
        assertEquals(1, offMain { repo.deleteAllNonCustomUnits() })
        assertEquals(listOf("900"), offMain { repo.getAllCustomUnitsSync() }.map { it.id })

        offMain { repo.insert(form("10", "Quality")) }
        // Same id again, so the form is replaced and the delete below finds one row, not two.
        offMain { repo.insert(form("10", "Quality v2")) }
        assertEquals(1, offMain { repo.deleteAllForms() })
    }

    @Test
    fun instancesFilterByStatusUnitPeriodAndForm() {
        offMain { repo.insert(instance("1")) }
        offMain { repo.insert(instance("2", finished = true)) }
        offMain { repo.insert(instance("3", finished = true, uploaded = true, period = "2024Q1")) }
        offMain { repo.insert(instance("4", unit = "301", form = "11", period = "2024Q1")) }
        // Instance 4 is also unfinished and not uploaded, so the unit filter narrows the result to
        // 1. The first flag matches uploaded and the second finished: (false, true) gives 2 and
        // (true, true) gives 3.
        assertEquals(listOf("1"), repo.getAllFinished(false, false).read()!!.filter { it.orgUnitId == "300" }.map { it.id })
        assertEquals(listOf("2"), repo.getAllFinished(false, true).read()!!.map { it.id })
        assertEquals(listOf("3"), repo.getAllFinished(true, true).read()!!.map { it.id })
        // The synchronous DAO query with uploaded false and the second flag true returns the same
        // single row as the LiveData query with those flags.
        assertEquals(listOf("2"), offMain { db.instanceDao().getAllFinishedSync(uploaded = false, dbFormat = true) }.map { it.id })
        // Only instance 3 has unit 300, period 2024Q1 and form 10; instance 4 shares the period
        // but not the unit or the form.
        assertEquals(1, offMain { repo.countInstancesPerOrgUnitPeriodAndForm("300", "2024Q1", "10") })
        assertEquals(0, offMain { repo.countInstancesPerOrgUnitPeriodAndForm("300", "2024Q2", "10") })
        // Instances 1, 2 and 3 sit at unit 300; a null unit counts zero.
        assertEquals(3, repo.getInstanceCountForOrgUnit("300").read())
        assertEquals(0, repo.getInstanceCountForOrgUnit(null).read())
        // The lookup by form id returns instance rows, and only instance 4 uses form 11.
        assertEquals(listOf("4"), repo.getAllFormsForFormId("11").read()!!.map { it.id })
        assertEquals(emptyList<Instance>(), repo.getAllInstancesForOrgUnit(null).read())

        offMain { repo.updateUploadStatus("2", true) }
        offMain { repo.updateInstanceOrgUnit("1", "301") }
        // The finished flag is set by instance path; a fresh builder call with id 1 rebuilds the
        // same path.
        offMain { repo.updateFinishedStatus(instance("1").odkInstancePath, true) }
        val one = repo.getAllInstancesForOrgUnit("301").read()!!.first { it.id == "1" }
        assertTrue(one.finished)
        // Instance 1 is now finished but not uploaded, so only 2 and 3 match both flags.
        assertEquals(listOf("2", "3"), repo.getAllFinished(true, true).read()!!.map { it.id }.sorted())
    }

    @Test
    fun typesAndFormsFollowTheirLinks() {
        offMain { repo.insert(OrgUnitType("1", 0, "Region", "REG", 0, emptyList())) }
        offMain { repo.insert(OrgUnitType("2", 0, "District", "HD", 0, emptyList())) }
        offMain { repo.insert(SubTypeJoin(null, "1", "2")) }
        // The identical link inserted twice leaves one row: District is listed once, and
        // deleteAllSubTypeJoin reports a single deletion.
        offMain { repo.insert(SubTypeJoin(null, "1", "2")) }
        assertEquals(listOf("District"), repo.getAllSubUnitTypes("1").read()!!.map { it.name })
        assertEquals(emptyList<OrgUnitType>(), repo.getAllSubUnitTypes(null).read())
        assertEquals("REG", offMain { repo.getOrgUnitTypeByShortName("REG") }.shortName)
        assertEquals(1, offMain { repo.deleteAllSubTypeJoin() })

        offMain { repo.insert(form("10", "Quality")) }
        offMain { repo.insert(form("11", "Visit")) }
        // Links unit type 2 to form 11, so only Visit is listed for that type.
        offMain { repo.insert(FormOrgUnitTypeJT(null, "2", "11")) }
        assertEquals(listOf("Visit"), repo.getAllFormsForOrgUnitType("2").read()!!.map { it.name })
        assertEquals(emptyList<Form>(), repo.getAllFormsForOrgUnitType(null).read())
        // Checked through value directly, without observing or idling.
        assertNull(repo.getForm(null).value)
        assertEquals("Quality", repo.getForm("10").read()!!.name)
    }

    @Test
    fun formCountsFollowWrites() {
        offMain { repo.insert(form("10", "Quality")) }
        // The count list starts empty even though form 10 exists, so a form with no instances
        // gives no row.
        val counts = repo.getFormCounts()
        assertEquals(emptyList<Any>(), counts.read())
        offMain { repo.insert(instance("1")) }
        offMain { repo.insert(instance("2")) }
        // The observer attached by read keeps counts live, so after two instances of form 10 its
        // single row reaches c == 2; idleUntil returns whether that happened in time.
        assertTrue(idleUntil { counts.value?.singleOrNull()?.c == 2L })
        assertEquals("Quality", counts.value!!.single().name)
    }
}
