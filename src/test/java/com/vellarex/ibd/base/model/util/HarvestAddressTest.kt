/*
 * Tests the stored address list through its top-level helpers. Adding with an existing id replaces
 * that entry in its place, and removal finds the entry by its content even when the id passed
 * differs.
 */
package com.vellarex.ibd.base.model.util

import android.app.Application
import com.vellarex.ibd.base.domain.data.HarvestAddressData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** K10 store: an edit keeps its place by id; the edit page deletes with a fresh id, so removal matches the content. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HarvestAddressTest {

    @Test
    fun editReplacesByIdAndRemoveMatchesContent() {
        val ctx = RuntimeEnvironment.getApplication()
        addHarvestAddress(ctx, HarvestAddressData("a", "张三", "13800000000", "建设路1号"))
        addHarvestAddress(ctx, HarvestAddressData("b", "李四", "13900000000", "中兴路2号"))
        addHarvestAddress(ctx, HarvestAddressData("a", "张三", "13800000000", "建设路3号"))
        // The second add for id a replaces the first entry in place, so the list is still two long
        // with a first.
        assertEquals(listOf("建设路3号", "中兴路2号"), getHarvestAddressAll(ctx).map { it.address })

        removeHarvestAddress(ctx, HarvestAddressData("new-id", "张三", "13800000000", "建设路3号"))
        // After removal, getHarvestAddress returns the remaining entry, b.
        assertEquals("b", getHarvestAddress(ctx)!!.id)
        assertEquals(1, getHarvestAddressAll(ctx).size)
    }
}
