/*
 * Shows up to two server-defined menu entries as tappable text views, each with a downloaded
 * background image. The constructor inflates the given layout resource, which must match
 * ViewUserInformationMenuBinding, and for one package name it sets a 2:1 ratio on one cell.
 * setMenu hands each entry to setData, which loads the icon and attaches a click handler. That
 * handler checks the app version and login state before action() opens a native fragment or passes
 * the entry to RouterForwardUtils. Coroutines launched on mainScope are cancelled when the view
 * leaves the window.
 */
package com.vellarex.user.hall

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.customize.bus.http.bean.ReportMenuClickRequest
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.ToastUtil
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.getVersionCode
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.R
import com.vellarex.user.about.AboutFragment
import com.vellarex.user.customerservice.EvaluationFragment
import com.vellarex.user.customerservice.LostAndFoundManagerFragment
import com.vellarex.user.databinding.ViewUserInformationMenuBinding
import com.vellarex.user.infomation.TabInformationFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * resource is the layout to inflate. It must contain the tv_start and tv_end ids that the binding
 * and the ratio code look up.
 */
class MenuView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, resource: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?, resource: Int) : this(context, attrs, 0, resource)

    constructor(context: Context, resource: Int) : this(context, null, resource)

    private val mainScope = CoroutineScope(Dispatchers.Main.immediate)

    private lateinit var binding: ViewUserInformationMenuBinding

    init {
        val view = LayoutInflater.from(context).inflate(resource, null)

        binding = ViewUserInformationMenuBinding.bind(view)

        // The inflated layout is added at the full display width and wraps its content height,
        // whatever width attrs requested.
        addView(view, context.resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)

        // For this package only, the inflated root is cast to ConstraintLayout, and the cast
        // throws if it is another type. "h,2:1" makes the constraint solver derive the cell's
        // height so that width to height is 2:1: tv_end gets this in menu2, tv_start in menu.
        if (context.packageName == "com.vellarex.wisdombus.dongying") {
            val constraintLayout = view as ConstraintLayout

            val set = ConstraintSet()
            set.clone(constraintLayout)
            if (resource == R.layout.view_user_information_menu2) {
                set.setDimensionRatio(constraintLayout.findViewById<TextView>(R.id.tv_end).id, "h,2:1")
            } else if (resource == R.layout.view_user_information_menu) {
                set.setDimensionRatio(constraintLayout.findViewById<TextView>(R.id.tv_start).id, "h,2:1")
            }
            set.applyTo(constraintLayout)
        }
    }

    fun setMenu(menu: MenuBean) {
        // Entry 0 goes to tvStart and entry 1 to tvEnd. Any entries after the second are ignored.
        if (!menu.menu.isNullOrEmpty()) {
            val response = menu.menu[0]
            setData(response, binding.tvStart)
        }

        if (menu.menu.size > 1) {
            val response = menu.menu[1]
            setData(response, binding.tvEnd)
        }
    }

    private var bean: InformationMenuResponse? = null

    private fun setData(menu: InformationMenuResponse, textView: TextView) {
        // bean keeps the last entry passed in, so with two entries it holds the second one.
        this@MenuView.bean = menu
        Glide.with(context)
            .asBitmap()
            .load(menu.icon.getFullPath())
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    textView.background = BitmapDrawable(this@MenuView.resources, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

        textView.setOnClickListener {
            // Every tap reports the click first, whether or not the entry then opens.
            reportMenuClick(ReportMenuClickRequest(menu.id.orEmpty()))

            val versionCode = context.getVersionCode()
            // androidMinVersion is a string parsed with toInt(), which throws
            // NumberFormatException on non-numeric text. With version code 30, a minimum of "25"
            // proceeds, while "31" opens the about page and shows a toast.
            if (versionCode >= menu.androidMinVersion.toInt()) {
                // loginType "2" opens without a login. Any other value requires a logged-in user
                // and otherwise opens the login screen instead.
                if (menu.loginType == "2") {
                    this@MenuView.action(menu)
                } else {
                    if (UserLoginCache.isLogin()) {
                        this@MenuView.action(menu)
                    } else {
                        UserLoginCache.openLogin(context)
                    }
                }
            } else {
                // App version is below the menu's minimum: open the about page to update
                val title = this@MenuView.resources.getString(R.string.about)
                val bundle = Bundle()
                // The double-click guard covers only opening the page, so the toast is shown on
                // every tap.
                if (!BtnClickUtils.isFastDoubleClick()) {
                    openFragment(context, AboutFragment::class.java.name, title, bundle)
                }
                ToastUtil.showLongToast(context, "当前版本较低,请先检查更新版本")
            }
        }
    }


    private fun reportMenuClick(bean: ReportMenuClickRequest) {
        mainScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
            }

        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // cancelChildren stops running coroutines but leaves the scope usable, so launches after
        // the view is reattached still run.
        mainScope.coroutineContext.cancelChildren()
    }

    /**
     * Type "2" is a native action parsed from nativeAction. Every other type goes to the router
     * with the entry's url and name.
     */
    private fun action(menu: InformationMenuResponse) {
        if (menu.type == "2") {
            // For "NoticeAction-1,2", tabString is "NoticeAction" and typeString is "1,2". Without
            // a "-", tabString is the whole string and typeString is empty; an unknown tab name
            // opens nothing.
            val tabString = menu.nativeAction.substringBefore("-")
            val typeString = menu.nativeAction.substringAfterLast("-", "")
            val types = typeString.split(",")
            if (types.isNotEmpty()) {
                when (tabString) {
                    "NoticeAction" -> {
                        val bundle = Bundle()
                        // The whole typeString, such as "1,2", is passed under "tabString" rather
                        // than the split list, and the other two cases do the same. types is used
                        // only for the emptiness check.
                        bundle.putString("tabString", typeString)
                        if (!BtnClickUtils.isFastDoubleClick()) {
                            openFragment(context, TabInformationFragment::class.java.name,
                                menu.name, bundle)
                        }
                    }
                    "EvaluationAction" -> {
                        val bundle = Bundle()
                        bundle.putString("tabString", typeString)
                        if (!BtnClickUtils.isFastDoubleClick()) {
                            openFragment(context, EvaluationFragment::class.java.name,
                                menu.name, bundle)
                        }
                    }
                    "LostFoundAction" -> {
                        val bundle = Bundle()
                        bundle.putString("tabString", typeString)
                        if (!BtnClickUtils.isFastDoubleClick()) {
                            openFragment(context, LostAndFoundManagerFragment::class.java.name,
                                menu.name, bundle)
                        }
                    }
                }
            } else {
                val title = resources.getString(R.string.about)
                val bundle = Bundle()
                if (!BtnClickUtils.isFastDoubleClick()) {
                    openFragment(context, AboutFragment::class.java.name, title, bundle)
                }
                ToastUtil.showLongToast(context, "当前版本较低,请先检查更新版本")
            }
        } else {
            val bundle = Bundle()
            bundle.putInt("arg1", 2)
            // The bundle carries "arg1" = 2, and an empty string is passed as the fourth argument.
            RouterForwardUtils.openWebOrNativeAction(context, menu.url, menu.name, "", bundle)
        }
    }
}
