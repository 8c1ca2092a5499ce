/*
 * Wipes the signed-in user's local data from the device. It first removes four preference keys,
 * clears saved POI history and empties WebView storage, all on the calling thread. It then starts
 * a background thread that deletes user files and clears Glide's disk cache, which Glide requires
 * to run off the main thread.
 */
package com.vellarex.ibd.base.model.util

import android.content.Context
import android.webkit.WebStorage

import com.bumptech.glide.Glide
import com.vellarex.ibd.base.model.poi.dao.PoiDao

import java.io.File

import kotlin.concurrent.thread
import kotlin.io.deleteRecursively
import kotlin.text.startsWith

/**
 * 清理当前登录用户在本机可见的个人数据
 */
fun clearLocalUserData(context: Context) {
    // The application context is used so that the background thread holds no Activity reference.
    val appContext = context.applicationContext

    // 1) SharedPreferences（快捷地址、收货地址、购物车本地缓存等）
    PreferencesUtils.remove(appContext, "quick_address_home")
    PreferencesUtils.remove(appContext, "quick_address_company")
    PreferencesUtils.remove(appContext, "preferences_harvest_address")
    PreferencesUtils.remove(appContext, "shopping_cart_data")

    // 2) 历史记录
    PoiDao.clearHistory()

    // 3) WebView 的 WebStorage 数据
    WebStorage.getInstance().deleteAllData()

    // 4) 磁盘耗时操作放到子线程
    thread {
        try {
            // deleteRecursively reports failure through its Boolean result, not by throwing, so
            // only other errors reach the catch.
            File(getRootPath(), "vellarexCustomBus").deleteRecursively()

            // 缓存目录中以 pick_、avatar_、photo_ 开头的文件
            appContext.cacheDir.listFiles()?.forEach { file ->
                if (file.name.startsWith("pick_") || file.name.startsWith("avatar_") ||
                    file.name.startsWith("photo_")
                ) {
                    file.deleteRecursively()
                }
            }
            File(appContext.filesDir, "pic.jpg").delete()
        } catch (e: Exception) {
            LogUtil.w("clearLocalUserData 文件清理失败: $e")
        }

        // This is a separate try, so a file-deletion error still lets the image cache be cleared.
        try {
            Glide.get(appContext).clearDiskCache()
        } catch (e: Exception) {
            LogUtil.w("clearLocalUserData 图片缓存清理失败: $e")
        }
    }
}
