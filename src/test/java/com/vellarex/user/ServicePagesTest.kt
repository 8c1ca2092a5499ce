/*
 * Drives three service pages for a logged-in user. An added delivery address must be listed and
 * open pre-filled for editing. A lost-and-found item with a photo is published through the service
 * hall. A complaint with a photo becomes a ticket the user can open. The find and all helpers
 * search a window's whole view tree, and fromHall opens a hall menu by the name on its grid cell's
 * bean. Addresses are checked in local storage and everything else in the server's user state,
 * with photos compared byte for byte as served back.
 */
package com.vellarex.user

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.customize.bus.http.bean.LostAndFound
import com.vellarex.customize.bus.http.widget.menu.view.ItemGridView3
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.util.getHarvestAddressAll
import com.vellarex.ibd.base.model.weidget.RefreshRecyclerView
import com.vellarex.test.shownTexts
import com.vellarex.test.tapText
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** K10 (delivery addresses), K12 (lost & found from the service hall: publish with a photo, then find it in its tab) and K13 (the hall's 投诉建议 with a photo, then its ticket). */
@RunWith(RobolectricTestRunner::class)
class ServicePagesTest {
    private val t = UserTestSupport()

    @After
    fun stop() = t.stop()

    /**
     * Filters the full tree walk by type, so the root itself can match.
     */
    private inline fun <reified V : View> find(v: View): List<V> = all(v).filterIsInstance<V>()

    /**
     * Lists the view and all its descendants in pre-order.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** 服务大厅 on the main page, then the hall's cell of [menu]: the cells show their menu's picture, which carries its name. */
    private fun fromHall(menu: String): EasyMainActivity {
        t.openMain().get().tapText("服务大厅")
        val hall = t.next()
        // The grid cells are waited for first. Then the first cell whose bean carries this name is
        // clicked, and the page it starts is returned.
        t.waitFor("the hall's menus") { find<ItemGridView3>(hall.window.decorView).any { it.getBean()?.name == menu } }
        pastDoubleTapGuard()
        find<ItemGridView3>(hall.window.decorView).first { it.getBean()?.name == menu }.performClick()
        return t.next()
    }

    @Test
    fun anAddedAddressIsStoredAndListed() {
        t.logIn()
        val list = t.fromUserTab("收货地址")
        pastDoubleTapGuard()
        list.tapText("新增收货地址")
        val edit = t.next()
        assertTrue(edit.shownTexts().toString(), edit.shownTexts().containsAll(listOf("收货人", "收货电话")))
        edit.fill("请输入收货人姓名", "李四")
        edit.fill("请输入收货电话", "13900001111")
        edit.fill("请输入收货地址", "新华区建设路1号")
        edit.tapText("保存")
        // Saving finishes the edit page at once, with no wait in the test.
        assertTrue(edit.isFinishing)
        // getHarvestAddressAll must hold exactly this one entry.
        assertEquals("新华区建设路1号", getHarvestAddressAll(t.app).single().address)

        // A fresh instance of the list activity, built from the same intent, is what shows the
        // added address.
        org.robolectric.Robolectric.buildActivity(list.javaClass, list.intent).setup().get().let { again ->
            val rows = again.findViewById<RecyclerView>(R.id.rl_select_passenger)!!
            // Laying out the list at 1080x1920 makes it create its row views for getChildAt.
            rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            assertEquals(1, rows.adapter!!.itemCount)
            assertEquals("李四", rows.getChildAt(0).findViewById<TextView>(R.id.tv_name)!!.text.toString())
            pastDoubleTapGuard()
            again.tapText("编辑")
        }
        val edited = t.next()
        assertEquals("com.vellarex.user.address.EditHarvestAddressFragment", edited.intent.getStringExtra("className"))
        // The page opened from 编辑 is pre-filled with the saved name and address.
        assertTrue(edited.page.shownTexts().toString(), edited.page.shownTexts().containsAll(listOf("李四", "新华区建设路1号")))
    }

    @Test
    fun aPublishedFoundItemShowsInItsTab() {
        t.logIn()
        val manager = fromHall("失物招领")
        pastDoubleTapGuard()
        manager.tapText("发布")
        val add = t.openStarted()
        add.tapText("添加照片")
        val photo = t.pickPhoto(add)
        add.type(R.id.publish_info_user_edt, "王五")
        // The first submit uses a seven-digit phone. The test then types an eleven-digit one and
        // submits again, and waits on that second submit.
        add.type(R.id.publish_info_tel_edt, "1390000")
        add.type(R.id.publish_info_content_edt, "黑色双肩包")
        // Place and time are set straight on their TextViews.
        add.findViewById<TextView>(R.id.publish_info_address)!!.text = "火车站"
        add.findViewById<TextView>(R.id.publish_info_time)!!.text = "2026-12-16 08:00:00"
        add.tap(R.id.publish_info_ok_btn)
        add.type(R.id.publish_info_tel_edt, "13900002222")
        add.tap(R.id.publish_info_ok_btn)
        t.waitFor("the page to close") { add.isFinishing }
        assertEquals(1, t.server.user.lostCount())

        // A new instance of the manager page loads its lists again. One of them must hold exactly
        // the published item.
        val again = org.robolectric.Robolectric.buildActivity(manager.javaClass, manager.intent).setup().get()
        t.waitFor("the item") {
            find<RefreshRecyclerView<LostAndFound>>(again.window.decorView).any { (it.data?.size ?: 0) == 1 }
        }
        val item = find<RefreshRecyclerView<LostAndFound>>(again.window.decorView).first { (it.data?.size ?: 0) == 1 }.data!![0]
        assertEquals("黑色双肩包", item.goodsContent)
        // The item's single image URL must serve the same bytes as the picked photo.
        assertArrayEquals(photo, t.served(item.lostImageUrlArray!!.single()))
    }

    @Test
    fun feedbackIsCheckedThenFiledAsATicketTheUserCanOpen() {
        t.logIn()
        val page = fromHall("投诉建议")
        page.type(R.id.et_line_name, "1路")
        val kinds = page.findViewById<com.google.android.material.button.MaterialButtonToggleGroup>(R.id.rg_evaluation_type)!!
        // The three evaluation kinds must be loaded before one is checked.
        t.waitFor("the kinds") { kinds.childCount == 3 }
        page.tapText("添加照片")
        val photo = t.pickPhoto(page)
        // check(1) selects the toggle button whose view id is 1.
        kinds.check(1)
        page.tap(R.id.btn_submit)
        // Submitting without a description is refused with a toast read right after the tap.
        assertEquals("请描述事件情况", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        page.tap(R.id.ed_type)
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 2, 2)
        assertEquals("不按站停靠", page.findViewById<TextView>(R.id.ed_type)!!.text.toString())
        page.type(R.id.et_event, "1路在市政府站没有停车")
        pastDoubleTapGuard()
        page.tap(R.id.btn_submit)
        val state = t.server.user.state(t.server.accounts.account("13800000000"))
        t.waitFor("the ticket") { state.feedback.size == 1 }
        val ticket = state.feedback[0]
        // The ticket stores the checked kind as compTypeId 2, the third type as nextTypeId 203,
        // and the typed line name.
        assertEquals(listOf("2", "203", "1路"), listOf("compTypeId", "nextTypeId", "lineName").map { ticket.get(it).asString })
        assertArrayEquals(photo, t.served(ticket.get("imageUrl").asString))
        t.waitFor("the page to close") { page.isFinishing }

        // Filing the ticket starts the user's ticket list, where the new ticket shows as 待处理.
        val mine = t.openStarted()
        t.waitFor("my tickets") { find<TextView>(mine.window.decorView).any { it.text.contains("待处理") } }
        val row = find<TextView>(mine.window.decorView).first { it.text.contains("待处理") }
        pastDoubleTapGuard()
        row.performClick()
        val detail = t.openStarted()
        // The detail page shows the server's work number after the 工单号码： prefix.
        assertEquals("工单号码： " + ticket.get("workNumber").asString, detail.findViewById<TextView>(R.id.tv_work_number)!!.text.toString())
    }

}
