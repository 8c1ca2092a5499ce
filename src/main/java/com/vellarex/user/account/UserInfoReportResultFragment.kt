/*
 * Shows a read-only summary of a passenger report. It parses the "passengerInfoRequest" JSON
 * argument once in initChildView and writes each field into a labelled text view. Gender and
 * document-type codes are turned into display labels by two small lookups. The phone number comes
 * from the login cache rather than from the request.
 */
package com.vellarex.user.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.vellarex.customize.bus.http.bean.PassengerInfoRequest
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.user.databinding.UserUserinfoReportResult1Binding

class UserInfoReportResultFragment : BaseFragment() {
    private var binding: UserUserinfoReportResult1Binding? = null

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserUserinfoReportResult1Binding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        // The argument is required here and is parsed with the application's shared Gson instance.
        val passengerInfoRequest = BaseModelApplication.getGson().fromJson(
            arguments!!.getString("passengerInfoRequest"),
            PassengerInfoRequest::class.java
        )
        binding?.tvName?.text = "姓　　名：　${passengerInfoRequest.userName}"
        binding?.tvGender?.text = "性　　别：　${getGender(passengerInfoRequest.gender)}"
        binding?.tvCertificateType?.text =
            "证件类型：　${getType(passengerInfoRequest.documentType)}"
        binding?.tvCertificateNumber?.text = "证件号码：　${passengerInfoRequest.documentNumber}"
        // The phone is read from the login cache rather than from the request.
        binding?.tvPhone?.text = "联系电话：　${UserLoginCache.getUserInfo().phone!!}"
        binding?.tvLineName?.text = "乘车线路：　${passengerInfoRequest.lineName}"
        binding?.tvUpBusStation?.text = "上车站点：　${passengerInfoRequest.upStationName}"
        binding?.tvDownBusStation?.text = "下车站点：　${passengerInfoRequest.downStationName}"
        binding?.tvBusNum?.text = "车辆编号：　${passengerInfoRequest.carNumber}"
        binding?.tvTemperature?.text = "测量体温：　${passengerInfoRequest.temperature}°"
        binding?.tvNote?.text = "备　　注：　${passengerInfoRequest.remark}"
        binding?.tvTime?.text = "乘车时间${passengerInfoRequest.time}"
    }

    /**
     * Any code other than "2" or "3" falls back to the label used for "1".
     */
    private fun getType(type: String): String {
        return when (type) {
            "1" -> "身份证"
            "2" -> "驾驶证"
            "3" -> "护照"
            else -> "身份证"
        }
    }

    /**
     * Any code other than "2", including an empty one, yields the label used for "1".
     */
    private fun getGender(type: String): String {
        return when (type) {
            "1" -> "男"
            "2" -> "女"
            else -> "男"
        }
    }


    /**
     * Clears the binding so the destroyed view hierarchy is not kept reachable from this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
