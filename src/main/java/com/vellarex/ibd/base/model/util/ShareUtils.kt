/*
 * Builds a ShareFragment with the page's url, title, image and description as arguments and shows
 * it as a dialog tagged "share".
 */
package com.vellarex.ibd.base.model.util

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.vellarex.ibd.base.model.easy.ShareFragment

object ShareUtils {

    /** Shows the share sheet (copy link, WeChat, Moments) for the page. */
    fun initShare(activity: FragmentActivity, url: String?, title: String?, imageUrl: String?, description: String?) {
        ShareFragment().apply {
            // Any of the four values may be null; each is stored as given.
            arguments = Bundle().apply {
                putString("url", url)
                putString("title", title)
                putString("imageUrl", imageUrl)
                putString("description", description)
            }
        }.show(activity.supportFragmentManager, "share")
    }
}
