/*
 * Lists charter car types and turns a tap on one into a price quote for a single car. onCreate
 * wires both presenters' observers. initRootView creates the row container that the car-type
 * observer fills, and initChildView parses the trip from arguments and requests the types. A
 * tapped row stores the car in chosen and sets quoting, which blocks further quotes until the
 * price observer, or onFail for the price presenter, clears it. A successful quote opens the
 * confirmation page with the updated trip and the price result, both as JSON.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.chartered.stly2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.vellarex.customize.bus.http.bean.CharterCarType
import com.vellarex.customize.bus.http.bean.PlaceAnOrderPriceRequest
import com.vellarex.customize.bus.http.bean.StationArray
import com.vellarex.customize.bus.http.presenter.custom.chartered.CharterCarTypePresenter
import com.vellarex.customize.bus.http.presenter.custom.chartered.PlaceAnOrderPricePresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.openFragment

/**
 * 定制选车：点选一种车型（一辆），报价后去确认下单（arg charteredDataBean）
 */
open class SelectCarFragment : BaseFragment(), BaseCallback {

    private lateinit var list: LinearLayout
    private lateinit var dataBean: CharteredDataBean
    private var chosen: CharterCarType? = null
    private var quoting = false
    private val carTypePresenter = CharterCarTypePresenter()
    private val pricePresenter = PlaceAnOrderPricePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        carTypePresenter.bindView(this)
        // A nonzero code shows the message and adds no rows; null data adds none either.
        carTypePresenter.observe(this) { result ->
            if (result.code != 0) return@observe showLongToast(result.message)
            result.data.orEmpty().forEach { car ->
                list.addView(TextView(requireContext()).apply {
                    text = "${car.carTypeName}  ${car.startPriceDisplay}  ${car.milePriceDisplay}"
                    setPadding(40, 40, 40, 40)
                    setOnClickListener { quote(car) }
                })
            }
        }
        pricePresenter.bindView(this)
        pricePresenter.observe(this) { result ->
            quoting = false
            val car = chosen
            // chosen was set when the quote began; a nonzero code or no chosen car both end in a
            // toast instead of navigation.
            if (result.code != 0 || car == null) return@observe showLongToast(result.message)
            val bundle = Bundle()
            // copy keeps every other trip field, replacing only the car type and setting the
            // chosen count to one.
            bundle.putString("charteredDataBean", BaseModelApplication.getGson().toJson(dataBean.copy(charterCarType = car, selectCarNumber = 1)))
            bundle.putString("placeAnOrderPrice", BaseModelApplication.getGson().toJson(result.data))
            openFragment(requireContext(), CharteredInfoConfirmFragment::class.java.name, "信息确认", bundle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        carTypePresenter.unBindView()
        pricePresenter.unBindView()
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return list
    }

    override fun initChildView() {
        dataBean = BaseModelApplication.getGson().fromJson(requireArguments().getString("charteredDataBean"), CharteredDataBean::class.java)
        carTypePresenter.get()
    }

    private fun quote(car: CharterCarType) {
        if (quoting) return
        quoting = true
        chosen = car
        // Each stop's index becomes a 1-based sequence string, so three stops are numbered "1",
        // "2" and "3".
        val stations = dataBean.stations.mapIndexed { i, p -> StationArray(p.lat.toString(), p.lng.toString(), (i + 1).toString(), p.name, p.adress) }
        pricePresenter.getPrice(PlaceAnOrderPriceRequest(dataBean.type, car.carType, 1, dataBean.time, dataBean.rideNumber, stations))
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    /**
     * Only a price failure clears quoting; a car-type failure just shows its message.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        if (presenter === pricePresenter) quoting = false
        showLongToast(msg)
    }
}
