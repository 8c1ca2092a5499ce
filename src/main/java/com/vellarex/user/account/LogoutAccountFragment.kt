/*
 * Lets a logged-in user delete their account after agreeing to terms and re-entering a password.
 * The agreement page is shown in an embedded WebViewFragment. The button first checks the
 * checkbox, then opens a dialog whose input is length-checked before DeleteUserPresenter sends it.
 * The observer registered in onCreate handles the result: on code 0 it clears the cached login
 * data, posts ExitLogin(true) on EventBus and closes the screen; otherwise it toasts the server
 * message. The binding is nulled in onDestroyView, so view access goes through safe calls.
 */
package com.vellarex.user.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.vellarex.customize.bus.http.presenter.user.DeleteUserPresenter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.user.R
import com.vellarex.user.databinding.FragmentLogoutAccountBinding
import com.vellarex.user.event.ExitLogin
import org.greenrobot.eventbus.EventBus

class LogoutAccountFragment: BaseFragment(), BaseCallback {

    private var binding: FragmentLogoutAccountBinding? = null
    private lateinit var deleteUserPresenter: DeleteUserPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deleteUserPresenter = DeleteUserPresenter()
        deleteUserPresenter.bindView(this)
        deleteUserPresenter.observe(this) {
            if (it.code == 0) {
                // The cache is cleared before ExitLogin is posted, so any subscriber that reads
                // the login cache on that event already finds it cleared.
                UserLoginCache.clearUserDataOnAccountDeleted()
                EventBus.getDefault().post(ExitLogin(true))
                finishThis()
            } else {
                showLongToast(it.message)
            }
        }
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLogoutAccountBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        val fragment = WebViewFragment()
        val bundle = Bundle()
         // getFullPath resolves the agreement path into a full URL before WebViewFragment receives
         // it under the url key.
         bundle.putString("url", "/file/agreement/unsubscribeAgreement.html".getFullPath())
        bundle.putString("title", "注销账号")
        fragment.arguments = bundle
        childFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment).commit()
    }

    override fun initListener() {
        binding?.button?.setOnClickListener {
            // Comparing with != true also treats a null binding or checkbox as unchecked, so the
            // click only shows a toast.
            if (binding?.checkBox?.isChecked != true) {
                showLongToast("请阅读并同意注销协议")
                return@setOnClickListener
            }
            val context = getContext()!!
            AlertDialog.Builder(context)
                .setTitle("密码验证")
                .setView(R.layout.view_dialog_edit_text)
                .setPositiveButton("确定") { di, _ ->
                    val editText = (di as AlertDialog).findViewById<TextView>(R.id.textView)!!
                    // Accepts 6 to 16 characters, counted on the untrimmed text. For example, a
                    // 5-character entry shows a toast and a 6-character one goes to deleteUser. In
                    // both cases the dialog closes, because an AlertDialog's positive button
                    // dismisses it.
                    if (editText.text.isNullOrEmpty() || editText.text.toString().length < 6 || editText.text.toString().length > 16) {
                        showLongToast("密码错误")
                    } else {
                        deleteUserPresenter.deleteUser(editText.text.toString())
                    }
                }
                .setNegativeButton("取消",null)
                .show()


        }
    }

    /**
     * Presenter failures appear only as a toast; the begin and finish callbacks show no loading
     * state.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onRequestBegin(presenter: Any?) {

    }
    override fun onRequestFinish(presenter: Any?) {

    }
}
