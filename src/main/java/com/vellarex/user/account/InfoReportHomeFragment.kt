/*
 * Hosts a frameLayout container and swaps in one of two child screens, depending on the result
 * code the backend returns for the user's collected info. A presenter is created and bound in
 * onCreate, and the request is started in initChildView. The presenter's callbacks drive the page
 * status: loading on begin, error on failure, and content once a result arrives, after which
 * CollectionUserInfo picks the child. When the UI status listener reports the error status, the
 * same request is repeated. The presenter is unbound in onDestroy.
 */
package com.vellarex.user.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.http.bean.CollectionUserInfoResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.user.CollectionUserInfoPresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.UiStatusListener
import com.vellarex.user.R

/**
 * InfoReportHomeFragment
 *      |
 *      |__ UserInfoReportFragment
 *      |
 *      |__ PassengerInfoFragment
 *
 * */
class InfoReportHomeFragment: BaseFragment(), CollectionUserInfoPresenter.CollectionUserInfoCallback,
    UiStatusListener {
    /**
     * Created and bound in onCreate, so it already exists when initChildView and the retry path
     * call it.
     */
    private lateinit var collectionUserInfoPresenter: CollectionUserInfoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collectionUserInfoPresenter = CollectionUserInfoPresenter()
        collectionUserInfoPresenter.bindView(this)

    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assumes a non-null inflater; the !! throws otherwise.
        return inflater!!.inflate(R.layout.user_fragment_info_report_home, container, false)
    }

    override fun initChildView() {
        setUiStatusListener(this)
        collectionUserInfoPresenter.collectionUserInfo()
    }


    /**
     * Code 0 passes the response to PassengerInfoFragment as Gson JSON under the key
     * collectionUserInfoResponse, so that child must read the same key. Code 1 shows
     * UserInfoReportFragment with no arguments, and any other code shows the error page. Because
     * replace swaps out whatever child frameLayout held, a repeated request does not stack
     * children.
     */
    override fun CollectionUserInfo(data: ResultBean<CollectionUserInfoResponse>) {
        showPageContentStatus()
        when(data.code) {
            0 -> {
                var f = PassengerInfoFragment()
                val arguments = Bundle()
                val s = BaseModelApplication.getGson().toJson(data.data)
                arguments.putString("collectionUserInfoResponse", s)
                f.arguments = arguments
                val beginTransaction = childFragmentManager.beginTransaction()
                beginTransaction.replace(R.id.frameLayout, f)
                beginTransaction.commit()
            }
            1 -> {
                val beginTransaction = childFragmentManager.beginTransaction()
                beginTransaction.replace(R.id.frameLayout, UserInfoReportFragment())
                beginTransaction.commit()
            }
            else -> showPageErrorStatus()
        }
    }


    override fun onRequestBegin(presenter: Any?) = showPageLoadingStatus()

    override fun onRequestFinish(presenter: Any?) {}

    /**
     * The message is dropped; a failure only switches to the error page, and that page in turn can
     * trigger the retry below.
     */
    override fun onFail(presenter: Any?, msg: String?) = showPageErrorStatus()

    override fun onDestroy() {
        super.onDestroy()
        collectionUserInfoPresenter.unBindView()
    }

    override fun onUiStatusListener(uiStatus: Int) {
        // Only STATUS_ERROR triggers a new request; every other status is ignored.
        if (BaseFragment.STATUS_ERROR == uiStatus) {
            collectionUserInfoPresenter.collectionUserInfo()
        }
    }
}
